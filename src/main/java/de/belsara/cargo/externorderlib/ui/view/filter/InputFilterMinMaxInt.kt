package de.belsara.cargo.externorderlib.ui.view.filter

import android.text.InputFilter
import android.text.Spanned

/**
 * Accepts an edit only when the full resulting text parses as a decimal Int within the bounds,
 * or as a positive one below them, which more digits may still bring into them.
 */
class InputFilterMinMaxInt: InputFilter {

    private val min: Int
    private val max: Int

    constructor(min: Int, max: Int) {
        this.min = min
        this.max = max
    }

    override fun filter(source: CharSequence,
                        start: Int,
                        end: Int,
                        dest: Spanned,
                        dstart: Int,
                        dend: Int): CharSequence? {
        try {
            // text as it would look after the edit
            val input = (dest.toString().subSequence(0, dstart)
                    .toString() + dest.toString().substring(dend, dest.toString().length))
                    .let {
                        val begin = it.substring(0, dstart)
                        val end = it.substring(dstart, it.length)
                        // Example: dest "12" with source "3" at dstart 2 gives "123"; text past
                        // Int range fails to parse and is rejected.
                        begin + source + end
                    }.toInt()
            // A number below the range is kept while typing, for example "1" on the way to "15"
            // with the bounds 10 and 200.
            if (isInRange(min, max, input) || input in 1..maxOf(min, max)) {
                return null
            }
        } catch (nfe: NumberFormatException) {
            // not a number: reject the edit
        }
        return ""
    }

    private fun isInRange(a: Int, b: Int, c: Int): Boolean {
        // Bounds are inclusive and may come in either order: (10, 1) accepts 5.
        return if (b > a) (c in a..b) else c in b..a
    }
}

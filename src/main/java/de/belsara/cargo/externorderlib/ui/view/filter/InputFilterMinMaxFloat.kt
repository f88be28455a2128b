package de.belsara.cargo.externorderlib.ui.view.filter

import android.text.InputFilter
import android.text.Spanned

/**
 * Accepts an edit only when the full resulting text parses as a float within the bounds, or as
 * a non-negative one below them, which more digits may still bring into them.
 */
class InputFilterMinMaxFloat: InputFilter{

    private val min: Float
    private val max: Float

    constructor(min: Float, max: Float) {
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
                        // Example: dest "12" with source "3" at dstart 2 gives "123".
                        begin + source + end
                    }.toFloat()
            // A number below the range is kept while typing, for example "1" on the way to "15"
            // with the bounds 10 and 200.
            if (isInRange(min, max, input) || input in 0f..maxOf(min, max)) {
                return null
            }
        } catch (nfe: NumberFormatException) {
            // not a number: reject the edit
        }
        // An empty replacement discards the typed text; returning null keeps it.
        return ""
    }

    private fun isInRange(a: Float, b: Float, c: Float): Boolean {
        // Bounds are inclusive and may come in either order: (10, 1) accepts 5.
        return if (b > a) c in a..b else c in b..a
    }
}

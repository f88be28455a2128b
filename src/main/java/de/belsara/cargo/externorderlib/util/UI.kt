/*
 * Small view helpers: filling a text view from a nullable string, converting dp to pixels, and
 * reading two colours from the AppTheme style.
 */
package de.belsara.cargo.externorderlib.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.widget.TextView

import de.belsara.cargo.externorderlib.R

object UI {

    fun setter(view: TextView?, value: String?, hideViewOnNull: Boolean = false) {
        // Hidden only for a null value when requested; an empty string stays visible and a null
        // view is ignored.
        if (hideViewOnNull && view != null) {
            view.visibility = if (value == null) View.GONE else View.VISIBLE
        }
        view?.text = if (value == null) "" else value
    }

    /**
     * Convert Dp to Pixel
     */
    fun dpToPx(dp: Int): Int {
        val density = Resources.getSystem().displayMetrics.density
        // Uses the system display density and truncates, so 3 dp at density 1.5 gives 4 px.
        return (dp * density).toInt()
    }

    /**
     * given application context, try to resolve simple attribute
     */
    fun getDefaultTextColor(context: Context): Int {
        val attrs = intArrayOf(android.R.attr.textColorSecondary)
        // Reads the AppTheme style resource, not the context's current theme; black is used if the
        // attribute is absent.
        val ta = context.theme.obtainStyledAttributes(
            R.style.AppTheme,
            attrs
        )
        val color = ta.getColor(0, Color.BLACK)
        ta.recycle()
        return color
    }

    /**
     * given application context, try to resolve simple attribute
     */
    fun getDefaultErrorColor(context: Context): Int {
        val attrs = intArrayOf(R.attr.colorError)
        val ta = context.theme.obtainStyledAttributes(
            R.style.AppTheme,
            attrs
        )
        // Red is used when the style defines no colorError.
        val color = ta.getColor(0, Color.RED)
        ta.recycle()
        return color
    }
}

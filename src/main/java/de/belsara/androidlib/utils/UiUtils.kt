package de.belsara.androidlib.utils

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.Log
import android.util.TypedValue

object UiUtils {
    // Logging tag
    private const val TAG = "UiUtils"

    /**
     * Converts given dp value into equivalent px value.
     *
     * @param dp the dp value to convert
     * @return the equivalent px value
     */
    fun dpToPx(dp: Int): Int {
        // Uses the system display metrics rather than a context's, and toInt truncates. For
        // example, 10 dp at density 2.625 gives 26.25, which becomes 26 px.
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }

    /**
     * Converts given px value into equivalent dp value.
     *
     * @param px the px value to convert
     * @return the equivalent dp value
     */
    fun pxToDp(px: Int): Int {
        // Also truncates: 26 px at density 2.625 gives 9.9, which becomes 9 dp, so a round trip
        // can lose one unit.
        return (px / Resources.getSystem().displayMetrics.density).toInt()
    }

    /**
     * Reads the value of a given color attribute from given context.
     * Safely handles getting the correct color object (different implementations for API 23+).
     *
     * @param context the context to get the attribute from
     * @param attributeId the ID of the color attribute to get
     * @return the integer color value of the attribute
     */
    fun getAttributeColor(context: Context, attributeId: Int): Int {
        val typedValue = TypedValue()
        val theme = context.theme
        // resolveRefs = true follows references so that resourceId names the color resource. If
        // the attribute holds an inline color, resourceId is 0 and the color is the value itself.
        theme.resolveAttribute(attributeId, typedValue, true)
        val colorRes = typedValue.resourceId
        if (colorRes == 0 && typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
            return typedValue.data
        }
        // Returned when the resource is not found. As a color int, -1 is also opaque white.
        var color = -1

        try {
            color = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                context.resources.getColor(colorRes, context.theme)
            } else {
                context.resources.getColor(colorRes)
            }
        } catch (nfe: Resources.NotFoundException) {
            Log.w(TAG, "Not found color resource by id: $colorRes")
        }

        return color
    }

}

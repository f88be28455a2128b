/*
 * Formats a nullable date with one of the pattern constants, giving an empty string for null.
 */
package de.belsara.cargo.externorderlib.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Formatters {
    const val DESCRIPTIVE = "dd. MMM, yyyy HH:mm"
    const val DATE = "dd.MM.yyyy"
    const val TIME = "HH:mm"

    /**
     * A formatter is built per call with the default locale, so DESCRIPTIVE month names follow the
     * device language.
     */
    fun format(date: Date?, format: String = DESCRIPTIVE): String {
        date ?: return ""
        return SimpleDateFormat(
            format, Locale.getDefault()
        ).format(date)
    }
}

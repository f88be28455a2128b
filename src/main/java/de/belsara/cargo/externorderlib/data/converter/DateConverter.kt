/*
 * Maps a Date to its epoch milliseconds and back, passing null through in both directions.
 */
package de.belsara.cargo.externorderlib.data.converter

import java.util.Date

class DateConverter {
    fun fromDb(millis: Long?) : Date? {
        return millis?.let {
            Date(it)
        }
    }

    fun toDb(date: Date?) : Long? {
        return date?.time
    }
}

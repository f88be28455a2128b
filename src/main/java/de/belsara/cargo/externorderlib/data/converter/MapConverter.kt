/*
 * Stores a map of string keys to arbitrary values as a JSON object and reads it back; null maps
 * give null strings, and null or empty strings give null maps.
 */
package de.belsara.cargo.externorderlib.data.converter

import android.util.Log
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import java.io.IOException

class MapConverter  {
    companion object {
        private const val TAG = "MApConverter"
    }

    private val mapper = jacksonObjectMapper()

    fun fromDb(value: String?): Map<String, Any?>? {
        return if (value == null || value.isEmpty()) null else {
            try {
                // With Any? values Jackson picks plain types, so nested objects come back as maps,
                // arrays as lists and numbers as Integer, Long, Double or similar.
                mapper.readValue<Map<String, Any?>>(value, MapTypeReference())
            } catch (e: IOException) {
                Log.e(TAG, "Error in JSON unserializing", e)
                null
            }
        }
    }

    fun toDb(obj: Map<String, Any?>?): String? {
        return if (obj == null) null else {
            try {
                mapper.writeValueAsString(obj)
            } catch (e: JsonProcessingException) {
                Log.e(TAG, "Error in JSON serializing", e)
                ""
            }
        }
    }
}

/*
 * Stores a list of strings as a JSON array without the shared base class, so it carries its own
 * mapper and type.
 */
package de.belsara.cargo.externorderlib.data.converter

import android.util.Log
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import java.io.IOException

class StringListConverter  {
    companion object {
        private const val TAG = "StringListConverter"
    }

    protected val mapper = jacksonObjectMapper()

    fun getType(): JavaType =
        mapper.typeFactory.constructCollectionType(List::class.java, String::class.java)

    /**
     * Unlike the map converters, an empty string is still handed to Jackson; any IOException from
     * parsing is logged and gives null.
     */
    fun fromDb(value: String?): List<String>? {
        return value?.let {
            try {
                mapper.readValue<List<String>>(it, getType())
            } catch (e: IOException) {
                Log.e(TAG, "Error in JSON unserializing", e)
                null
            }
        }
    }

    /**
     * Takes a non-null list and returns null on failure, not the empty string used by the other
     * converters.
     */
    fun toDb(obj: List<String>): String? {
        return try {
            mapper.writeValueAsString(obj)
        } catch (e: JsonProcessingException) {
            Log.e(TAG, "Error in JSON serializing", e)
            null
        }
    }
}

/*
 * Turns values of T into JSON strings and back with one Jackson mapper per instance; each subclass
 * only supplies getType, the full JavaType that fromDb needs to rebuild generic types lost to
 * erasure.
 */
package de.belsara.cargo.externorderlib.data.converter

import android.util.Log
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import java.io.IOException

abstract class AbstractJsonConverter<T> {
    companion object {
        private const val TAG = "AbstractJsonConverter"
    }

    protected val mapper = jacksonObjectMapper()

    protected abstract fun getType(): JavaType


    fun fromDb(value: String?): T? {
        return value?.let {
            try {
                mapper.readValue<T>(it, getType())
            } catch (e: IOException) {
                Log.e(TAG, "Error in JSON unserializing", e)
                null
            }
        }
    }

    fun toDb(obj: T): String {
        return try {
            mapper.writeValueAsString(obj)
        } catch (e: JsonProcessingException) {
            Log.e(TAG, "Error in JSON serializing", e)
            ""
        }
    }
}

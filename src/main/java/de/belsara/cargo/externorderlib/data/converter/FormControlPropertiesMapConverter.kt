/*
 * Stores a map from string keys to FormControlProperties as a JSON object and reads it back; the
 * type reference class keeps the value type so entries decode as FormControlProperties, and null
 * passes through both ways.
 */
package de.belsara.cargo.externorderlib.data.converter

import android.util.Log
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import de.belsara.cargo.externorderlib.data.model.FormControlProperties
import java.io.IOException

class FormControlPropertiesMapConverter  {
    companion object {
        private const val TAG = "MApConverter"
    }

    private val mapper = jacksonObjectMapper()

    fun fromDb(value: String?): Map<String, FormControlProperties>? {
        // An empty string is treated like null, so no parse is attempted; this also covers the
        // empty string that toDb returns when serialization fails.
        return if (value == null || value.isEmpty()) null else {
            try {
                mapper.readValue<Map<String, FormControlProperties>>(value, FormControlPropertiesMapTypeReference())
            } catch (e: IOException) {
                Log.e(TAG, "Error in JSON unserializing", e)
                null
            }
        }
    }

    fun toDb(obj: Map<String, FormControlProperties>?): String? {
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

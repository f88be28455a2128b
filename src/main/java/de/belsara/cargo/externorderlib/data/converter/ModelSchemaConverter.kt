/*
 * Stores a ModelSchema as JSON and reads it back with the same null handling as the map
 * converters: null objects give null strings, and null or empty strings give null.
 */
package de.belsara.cargo.externorderlib.data.converter

import android.util.Log
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import de.belsara.cargo.externorderlib.data.ModelSchema
import java.io.IOException

class ModelSchemaConverter  {
    companion object {
        private const val TAG = "ModelSchemaConverter"
    }

    private val mapper = jacksonObjectMapper()

    fun fromDb(value: String?): ModelSchema? {
        return if (value == null || value.isEmpty()) null else {
            try {
                mapper.readValue<ModelSchema>(value, ModelSchemaTypeReference())
            } catch (e: IOException) {
                Log.e(TAG, "Error in JSON unserializing", e)
                null
            }
        }
    }

    fun toDb(obj: ModelSchema?): String? {
        return if (obj == null) null else {
            try {
                // A failure here is logged and yields an empty string, which fromDb later reads
                // back as null rather than as a schema.
                mapper.writeValueAsString(obj)
            } catch (e: JsonProcessingException) {
                Log.e(TAG, "Error in JSON serializing", e)
                ""
            }
        }
    }
}

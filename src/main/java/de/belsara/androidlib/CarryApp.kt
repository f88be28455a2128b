package de.belsara.androidlib

import android.app.Application
import android.util.Log
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import java.io.File

/**
 * Application base that keeps small state objects as JSON files in the app's files directory.
 */
abstract class CarryApp : Application() {
    companion object {
        private const val TAG = "CarryApp"
    }

    private val mapper = jacksonObjectMapper()

    /**
     * Reads the file [name] into [type]. A missing or unreadable file gives null.
     */
    fun <T> loadFromFile(name: String, type: JavaType): T? {
        val file = File(filesDir, name)
        if (!file.exists()) return null
        return try {
            mapper.readValue<T>(file, type)
        } catch (e: Exception) {
            Log.e(TAG, "Error reading $name", e)
            null
        }
    }

    /**
     * Writes [value] as JSON to the file [name]. Null removes the file.
     */
    fun saveToFile(name: String, value: Any?) {
        val file = File(filesDir, name)
        if (value == null) {
            file.delete()
            return
        }
        try {
            mapper.writeValue(file, value)
        } catch (e: Exception) {
            Log.e(TAG, "Error writing $name", e)
        }
    }
}

package de.belsara.androidlib

import android.util.Log
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit
import kotlin.coroutines.suspendCoroutine

/**
 * Base class for a client API of a REST backend.
 */
abstract class AbstractApi {
    companion object {
        // Logging tag
        private const val TAG = "AbstractApi"
    }

    /**
     * The mapper used to automatically parse the JSON responses.
     */
    protected val mapper = jacksonObjectMapper()

    /**
     * The HTTP.client used to make HTTP requests.
     */
    protected val httpClient: OkHttpClient by lazy { initHttpClient() }

    /**
     * Sets up the HTTP client with some default parameters,
     * and then passes it to [configureHttpClient] to add custom configuration (like interceptors).
     *
     * @return the HTTP client instance
     */
    private fun initHttpClient(): OkHttpClient {
        // Defaults are applied first so that configureHttpClient can override them. The builder is
        // built only once, on the first access to httpClient.
        val httpBuilder = OkHttpClient.Builder()
        httpBuilder.connectTimeout(20, TimeUnit.SECONDS)
        httpBuilder.readTimeout(20, TimeUnit.SECONDS)
        httpBuilder.writeTimeout(20, TimeUnit.SECONDS)

        configureHttpClient(httpBuilder)

        return httpBuilder.build()
    }

    abstract fun configureHttpClient(httpBuilder: OkHttpClient.Builder)

    /**
     * Executes the given [request], parses result body (throws [BackendException] on HTTP error code) into
     * the given [javaType] and returns it.
     *
     * Must not be executed on the main thread, as it executes the request synchronously.
     *
     * @param request the request to execute
     * @param javaType the type to read into
     * @return the result object
     */
    protected fun <T> executeAndParseResponse(request: Request, javaType: JavaType?): T? {
        try {
            val res = httpClient.newCall(request).execute()

            // A 204 response counts as isSuccessful but is still thrown as an error, so callers
            // never get an empty body to parse. The HTTP status is carried in the exception.
            if (!res.isSuccessful || res.code == 204) {
                res.close()
                throw BackendException(res.code)
            } else if (javaType != null) {
                // Code 0 marks failures that have no usable HTTP status.
                val body = res.body ?: throw BackendException(0, "Unbekannter Fehler")
                // use closes the body even when Jackson throws. A parse error then reaches the
                // catch below and is reported with code 0 like a connection failure.
                return body.use {
                    mapper.readValue(it.byteStream(), javaType)
                }
            } else {
                res.close()
                return null
            }
        } catch (e: Exception) {
            Log.e(TAG, "Exception", e)

            // A BackendException is rethrown unchanged so its HTTP code survives. Any other
            // exception, including timeouts, IO and JSON errors, becomes code 0.
            if (e is BackendException) {
                throw e
            }
            throw BackendException(0, "Keine Verbindung zum Server")
        }
    }

    /**
     * Executes the given [request] asynchronously, parses result body into
     * the given [javaType] and returns [ApiResult].
     *
     * Can safely be executed on the main thread, as it executes the request asynchronously.
     *
     * @param request the request to execute
     * @param javaType the type to read into
     * @return [ApiResult] with success or error, containing the result object
     */
    protected suspend fun <T> enqueueAndParseResponse(request: Request, javaType: JavaType?): ApiResult<out T?> {
        // The coroutine stays suspended until EnqueueCallback resumes the continuation. The call
        // runs on OkHttp's dispatcher threads, not the caller's.
        return suspendCoroutine { continuation ->
            httpClient.newCall(request).enqueue(EnqueueCallback(continuation, javaType, this))
        }
    }

    /**
     * Executes the given [request], tries to get the created ID from the header "Cargo-ID" (throws [BackendException] on HTTP error code).
     *
     * Must not be executed on the main thread, as it executes the request synchronously.
     *
     * @param request the request to execute
     * @return the ID read from header
     */
    protected fun executeAndGetId(request: Request): Long? {
        try {
            val res = httpClient.newCall(request).execute()

            if (res.isSuccessful) {
                val id = res.header("Cargo-ID")
                res.close()
                // A missing header yields null. A non-numeric value throws NumberFormatException,
                // which the catch turns into a code 0 BackendException.
                return id?.toLong()
            } else {
                throw BackendException(res)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Exception", e)
            if (e is BackendException) {
                throw e
            }
            throw BackendException(0, "Keine Verbindung zum Server", e)
        }
    }

    /**
     * Executes the given [request], gets the response content as [String] (throws [BackendException] on HTTP error code).
     *
     * Must not be executed on the main thread, as it executes the request synchronously.
     *
     * @param request the request to execute
     * @return the content of the response
     */
    protected fun executeAndGetContent(request: Request): String {
        try {
            val res = httpClient.newCall(request).execute()

            if (res.isSuccessful) {
                val body = res.body ?: throw BackendException(0, "Unbekannter Fehler")
                // string() reads the whole body into memory, and use closes it afterwards.
                return body.use { it.string() }
            } else {
                throw BackendException(res)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Exception", e)
            if (e is BackendException) {
                throw e
            }
            throw BackendException(0, "Keine Verbindung zum Server", e)
        }
    }
}

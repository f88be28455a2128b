/*
 * Turns an OkHttp asynchronous call into one resume of a suspended coroutine: onFailure and
 * onResponse each build an ApiResult, either an Error holding a BackendException or a Success
 * holding the body parsed into javaType, and resume continuation with it.
 */
package de.belsara.androidlib

import android.util.Log
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * OkHttp callback behind [AbstractApi.enqueueAndParseResponse]: resumes [continuation] with the
 * parsed body as [ApiResult.Success], or with [ApiResult.Error] under the same rules as
 * executeAndParseResponse.
 */
class EnqueueCallback<T>(
    private val continuation: Continuation<ApiResult<out T?>>,
    private val javaType: JavaType?,
    private val api: AbstractApi
) : Callback {

    private val mapper = jacksonObjectMapper()

    override fun onFailure(call: Call, e: IOException) {
        Log.e(api.javaClass.simpleName, "Exception", e)
        // Status 0 marks that no response arrived.
        continuation.resume(ApiResult.Error(BackendException(0, "Keine Verbindung zum Server", e)))
    }

    override fun onResponse(call: Call, response: Response) {
        val result: ApiResult<T?> = response.use { res ->
            if (!res.isSuccessful || res.code == 204) {
                // A 204 passes isSuccessful but still becomes an Error, with status 204.
                ApiResult.Error(BackendException(res.code))
            } else if (javaType == null) {
                // Without a target type, the body is not read.
                ApiResult.Success()
            } else {
                try {
                    ApiResult.Success(mapper.readValue<T>(res.body!!.byteStream(), javaType))
                } catch (e: Exception) {
                    Log.e(api.javaClass.simpleName, "Exception", e)
                    // A body that cannot be parsed reports status 0, the same as a lost
                    // connection.
                    ApiResult.Error(BackendException(0, "Keine Verbindung zum Server", e))
                }
            }
        }
        continuation.resume(result)
    }
}

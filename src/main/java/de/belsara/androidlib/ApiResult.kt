package de.belsara.androidlib

/**
 * Outcome of an asynchronous backend call.
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T? = null) : ApiResult<T>()
    data class Error(val exception: BackendException) : ApiResult<Nothing>()
    object Loading : ApiResult<Nothing>()
}

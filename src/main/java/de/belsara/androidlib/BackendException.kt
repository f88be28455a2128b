package de.belsara.androidlib

import okhttp3.Response

/**
 * Failure of a backend call: [status] is the HTTP status (0 when there was no usable response),
 * [apiMessage] the text to show.
 */
class BackendException(
    val status: Int,
    val apiMessage: String,
    cause: Throwable? = null
) : Exception(apiMessage, cause) {

    constructor(status: Int) : this(status, "Fehler vom Server (HTTP $status)")

    /**
     * Takes status and message from an error [response]; its body, if any, is the message.
     */
    constructor(response: Response) : this(
        response.code,
        response.body?.use { it.string() }?.takeIf { it.isNotBlank() }
            ?: "Fehler vom Server (HTTP ${response.code})"
    )
}

package com.taltelin.mobile.util.app

/**
 * A failure of the app's own work or of a service it called. For a service call, [apiUrl] names
 * the request and [statusCode] the HTTP status it answered with, when there was one.
 */
open class ApplicationException @JvmOverloads constructor(
    message: String?,
    cause: Throwable? = null,
    val apiUrl: String? = null,
    val statusCode: Int? = null
) : Exception(message, cause)

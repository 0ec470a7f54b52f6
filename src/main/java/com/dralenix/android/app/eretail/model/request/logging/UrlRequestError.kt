/*
 * Collects details of a URL request for logging; only the response code is required, and
 * requestCurl defaults to null.
 */
package com.dralenix.android.app.eretail.model.request.logging

class UrlRequestError(
    val urlPatternId: String?,
    val responseCode: Int,
    val responseBody: String?,
    val url: String?,
    val sessionId: String?,
    val requestCurl: String? = null,
)

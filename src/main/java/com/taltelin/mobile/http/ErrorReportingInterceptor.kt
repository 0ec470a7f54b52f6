/*
 * Watches every call through the OkHttp chain and passes each failure to all callbacks before
 * passing the result or exception on.
 */
package com.taltelin.mobile.http

import com.taltelin.mobile.http.error.ErrorInterceptorCallback
import java.io.IOException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Reports each call that fails (an HTTP error code, or no answer at all) to every
 * [ErrorInterceptorCallback]; the call's result is passed on unchanged.
 */
class ErrorReportingInterceptor @Inject constructor(
    private val callbacks: Set<@JvmSuppressWildcards ErrorInterceptorCallback>
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            // No response exists, so code 0 marks the failure and the id comes only from the
            // request, empty when absent; the exception is rethrown after every callback has run.
            callbacks.forEach { it.onHttpError(0, request.url, request.header(CORRELATION_ID).orEmpty(), e) }
            throw e
        }
        if (!response.isSuccessful) {
            // The response's id wins over the request's.
            val correlationId = response.header(CORRELATION_ID) ?: request.header(CORRELATION_ID).orEmpty()
            callbacks.forEach { it.onHttpError(response.code, request.url, correlationId, null) }
        }
        return response
    }

    private companion object {
        const val CORRELATION_ID = "x-correlation-id"
    }
}

/*
 * The hook ErrorReportingInterceptor calls for each failed call.
 */
package com.taltelin.mobile.http.error

import java.io.IOException
import okhttp3.HttpUrl

/**
 * Told of every service call that failed: the HTTP code it answered with, or the [exception] when
 * it got no answer.
 */
interface ErrorInterceptorCallback {
    /**
     * From ErrorReportingInterceptor, httpCode is 0 whenever exception is set.
     */
    fun onHttpError(httpCode: Int, httpUrl: HttpUrl, correlationId: String, exception: IOException?)
}

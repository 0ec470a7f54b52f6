/*
 * Wraps a Retrofit response together with the error body that CallAdapterFactory has already
 * converted.
 */
package com.taltelin.mobile.http

import okhttp3.HttpUrl

/**
 * A service response: the body when successful, the error body read as [E] otherwise.
 */
class Response<T, E>(
    private val response: retrofit2.Response<T>,
    private val error: E?
) {
    val isSuccessful: Boolean
        get() = response.isSuccessful

    /**
     * The body of a successful response.
     */
    @Suppress("UNCHECKED_CAST")
    fun body(): T = response.body() as T

    /**
     * The error body of an unsuccessful response, or null when it is missing or unreadable.
     */
    fun error(): E? = error

    /**
     * The HTTP status code, also for failures.
     */
    fun code(): Int = response.code()

    fun message(): String = response.message()

    /**
     * URL of the request that produced the raw response, which is the last one after any
     * redirects.
     */
    fun requestUrl(): HttpUrl = response.raw().request.url
}

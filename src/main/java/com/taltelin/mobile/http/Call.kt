package com.taltelin.mobile.http

/**
 * A service call whose error body is read as [E]. Service interfaces declare it as their return
 * type; [CallAdapterFactory] makes Retrofit build it.
 */
interface Call<T, E> {
    /**
     * Sends the request and waits for the response. Throws IOException when no response arrives.
     */
    fun execute(): Response<T, E>
}

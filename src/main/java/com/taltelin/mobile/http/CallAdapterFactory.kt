/*
 * Lets service methods return Call<T, E>. get picks T and E from the return type, and the Adapter
 * makes Retrofit convert the body as T. Each execute converts a failed response's error body as E
 * by hand.
 */
package com.taltelin.mobile.http

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Lets service interfaces return [Call]: the body is read with Retrofit's converter for T, the
 * error body with its converter for E.
 */
class CallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Null tells Retrofit to try its next factory; a raw Call without type arguments is
        // refused too.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) {
            return null
        }
        val bodyType = getParameterUpperBound(0, returnType)
        val errorType = getParameterUpperBound(1, returnType)
        // Looked up once per service method, when Retrofit builds its adapter.
        val errorConverter = retrofit.responseBodyConverter<Any?>(errorType, annotations)
        return Adapter(bodyType, errorConverter)
    }

    private class Adapter(
        private val bodyType: Type,
        private val errorConverter: Converter<ResponseBody, Any?>
    ) : CallAdapter<Any?, Call<Any?, Any?>> {

        override fun responseType(): Type = bodyType

        override fun adapt(call: retrofit2.Call<Any?>): Call<Any?, Any?> = object : Call<Any?, Any?> {
            override fun execute(): Response<Any?, Any?> {
                val response = call.execute()
                val error = if (response.isSuccessful) {
                    null
                } else {
                    // A missing or unconvertible error body gives a null error instead of an
                    // exception.
                    response.errorBody()?.let { body -> runCatching { errorConverter.convert(body) }.getOrNull() }
                }
                return Response(response, error)
            }
        }
    }
}

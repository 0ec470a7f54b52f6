/*
 * Wraps a Retrofit Response so callers get either the decoded body or a parsed error container.
 * The constructor decides once: a successful HTTP response keeps its body, any other reads the
 * error body into an ERetailErrorResponseContainer. Success then means that container is null, so
 * setError can later turn a wrapped success into a failure.
 */
package com.dralenix.android.app.eretail.network

import com.google.gson.Gson
import com.dralenix.android.app.eretail.model.response.error.ERetailError
import com.dralenix.android.app.eretail.model.response.error.ERetailErrorResponse
import com.dralenix.android.app.eretail.model.response.error.ERetailErrorResponseContainer
import okhttp3.ResponseBody
import retrofit2.Response

class ERetailResponse<T>(val response: Response<T>) {

    var original: Response<T> = response
        private set
    private var returned: T? = null
        /**
         * Typed like Retrofit's Java body(): callers that know the call succeeded use it directly,
         * others check for null.
         */
        @Suppress("UNCHECKED_CAST")
        fun body(): T = returned as T
    private var errorResponse: ERetailErrorResponseContainer? = null
        fun getParsedError(): ERetailErrorResponseContainer? = errorResponse
        /**
         * Exposes the same field to Java as parsedError() next to getParsedError();
         * stringErrorBody below does the same for the raw text.
         */
        val parsedError: ERetailErrorResponseContainer?
            @JvmName("parsedError") get() = errorResponse
    private var mErrorBody: String? = null
        fun getStringErrorBody(): String? = mErrorBody
        val stringErrorBody: String?
            @JvmName("stringErrorBody") get() = mErrorBody

    /**
     * The x-correlation-id the request went out with, kept by FalconParser on synthetic errors too.
     */
    val correlationId: String?
        get() = original.raw().request.header("x-correlation-id")

    init {
        if (response.isSuccessful)
            returned = response.body()
        else
            parseErrorResponse(response.errorBody())
    }

    val isSuccessful: Boolean
        get() = errorResponse == null

    @JvmName("isSuccessfulCall")
    fun isSuccessful(): Boolean = isSuccessful

    fun parseErrorResponse(errorResponseBody: ResponseBody?): ERetailResponse<T> {
        // ResponseBody.string() consumes the stream, so the text is kept here for every later
        // read.
        mErrorBody = errorResponseBody?.string()
        var errorParsed: ERetailErrorResponse? = null
        try {
            errorParsed = Gson().fromJson(mErrorBody, ERetailErrorResponse::class.java)
        } catch (e: Exception) {
            errorResponse = ERetailErrorResponseContainer(
                response.code(),
                ERetailErrorResponse(ERetailError(mErrorBody ?: "failure + parse error", null, null, null))
            )
            return this
        } finally {
            errorResponse = ERetailErrorResponseContainer(
                response.code(),
                errorParsed ?: ERetailErrorResponse(
                    ERetailError(mErrorBody ?: "failure + parse error", null, null, null)
                ),
            )
        }
        return this
    }

    fun errorCode(): Int = response.code()

    /**
     * @return The first error message present in the error body if present or the [ERetailError.message] otherwise
     */
    fun errorMessage(): String? {
        // The non-local return inside let hands back error.message even when it is null, so the
        // fixed last string is reached only when no error container exists.
        return errorResponse?.errorResponse?.error?.errors?.firstOrNull()?.reason
            ?: errorResponse?.errorResponse?.error?.let { return it.message }
            ?: "I'm not a teapot?"
    }

    fun setError(error: ERetailErrorResponseContainer?): ERetailResponse<T> {
        // Passing null keeps the current error rather than clearing it, so this can mark a
        // response failed but never successful.
        this.errorResponse = error ?: this.errorResponse
        return this
    }

    companion object {
        private const val TAG = "ERetailResponse"
    }
}

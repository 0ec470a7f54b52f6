/*
 * Checks how ERetailResponse reads Retrofit error responses built in memory from OkHttp bodies,
 * with no server involved. A JSON error body gives the first inner reason as errorMessage and
 * keeps the outer message in the parsed error; a body that is not JSON becomes both the parsed
 * message and the string body.
 */
package com.dralenix.android.app.eretail.network

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import retrofit2.Response

class ERetailResponseTest {
    private val json = "application/json".toMediaType()

    @Test
    fun errorBodyIsParsedIntoTheFirstReason() {
        // errorMessage takes the reason of the first entry in errors, not the outer or inner
        // message.
        val body = """{"error":{"message":"bad","errors":[{"message":"inner","reason":"SLOT_NOT_FOUND"}]}}"""
        val response = ERetailResponse(Response.error<String>(409, body.toResponseBody(json)))
        assertFalse(response.isSuccessful)
        assertEquals(409, response.errorCode())
        assertEquals("SLOT_NOT_FOUND", response.errorMessage())
        assertEquals("bad", response.getParsedError()?.errorResponse?.error?.message)
    }

    @Test
    fun unparsableErrorBodyFallsBackToItsText() {
        // The body is not JSON, so the parsed error's message is the body's raw text.
        val response = ERetailResponse(Response.error<String>(500, "gateway down".toResponseBody(json)))
        assertFalse(response.isSuccessful)
        assertEquals("gateway down", response.getParsedError()?.errorResponse?.error?.message)
        assertEquals("gateway down", response.getStringErrorBody())
    }
}

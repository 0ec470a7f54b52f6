/*
 * Wraps the two profile API POST calls so that the flow sees only a success flag. Both go through
 * one helper that runs the blocking call on the IO dispatcher. The same request body carries the
 * phone number alone when asking for a code, and the number with the code when verifying.
 */
package com.taltelin.mobile.profilecompletion.service

import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The customer profile service's phone number calls: send a code by SMS to a number, then confirm
 * the number with that code.
 */
class ProfileCompletionService @Inject constructor(
    private val api: ProfileCompletionApi
) {

    /**
     * True when the service accepted the call; false when it refused it or could not be reached.
     */
    suspend fun sendSmsCode(phoneNumber: String): Boolean = call { api.addPhoneNumber(PhoneNumberRequest(phoneNumber, null)) }

    /**
     * Sends the number together with the code. It returns false on a non-2xx status or a network
     * failure.
     */
    suspend fun verifySmsCode(phoneNumber: String, code: String): Boolean = call { api.verifyPhoneNumber(PhoneNumberRequest(phoneNumber, code)) }

    private suspend fun call(request: () -> Call<ResponseBody>): Boolean = withContext(Dispatchers.IO) {
        try {
            // isSuccessful means a 2xx status; the response body is never read.
            request().execute().isSuccessful
        } catch (e: IOException) {
            // Only I/O failures become false; any other exception still reaches the caller.
            false
        }
    }

    data class PhoneNumberRequest(val phoneNumber: String, val code: String?)

    interface ProfileCompletionApi {
        @POST("customer/phone")
        fun addPhoneNumber(@Body request: PhoneNumberRequest): Call<ResponseBody>

        @POST("customer/phone/verify")
        fun verifyPhoneNumber(@Body request: PhoneNumberRequest): Call<ResponseBody>
    }
}

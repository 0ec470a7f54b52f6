/*
 * Sends one order's chosen items to the returns endpoint and reports the outcome as a Result
 * instead of throwing. The body is built from plain maps, and the blocking call runs on the IO
 * dispatcher. A non-2xx status, an empty body, an I/O error or an unreadable answer each becomes a
 * Failure naming the endpoint path.
 */
package com.taltelin.mobile.returns.network

import com.taltelin.mobile.returns.model.ReturnableItem
import com.taltelin.mobile.returns.network.model.StartReturn
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Starts the return of an order's items with the returns service.
 */
class ReturnsService @Inject constructor(
    private val returnsApi: ReturnsApi
) {

    sealed class Result {
        data class Success(val response: StartReturn.ResponseBody) : Result()

        /**
         * The call that failed and its HTTP status (null when no response came).
         */
        data class Failure(val endpoint: String, val code: String?) : Result()
    }

    suspend fun startReturn(orderId: String, items: List<ReturnableItem>): Result = withContext(Dispatchers.IO) {
        // Each item becomes one map. The reason is sent as the enum's name, so DAMAGED goes as
        // "DAMAGED".
        val body = mapOf(
            "items" to items.map {
                mapOf(
                    "gtin" to it.upc,
                    "lineItemReference" to it.lineItemReference,
                    "quantity" to it.quantityToRefund,
                    "reason" to it.returnReason.name,
                    "comments" to it.note
                )
            }
        )
        val call = returnsApi.startReturn(orderId, body)
        // Read before executing, so any failure can report the path even when no response came.
        val endpoint = call.request().url.encodedPath
        try {
            val response = call.execute()
            val responseBody = response.body()
            // Both checks are needed: a 204 with no body becomes a Failure with code "204".
            if (response.isSuccessful && responseBody != null) Result.Success(responseBody)
            else Result.Failure(endpoint, response.code().toString())
        } catch (e: IOException) {
            Result.Failure(endpoint, null)
        } catch (e: RuntimeException) {
            // An answer that does not read as a StartReturn body.
            Result.Failure(endpoint, null)
        }
    }

    interface ReturnsApi {
        @POST("returns/orders/{orderId}")
        fun startReturn(@Path("orderId") orderId: String, @Body body: Map<String, @JvmSuppressWildcards Any>): Call<StartReturn.ResponseBody>
    }
}

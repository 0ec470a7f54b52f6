/*
 * Runs an order cancellation request on the injected IO dispatcher and maps the outcome to one of
 * three results. `cancelOrder` catches any exception from the call, logs it through the telemeter
 * and returns `Failed`. Otherwise `handleSuccess` sorts the HTTP response by its status code.
 */
package com.taltelin.mobile.cancelorder

import com.taltelin.bedrock.telemetry.Telemeter
import com.taltelin.bedrock.telemetry.e
import com.taltelin.mobile.dagger.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Interactor that retrieves response for cancellation of order based on order id
 * @see [CancelOrderApi]
 */
class CancelOrderInteractor @Inject constructor(
    private val api: CancelOrderApi,
    private val telemeter: Telemeter,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) {

    companion object {
        private val TAG = CancelOrderInteractor::class.java.name

        // These response codes are reported as cancellation being unavailable.
        private val UNAVAILABLE_ERROR_CODES = listOf(409, 400)
    }

    /**
     * `Success` means a successful response, and `Unavailable` means status 409 or 400. `Failed`
     * wraps either the thrown exception or a new one built for any other status.
     */
    sealed class Result {
        object Success : Result()
        object Unavailable : Result()
        data class Failed(val error: Throwable) : Result()
    }

    suspend fun cancelOrder(orderId: String): Result = withContext(dispatcher) {
        val result = runCatching {
            api.cancelOrder(orderId)
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            telemeter.e(TAG, "Error in cancel order call: ${error.message}", error)
        }

        // `getOrThrow` is reached only when no exception was captured, so it cannot throw here.
        result.exceptionOrNull()?.let { Result.Failed(it) } ?: handleSuccess(result.getOrThrow())
    }

    private fun handleSuccess(response: Response<Unit>): Result {
        return when {
            response.isSuccessful -> {
                Result.Success
            }
            // This is checked only after `isSuccessful` is false. A 409 gives `Unavailable`, while
            // a 500 falls through to `Failed`.
            UNAVAILABLE_ERROR_CODES.contains(response.code()) -> {
                Result.Unavailable
            }
            else -> {
                Result.Failed(
                    Exception(
                        "Cancel order failed with error code ${response.code()}: " +
                            "${response.message()}"
                    )
                )
            }
        }
    }
}

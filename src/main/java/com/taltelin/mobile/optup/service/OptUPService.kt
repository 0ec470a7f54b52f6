/*
 * Fetches the monthly score through OptUPApi on the IO dispatcher and turns the outcome of
 * executing the call into an OptUPServiceResult. A successful HTTP reply becomes Success, whose
 * body may be null. A non-success reply becomes Failure with the endpoint, status code and
 * message. An exception while executing becomes Failure with only the endpoint and the UNKNOWN
 * type.
 */
package com.taltelin.mobile.optup.service

import com.taltelin.mobile.optup.domain.models.OptUPScoreResponse
import com.taltelin.mobile.optup.util.ErrorMessageType
import java.net.HttpURLConnection
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OptUPService @Inject constructor(
    private val optUPApi: OptUPApi,
) {

    suspend fun getMonthlyOptUPScore(): OptUPServiceResult = withContext(Dispatchers.IO) {
        val response = optUPApi.getOptUPScore()
        try {
            // execute() blocks until the reply arrives, which is why this body runs under
            // Dispatchers.IO.
            val execute = response.execute()
            if (execute.isSuccessful) {
                OptUPServiceResult.Success(execute.body())
            } else {
                OptUPServiceResult.Failure(
                    endpoint = response.request().url.toString(),
                    errorMessageType = getErrorMessageType(execute.code()),
                    responseCode = execute.code(),
                    message = execute.message()
                )
            }
        } catch (e: Exception) {
            OptUPServiceResult.Failure(
                endpoint = response.request().url.toString(),
                errorMessageType = getErrorMessageType(null)
            )
        }
    }

    /**
     * A null code matches no branch and gives UNKNOWN; for example, 503 gives SERVER_ERROR, 401
     * gives UN_AUTHENTICATED, and 404 or 510 give UNKNOWN.
     */
    private fun getErrorMessageType(responseCode: Int?) =
        when (responseCode) {
            in 500..509 -> ErrorMessageType.SERVER_ERROR
            HttpURLConnection.HTTP_UNAUTHORIZED -> ErrorMessageType.UN_AUTHENTICATED
            else -> ErrorMessageType.UNKNOWN
        }

    sealed class OptUPServiceResult {
        data class Success(val optUPScoreResponse: OptUPScoreResponse?) : OptUPServiceResult()

        data class Failure(
            val endpoint: String,
            val errorMessageType: ErrorMessageType,
            val responseCode: Int? = null,
            val message: String? = null,
        ) : OptUPServiceResult()
    }
}

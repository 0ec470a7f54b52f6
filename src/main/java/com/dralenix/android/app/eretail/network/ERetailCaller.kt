/*
 * Adds token refresh and a cart upload on top of ERetailCallerMaster, using the session, tokens,
 * parser and Retrofit service held by the base class. refreshToken checks the stored credentials,
 * posts the refresh token and, on success, saves the returned tokens through setAuthTokens.
 * Depending on the kind of failure, it either calls logoutCaller or keeps the session.
 * sendCartToTaltelin runs through the inherited dothing helper with the current auth token.
 */
package com.dralenix.android.app.eretail.network

import com.dralenix.android.app.eretail.model.request.auth.RefreshTokenBody
import com.dralenix.android.app.eretail.model.response.auth.RefreshTokenResponse
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsHandler
import com.dralenix.android.app.eretail.utils.PrefsUtils
import com.dralenix.android.app.eretail.utils.workers.impressions.UserEventManager
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

class ERetailCaller(
    prefsUtils: PrefsUtils,
    eretailRetrofit: ERetailPlatformRetrofit,
    private val analytics2: UpdatedAnalyticsHandler,
    private val logger: UserEventManager,
    private val tenantRetrofit: TenantRetrofit?
): ERetailCallerMaster(prefsUtils, eretailRetrofit,analytics2,logger){


    /**
     * refreshToken uses this path as the urlPattern of every error it returns.
     */
    override fun getRefreshPattern(): String =
        "/auth/taltelin-sso/refresh"

    override suspend fun refreshToken(): ERetailResponse<RefreshTokenResponse> {
        val urlPattern = getRefreshPattern()
        val sessionId: String? = userSession

        // The checks run in the order session id, auth token, refresh token. Each one logs out and
        // returns a 401 error, before any network call, when its value is null or empty.
        if (sessionId.isNullOrEmpty()) {
            logoutCaller()
            return errorResponse(urlPattern, null, 401)
        }

        // The auth token only has to be present here; it is not sent with the refresh request.
        val authToken: String? = mAuthToken
        if (authToken.isNullOrEmpty()) {
            logoutCaller()
            return errorResponse(urlPattern, null, 401)
        }

        val refreshToken: String? = mRefreshToken
        if (refreshToken.isNullOrEmpty()) {
            logoutCaller()
            return errorResponse(urlPattern, null, 401)
        }

        val body = RefreshTokenBody(refreshToken)
        return try {
            val response = parser.parseRefreshToken(eretailRetrofit.refreshToken(sessionId, body))
            if (response.isSuccessful) {
                // A successful response with a null body throws here and falls to the generic
                // catch, which logs out and reports 401.
                val refreshedTokens = (response.body()!!)
                setAuthTokens(refreshedTokens.idToken, refreshedTokens.refreshToken, true)
                response
            } else {
                logoutCaller()
                errorResponse(urlPattern, null, null, response)
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the coroutine neither logs out nor yields an error
            // response. It must come before the Exception catch, which would otherwise catch it.
            throw e
        } catch (e: IOException) {
            // A network failure keeps the session; the tokens may still be valid.
            errorResponse(urlPattern, exception = e, httpCode = null)
        } catch (e: Exception) {
            // Any other failure, including a parse error, logs out and is reported as 401.
            logoutCaller()
            errorResponse(urlPattern, exception = e, httpCode = 401)
        }
    }

    //SendCartToTaltelin
    suspend fun sendCartToTaltelin() : ERetailResponse<String> =
        dothing("/auth/taltelin-sso/cart"){ params, _ ->
            parser.parseAsString2(eretailRetrofit.sendCartToTaltelin(authToken(), params))
        }
}

package com.dralenix.android.app.eretail.util

import android.content.res.Resources

import com.dralenix.android.app.eretail.R

class SSOHelper : SSOMethods {
    /**
     * The session is placed in the percent-encoded state JSON without encoding, so it must already
     * be URL-safe.
     */
    override fun getUrl(res: Resources, session: String, source: Int, email: String?) =
        res.getString(R.string.providers_authentication_taltelin_client_id).let { clientId ->
            // The system property eretail.signin.url points sign-in at another server (tests, local runs).
            (System.getProperty("eretail.signin.url") ?: "https://api.taltelin.com/") + "v1/connect/signin?client_id=$clientId&redirect_uri=https:%2F%2Fsso.backend.example%2Fv1%2Fauth%2Fkroger-sso" +
                    "&response_type=code&scope=cart.basic:write%20profile.first_name%20profile.loyalty&state=%7B%22redirectTo%22:%22%2F%22" +
                    "%2C%22sessionId%22:%22$session%22%2C%22environmentName%22:%22production%22%2C%22mobile%22:true%7D"
        }

    // The access token runs from after "accessToken=" up to the separator before the refresh token.
    override fun getIdToken(url: String, refreshTokenIndex: Int): String {
        var accessToken = ""
        val accessTokenIndex = url.indexOf("accessToken=")
        if (accessTokenIndex > 0) {
            // 12 is the length of "accessToken=". For "x?accessToken=abc&refreshToken=…" with
            // refreshTokenIndex 18, substring(14, 17) gives "abc". The call throws if the end
            // comes before the start.
            accessToken = url.substring(accessTokenIndex + 12, refreshTokenIndex - 1)
        }
        return accessToken
    }
}

package com.taltelin.mobile.oauth.domain

import com.google.gson.annotations.SerializedName

/**
 * The identity service's answer to a token request.
 */
data class OAuthTokenResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String?,
    @SerializedName("expires_in") val expiresIn: Long? = null
)

/*
 * Holds a required id token and an optional refresh token.
 */
package com.dralenix.android.app.eretail.model.response.auth

class RefreshTokenResponse(
        val idToken: String,
        val refreshToken: String?
)

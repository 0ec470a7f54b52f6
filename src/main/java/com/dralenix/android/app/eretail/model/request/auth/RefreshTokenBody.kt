package com.dralenix.android.app.eretail.model.request.auth

/**
 * Body of the token refresh call: the stored refresh token.
 */
class RefreshTokenBody(val refreshToken: String)

package com.taltelin.mobile.oauth.service

import com.taltelin.mobile.oauth.domain.OAuthTokenResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The identity service's token endpoint.
 */
interface OAuthApi {

    /**
     * Exchanges the authorization code the sign-in page redirected with for tokens.
     */
    @FormUrlEncoded
    @POST("v1/connect/token")
    fun getToken(
        @Field("grant_type") grantType: String,
        @Field("code") code: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("client_id") clientId: String
    ): Call<OAuthTokenResponse>
}

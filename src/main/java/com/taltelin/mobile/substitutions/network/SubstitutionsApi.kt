/*
 * Retrofit interface for the substitution service. As suspend functions, both calls throw
 * HttpException on a non-2xx reply, which SubstitutionsViewModel's call() turns into null.
 */
package com.taltelin.mobile.substitutions.network

import com.taltelin.mobile.substitutions.models.SubstitutionsOrder
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The substitution service: an order's substitutions, and the customer's choices for them.
 */
interface SubstitutionsApi {

    /**
     * GET and POST share one path and differ only by method.
     */
    @GET("mobilesubstitution/api/v1/orders/{orderId}")
    suspend fun getSubstitutions(@Path("orderId") orderId: String): SubstitutionsOrder

    /** [body]: "items", each an item's "id" and whether its replacements are "accepted". */
    @POST("mobilesubstitution/api/v1/orders/{orderId}")
    suspend fun submit(@Path("orderId") orderId: String, @Body body: Map<String, @JvmSuppressWildcards Any>): SubstitutionsOrder
}

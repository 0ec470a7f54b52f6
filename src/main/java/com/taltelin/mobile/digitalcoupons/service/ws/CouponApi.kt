/*
 * Declares the coupon service's Retrofit calls: two fetches that return the coupon list with its
 * filter groups, and a clip that returns the updated coupon.
 */
package com.taltelin.mobile.digitalcoupons.service.ws

import com.taltelin.mobile.digitalcoupons.domain.CouponProgram
import retrofit2.Call
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The digital coupon service.
 */
interface CouponApi {

    /**
     * The coupons offered to every customer.
     */
    @GET(COUPONS_END_POINT)
    fun getCoupons(): Call<CouponProgram>

    /**
     * The coupons offered to the signed-in customer's plus card at the store of [division] and
     * [store].
     */
    @GET(PLUS_CARD_COUPONS_END_POINT)
    fun getCouponsForPlusCard(
        @Query("divisionNumber") division: String,
        @Query("storeNumber") store: String
    ): Call<CouponProgram>

    /**
     * Clips the coupon [id] to the signed-in customer's card; answers the coupon as clipped.
     */
    @POST(CLIP_END_POINT)
    fun clip(@Path("id") id: String): Call<Coupon>

    /**
     * These paths start with a slash, so Retrofit resolves them against the host of the base URL
     * and drops any path the base URL has.
     */
    companion object {
        const val COUPONS_END_POINT: String = "/digitalcoupons/coupons"
        const val PLUS_CARD_COUPONS_END_POINT: String = "/digitalcoupons/coupons/plus-card"
        // {id} is replaced by clip's path parameter, URL-encoded.
        const val CLIP_END_POINT: String = "/digitalcoupons/coupons/{id}/clip"
    }
}

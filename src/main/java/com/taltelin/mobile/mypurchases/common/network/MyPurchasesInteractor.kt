/*
 * Wraps the purchase history Retrofit interface and fetches one order's details by its number.
 */
package com.taltelin.mobile.mypurchases.common.network

import com.taltelin.mobile.purchasehistory.model.PurchaseDetails
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Reads the customer's orders from the purchase history service.
 */
class MyPurchasesInteractor(private val api: Api) {

    /**
     * Passes straight through, so HttpException and IOException from the call reach the caller.
     */
    suspend fun getPurchaseDetails(orderNo: String): PurchaseDetails = api.getPurchaseDetails(orderNo)

    interface Api {
        @GET("mypurchases/api/v1/orders/{orderNo}")
        suspend fun getPurchaseDetails(@Path("orderNo") orderNo: String): PurchaseDetails
    }
}

/*
 * Retrofit definition of the order-creation call, which POSTs a PayPalOrder to a path relative to
 * the base URL.
 */
package com.dralenix.android.app.eretail.network.paypal

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface PayPalRetrofit {
    @POST("v2/checkout/orders")
    suspend fun postOrder(@Body body: PayPalOrder): Response<PayPalResponse>
}

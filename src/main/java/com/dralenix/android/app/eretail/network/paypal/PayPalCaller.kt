/*
 * Forwards an order to the PayPal Retrofit interface and hands back its raw Response unchanged.
 */
package com.dralenix.android.app.eretail.network.paypal

import retrofit2.Response

class PayPalCaller(
    private val paypalRetrofit: PayPalRetrofit
) {
    /**
     * Error status codes arrive inside the Response instead of being thrown.
     */
    suspend fun postOrder(payPalOrder: PayPalOrder): Response<PayPalResponse> {
        return paypalRetrofit.postOrder(payPalOrder)
    }
}

// Stands in for com.paypal.android.paypalwebpayments.PayPalWebCheckoutListener of the PayPal Android
// SDK (not on Maven Central): how a checkout ends.
package com.paypal.android.paypalwebpayments

import com.paypal.android.corepayments.PayPalSDKError

interface PayPalWebCheckoutListener {
    fun onPayPalWebSuccess(result: PayPalWebCheckoutResult)
    fun onPayPalWebFailure(error: PayPalSDKError)
    fun onPayPalWebCanceled()
}

// Stands in for com.paypal.android.paypalwebpayments.PayPalWebCheckoutRequest of the PayPal Android
// SDK (not on Maven Central): the PayPal order to approve.
package com.paypal.android.paypalwebpayments

class PayPalWebCheckoutRequest(
    val orderId: String,
    val fundingSource: PayPalWebCheckoutFundingSource,
)

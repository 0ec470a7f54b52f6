// Stands in for com.paypal.android.paypalwebpayments.PayPalWebCheckoutResult of the PayPal Android
// SDK (not on Maven Central): the approved order.
package com.paypal.android.paypalwebpayments

class PayPalWebCheckoutResult(val orderId: String?)

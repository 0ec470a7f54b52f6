// Stands in for com.paypal.android.corepayments.PayPalSDKError of the PayPal Android SDK (not on
// Maven Central): the error a checkout reports.
package com.paypal.android.corepayments

class PayPalSDKError(message: String) : Exception(message)

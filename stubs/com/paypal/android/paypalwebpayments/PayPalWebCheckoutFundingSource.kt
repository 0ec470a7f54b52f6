// Stands in for com.paypal.android.paypalwebpayments.PayPalWebCheckoutFundingSource of the PayPal
// Android SDK (not on Maven Central): how the buyer pays.
package com.paypal.android.paypalwebpayments

enum class PayPalWebCheckoutFundingSource {
    PAYPAL,
}

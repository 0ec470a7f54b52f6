// Stands in for com.paypal.android.corepayments.Environment of the PayPal Android SDK (not on Maven
// Central): the PayPal environment, with the web address its checkout page is served from.
package com.paypal.android.corepayments

enum class Environment(val webUrl: String) {
    /**
     * There is no SANDBOX constant here, unlike the SDK.
     */
    LIVE("https://www.paypal.com"),
}

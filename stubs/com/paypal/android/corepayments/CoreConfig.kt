// Stands in for com.paypal.android.corepayments.CoreConfig of the PayPal Android SDK (not on Maven
// Central): the client id and the PayPal environment the checkout runs against.
package com.paypal.android.corepayments

class CoreConfig(val clientId: String, val environment: Environment)

/*
 * Currency code and amount for PayPal, with the amount kept as a String rather than a number.
 */
package com.dralenix.android.app.eretail.network.paypal

class PayPalAmount(
    val currency_code: String,
    val value: String
)

/*
 * One link from a PayPal response: target URL, relation name and HTTP method.
 */
package com.dralenix.android.app.eretail.network.paypal

class PayPalLink(
    val href: String,
    val rel: String,
    val method: String
)

/*
 * Order returned by PayPal, with id, status, creation time, purchase units and follow-up links.
 */
package com.dralenix.android.app.eretail.network.paypal

class PayPalResponse(
    val id: String,
    val intent: String,
    val status: String,
    val purchase_units: List<PurchaseUnit>,
    val create_time: String,
    val links: List<PayPalLink>
)

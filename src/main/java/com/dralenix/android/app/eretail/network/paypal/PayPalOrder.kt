/*
 * Order request body: an intent string plus a list of purchase units.
 */
package com.dralenix.android.app.eretail.network.paypal

class PayPalOrder(
    val intent: String,
    val purchase_units: List<PurchaseUnit>
)

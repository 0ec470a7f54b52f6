/*
 * One purchase unit of an order: its amount and a reference id.
 */
package com.dralenix.android.app.eretail.network.paypal

class PurchaseUnit(
    val amount: PayPalAmount,
    val reference_id: String
)

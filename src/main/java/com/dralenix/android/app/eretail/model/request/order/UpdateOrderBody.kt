package com.dralenix.android.app.eretail.model.request.order

/**
 * Every field is nullable, so fulfillments, products, tip, payments or promoCodes can each be left null.
 * promoCodes, when sent, is the order's whole list of codes.
 */
class UpdateOrderBody(
    val fulfillments: Fulfillment?,
    val products: UpdateOrderItemsBody?,
    val tip: Int?,
    val payments: Array<Payments>? = null,
    val promoCodes: Array<String>? = null
)

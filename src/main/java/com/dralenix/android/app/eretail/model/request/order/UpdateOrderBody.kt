package com.dralenix.android.app.eretail.model.request.order

/**
 * Every field is nullable, so fulfillments, products, tip or payments can each be left null.
 */
class UpdateOrderBody(
    val fulfillments: Fulfillment?,
    val products: UpdateOrderItemsBody?,
    val tip: Int?,
    val payments: Array<Payments>? = null
)

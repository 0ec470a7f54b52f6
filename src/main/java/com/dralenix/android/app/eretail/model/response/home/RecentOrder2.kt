/*
 * Describes one past order with its date, id, integer total, type string and product modules.
 */
package com.dralenix.android.app.eretail.model.response.home

import com.dralenix.android.app.eretail.model.response.product.ProductModule

class RecentOrder2(
    val orderDate: String,
    val orderId: String,
    val orderTotal: Int,
    val type: String,
    val products: Array<ProductModule>
)

/*
 * One line of a total preview request, holding a product id, a Double quantity and optional
 * configuration choices.
 */
package com.dralenix.android.app.eretail.model.request.order.preview_total

import com.dralenix.android.app.eretail.model.request.cart.ConfigurationChoice

class PreviewTotalProductObject(
    val productId: String,
    val quantity: Double,
    val configurationChoices: Array<ConfigurationChoice>?
)

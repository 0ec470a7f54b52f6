/*
 * Carries a product id with its retail price as a double.
 */
package com.dralenix.android.app.eretail.model.response.home

class RecommendedProduct(
    val productId: String,
    val retailPrice: Double
)

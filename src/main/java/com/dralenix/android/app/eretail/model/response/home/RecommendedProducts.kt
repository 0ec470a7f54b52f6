/*
 * Wraps an array of product modules as a recommendations container.
 */
package com.dralenix.android.app.eretail.model.response.home

import com.dralenix.android.app.eretail.model.response.product.ProductModule

class RecommendedProducts(
    val products: Array<ProductModule>
)

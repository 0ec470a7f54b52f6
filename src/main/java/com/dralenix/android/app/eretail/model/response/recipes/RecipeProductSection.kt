/*
 * Pairs a section title with the product modules listed under it.
 */
package com.dralenix.android.app.eretail.model.response.recipes

import com.dralenix.android.app.eretail.model.response.product.ProductModule

class RecipeProductSection(
    val title: String,
    val products: Array<ProductModule>
)

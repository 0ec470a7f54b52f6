/*
 * Plain holder of a product plus optional related products and page details, both defaulting to
 * null.
 */
package com.dralenix.android.app.eretail.model.response.product

import com.dralenix.android.app.eretail.model.response.PageDetailModule

class ProductDetailResponse(
    val product: ProductModule,
    val relatedProducts: Array<ProductModule>? = null,
    val pageDetailModule: PageDetailModule? = null
)

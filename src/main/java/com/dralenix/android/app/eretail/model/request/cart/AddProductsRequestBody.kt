/*
 * Wraps several AddProductRequestBody entries so they go out in one request.
 */
package com.dralenix.android.app.eretail.model.request.cart

class AddProductsRequestBody(
    val products: Array<AddProductRequestBody>
)

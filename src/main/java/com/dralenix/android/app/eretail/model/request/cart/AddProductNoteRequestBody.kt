/*
 * Holds a note string together with the cart item id it belongs to.
 */
package com.dralenix.android.app.eretail.model.request.cart

class AddProductNoteRequestBody(
    val note: String,
    val cartItemId: String
)

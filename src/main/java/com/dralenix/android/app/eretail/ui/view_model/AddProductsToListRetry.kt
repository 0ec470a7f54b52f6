/*
 * When invoked, resends addProductsToList on the model with the captured id and products.
 */
package com.dralenix.android.app.eretail.ui.view_model

internal class AddProductsToListRetry(
    private val model: EcommViewModel,
    private val id: String,
    private val products: Array<String>
) : () -> Unit {
    override fun invoke() {
        model.addProductsToList(id, products)
    }
}

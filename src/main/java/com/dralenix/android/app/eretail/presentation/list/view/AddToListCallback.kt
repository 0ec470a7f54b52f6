/*
 * A no-argument callback that either appends the first given product to the view model's products
 * or posts an add-item event carrying the name, depending on isNew.
 */
package com.dralenix.android.app.eretail.presentation.list.view

import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule
import com.dralenix.android.app.eretail.ui.view_model.Event

internal class AddToListCallback(
    private val isNew: Boolean,
    private val viewModel: ViewListViewModel,
    private val products: List<ProductModule>,
    private val name: String
) : () -> Unit {
    override fun invoke() {
        if (isNew) {
            // Requires products to be non-empty and mutableProducts to hold a value; plus builds a
            // new list, so the LiveData is given a fresh value.
            viewModel.mutableProducts.value = viewModel.mutableProducts.value!! +
                    MutableStateProductModule(products.first())
        } else {
            // postValue may be called from any thread; the name is wrapped in an Event for
            // observers.
            viewModel._addItemEventLiveData.postValue(Event(name))
        }
    }
}

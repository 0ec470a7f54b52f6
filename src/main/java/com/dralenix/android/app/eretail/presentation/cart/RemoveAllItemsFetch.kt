/*
 * Wraps a CartViewModel as a plain function that refetches its products in the LOADING state.
 */
package com.dralenix.android.app.eretail.presentation.cart

import com.dralenix.android.app.eretail.presentation.shared.loading.ERetailState

class RemoveAllItemsFetch(
    private val model: CartViewModel
) : () -> Unit {
    override fun invoke() {
        model.fetchProducts(ERetailState.LOADING)
    }
}

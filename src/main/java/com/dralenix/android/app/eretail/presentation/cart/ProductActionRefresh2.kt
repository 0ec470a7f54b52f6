/*
 * Callable action that reloads the cart products while showing the loading state.
 */
package com.dralenix.android.app.eretail.presentation.cart

import com.dralenix.android.app.eretail.presentation.shared.loading.ERetailState

internal class ProductActionRefresh2(
    private val viewModel: CartViewModel
) : (() -> Unit) {
    override fun invoke() {
        viewModel.fetchProducts(ERetailState.LOADING)
    }
}

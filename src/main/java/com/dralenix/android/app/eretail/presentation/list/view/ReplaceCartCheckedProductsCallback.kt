/*
 * Wraps the view model's replaceCartCheckedProducts call as a no-argument callback that runs it
 * each time it is invoked.
 */
package com.dralenix.android.app.eretail.presentation.list.view

internal class ReplaceCartCheckedProductsCallback(private val viewModel: ViewListViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.replaceCartCheckedProducts()
    }
}

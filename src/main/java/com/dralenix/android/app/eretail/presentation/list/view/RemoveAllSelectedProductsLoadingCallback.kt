/*
 * Callback that turns off the view model's loading state each time it is invoked.
 */
package com.dralenix.android.app.eretail.presentation.list.view

internal class RemoveAllSelectedProductsLoadingCallback(private val viewModel: ViewListViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setLoading(false)
    }
}

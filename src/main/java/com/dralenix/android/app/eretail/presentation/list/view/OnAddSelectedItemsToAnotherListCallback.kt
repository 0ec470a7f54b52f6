/*
 * Exposes the view model's add-selected-items-to-another-list action as a no-argument callback.
 */
package com.dralenix.android.app.eretail.presentation.list.view

internal class OnAddSelectedItemsToAnotherListCallback(
    private val viewModel: ViewListViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onAddSelectedItemsToAnotherListClick()
    }
}

/*
 * Wraps the view model's delete-list confirmation as a no-argument callback.
 */
package com.dralenix.android.app.eretail.presentation.list.view

internal class DeleteListCallback(
    private val viewModel: ViewListViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onDeleteListConfirmed()
    }
}

/*
 * A no-argument callback that reloads the list through the view model's getList.
 */
package com.dralenix.android.app.eretail.presentation.list.view

internal class RefreshListCallback(
    private val viewModel: ViewListViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.getList()
    }
}

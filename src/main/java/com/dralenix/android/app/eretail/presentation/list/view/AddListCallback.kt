/*
 * Adapts adding a list with a fixed title into a no-argument callback for the view model.
 */
package com.dralenix.android.app.eretail.presentation.list.view

internal class AddListCallback(
    private val viewModel: ViewListViewModel,
    private val listTitle: String
) : () -> Unit {
    override fun invoke() {
        viewModel.addList(listTitle)
    }
}

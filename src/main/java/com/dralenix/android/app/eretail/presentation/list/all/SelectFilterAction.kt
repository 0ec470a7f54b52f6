/*
 * A click callback that holds one filter and passes it to the view model's selectFilter.
 */
package com.dralenix.android.app.eretail.presentation.list.all

internal class SelectFilterAction(private val viewModel: ListsViewModel, private val filter: ListsViewModel.ListFilter) : () -> Unit {
    override fun invoke() {
        viewModel.selectFilter(filter)
    }
}

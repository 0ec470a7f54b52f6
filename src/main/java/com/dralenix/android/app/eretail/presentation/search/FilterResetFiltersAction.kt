/*
 * Delegates a reset tap to the view model's resetFilters and keeps no state of its own.
 */
package com.dralenix.android.app.eretail.presentation.search

class FilterResetFiltersAction(private val viewModel: FilterViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.resetFilters()
    }
}

/*
 * Forwards a tap on one multi-select filter option to the view model's onMultiSelect, bound to the
 * option captured at construction.
 */
package com.dralenix.android.app.eretail.presentation.search

import com.dralenix.android.app.eretail.model.response.filtersort.FilterOption

class FilterMultiSelectAction(private val viewModel: FilterViewModel, private val filterOption: FilterOption) : () -> Unit {
    override fun invoke() {
        viewModel.onMultiSelect(filterOption)
    }
}

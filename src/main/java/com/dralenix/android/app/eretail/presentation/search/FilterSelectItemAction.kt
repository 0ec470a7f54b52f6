/*
 * Selects the captured single-select option through the view model's selectItem when invoked.
 */
package com.dralenix.android.app.eretail.presentation.search

import com.dralenix.android.app.eretail.model.response.filtersort.SingleSelectOption

class FilterSelectItemAction(private val viewModel: FilterViewModel, private val item: SingleSelectOption) : () -> Unit {
    override fun invoke() {
        return viewModel.selectItem(item)
    }
}

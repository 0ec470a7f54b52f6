/*
 * Selects a sub-option through the same selectItem call used for top-level single-select options,
 * so both go through one method.
 */
package com.dralenix.android.app.eretail.presentation.search

import com.dralenix.android.app.eretail.model.response.filtersort.SingleSelectOption

class FilterSelectSubOptionAction(private val viewModel: FilterViewModel, private val subOption: SingleSelectOption) : () -> Unit {
    override fun invoke() {
        viewModel.selectItem(subOption)
    }
}

/*
 * Deselects a single-select filter through the view model using only the first option of the
 * captured array, so an empty array makes first() throw.
 */
package com.dralenix.android.app.eretail.presentation.search

import com.dralenix.android.app.eretail.model.response.filtersort.SingleSelectOption

class FilterDeselectAction(private val viewModel: FilterViewModel, private val singleSelects: Array<SingleSelectOption>) : () -> Unit {
    override fun invoke() {
        viewModel.deselectSingleSelectFilter(singleSelects.first())
    }
}

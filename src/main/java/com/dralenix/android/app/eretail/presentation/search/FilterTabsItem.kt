/*
 * Renders the multi-select filter tab, which comes after the single-select tabs. Its title comes
 * from string resources plus the view model's multi-select star suffix, and selecting it switches
 * to the first multi-select option.
 */
package com.dralenix.android.app.eretail.presentation.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.dralenix.android.app.eretail.R

class FilterTabsItem(private val viewModel: FilterViewModel, private val dirty: Int, private val tabCount: Int) : @Composable() ((LazyItemScope) -> Unit) {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // With three single-select tabs numbered 1 to 3, this tab gets number 4. A null bundle or
        // source falls back to the popular title. If multiSelects is null or empty, onSelect does
        // nothing. The tab then shows as selected only when selectedFilterTab is also null.
        FilterTab(
            // Source 103 shows the dietary filters title, anything else the popular one
            text = (viewModel.filterBundle?.source?.let { source -> if(source != 103) { R.string.filter_popular_filters } else { R.string.filter_dietary_filters } }?.let { stringResource(id = it) } ?: stringResource(id = R.string.filter_popular_filters) ) + viewModel.getStarIfMultiSelectApplied(),
            isSelected = (viewModel.multiSelects?.firstOrNull() == viewModel.selectedFilterTab),
            onSelect = remember(viewModel) { { viewModel.multiSelects?.firstOrNull()?.let { viewModel.changeFilterTab(it) } } },
            tab = 1 + (viewModel.singleSelects?.size ?: 0),
            tabCount = tabCount
        )
    }
}

/*
 * Renders the single-select filter tab at a lazy-list index, taking its label suffix, selection
 * state and tab change from the view model. Tabs are numbered from 1, so index 2 becomes tab 3 of
 * tabCount.
 */
package com.dralenix.android.app.eretail.presentation.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.dralenix.android.app.eretail.model.response.filtersort.FilterOption

class FilterTabsIndexedItem(private val items: Array<FilterOption>, private val viewModel: FilterViewModel, private val tabCount: Int) : @Composable() ((LazyItemScope, Int) -> Unit) {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        val item = items[i]

        // A missing configuration name becomes an empty string, so the label can be only the star
        // suffix. Equality with selectedFilterTab decides the highlight.
        FilterTab(
            text = (item.singleSelectFilterConfiguration?.name ?: "") + viewModel.getStarIfAnyApplied(item),
            isSelected = (item == viewModel.selectedFilterTab),
            onSelect = { viewModel.changeFilterTab(item) },
            tab = 1 + i,
            tabCount = tabCount
        )
    }
}

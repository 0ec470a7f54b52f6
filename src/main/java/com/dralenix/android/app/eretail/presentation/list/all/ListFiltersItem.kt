/*
 * Lazy-list item content that draws the filters for the given view model and does not use the item
 * scope.
 */
package com.dralenix.android.app.eretail.presentation.list.all

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class ListFiltersItem(private val viewModel: ListsViewModel) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ListFilters(viewModel)
    }
}

/*
 * Renders one lazy-list row as a plain-text search suggestion. Its click is wired to a
 * GeneralSearchAction built from the view model, the row's string and the focus manager.
 */
package com.dralenix.android.app.eretail.presentation.shared.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager

import com.dralenix.android.app.eretail.presentation.shared.GeneralSearchViewModel

class GeneralSearchItem(
    private val items: Array<Any>,
    private val generalSearch: GeneralSearchViewModel,
    private val focusManager: FocusManager,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws ClassCastException for any non-String element, and the index must lie
        // within items.
        items[index]
            .let { item -> item as String }
            .run {
                SearchSuggestion(
                    name = this,
                    onClick = GeneralSearchAction(generalSearch, this, focusManager)
                )
            }
    }
}

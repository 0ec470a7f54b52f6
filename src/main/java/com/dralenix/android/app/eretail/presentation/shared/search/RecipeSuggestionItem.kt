/*
 * Renders one lazy-list row for a recipe suggestion. The element at the index is cast to
 * RecipeSuggestions and its name is shown with the recipes icon. Clicks go to a
 * RecipeSuggestionAction holding the actions helper, that suggestion and the focus manager.
 */
package com.dralenix.android.app.eretail.presentation.shared.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.search.RecipeSuggestions
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions

class RecipeSuggestionItem(
    private val items: Array<Any>,
    private val actions: ComposeActions,
    private val focusManager: FocusManager,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Any element that is not RecipeSuggestions throws ClassCastException here.
        items[index]
            .let { item -> item as RecipeSuggestions }
            .run {
                SearchSuggestion(
                    name = name,
                    iconId = R.drawable.ic_searchbar_recipes_vd,
                    onClick = RecipeSuggestionAction(actions, this, focusManager)
                )
            }
    }
}

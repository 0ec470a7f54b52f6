/*
 * Renders one lazy-list row for a search redirect. The element is cast to SearchRedirects, and its
 * title and subtitle are shown beside the banner icon. Clicks go to a SearchRedirectAction with
 * the actions helper, that redirect and the focus manager.
 */
package com.dralenix.android.app.eretail.presentation.shared.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.search.SearchRedirects
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions

class SearchRedirectItem(
    private val items: Array<Any>,
    private val actions: ComposeActions,
    private val focusManager: FocusManager
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Other element types throw ClassCastException.
        items[index]
            .let { item -> item as SearchRedirects }
            .run {
                SearchSuggestion(
                    name = title,
                    iconId = R.drawable.ic_banner_vd,
                    subtitle = subtitle,
                    onClick = SearchRedirectAction(actions, this, focusManager)
                )
            }
    }
}

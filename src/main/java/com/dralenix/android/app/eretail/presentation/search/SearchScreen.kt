/*
 * Shows the search destination by passing its view model and actions unchanged to the shared
 * product search screen.
 */
package com.dralenix.android.app.eretail.presentation.search

import androidx.compose.runtime.Composable
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.search.ProductSearchScreen
import com.dralenix.android.app.eretail.ui.search.SearchViewModel

@Composable
fun SearchScreen(viewModel: SearchViewModel, actions: ComposeActions) {
    // This adds no state or layout of its own.
    ProductSearchScreen(viewModel, actions)
}

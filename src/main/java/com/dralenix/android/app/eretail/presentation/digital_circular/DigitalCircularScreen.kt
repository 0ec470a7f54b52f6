/*
 * Draws the digital circular results screen, driven by a shared search view model and a set of
 * navigation callbacks. A toolbar at the top offers filter, sort and back, and each one hands off
 * to the actions object. Below it, the loading wrapper decides from the view model's state whether
 * the content runs. Results appear only after a search is submitted, with a row of applied
 * filters, then the item grid, then a loading indicator for infinite scroll.
 */
package com.dralenix.android.app.eretail.presentation.digital_circular

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.recipe.search.FiltersRow
import com.dralenix.android.app.eretail.presentation.shared.GeneralSearchViewModel
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.presentation.shared.grid.ComposeEcommModule
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.presentation.shared.ui.ClickableText
import com.dralenix.android.app.eretail.presentation.shared.ui.InfiniteLoadingIndicator
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel

/**
 * Reads viewModel.state, isSearchSubmitted, filterBundle, itemListItems and
 * isInfiniteScrollerLoading each time it recomposes. The view model must also be an
 * EcommViewModel.
 */
@Composable
fun DigitalCircularScreen(viewModel: GeneralSearchViewModel, actions: ComposeActions) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The trailing lambda after the action slot is the toolbar's back handler, which calls
        // actions.navigateUp.
        ERetailToolbar(stringResource(id = R.string.digital_circular_toolbar_title), {
            ClickableText(stringResource(id = R.string.filter)) { actions.openFilters() }
            Spacer(Modifier.size(16.dp))
            ClickableText(stringResource(id = R.string.sort_title)) { actions.openSort() }
        }) { actions.navigateUp() }

        LoadingAndMessageWrapper(viewModel.state.value, actions) {
            // Until a search is submitted, the wrapper's content area stays empty.
            if (viewModel.isSearchSubmitted) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A null filterBundle makes both safe calls give null, which is not equal to
                    // true, so the row is hidden.
                    if (viewModel.filterBundle?.appliedSingleSelects?.isNotEmpty() == true
                        || viewModel.filterBundle?.appliedFilters?.isNotEmpty() == true) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .shadow(1.dp)
                                .padding(bottom = 16.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Both FiltersRow callbacks pass their value to
                            // viewModel.filterBundle.
                            FiltersRow(viewModel.filterBundle,
                                { viewModel.filterBundle(it) }) { viewModel.filterBundle(it) }
                        }
                    }

                    // weight(1f) makes the grid take the column's leftover height, which keeps the
                    // indicator below it on screen.
                    Box(
                        modifier = Modifier
                            .weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // itemListItems must be non-null once a search has been submitted.
                        ComposeEcommModule(
                            viewModel as EcommViewModel, viewModel.itemListItems!!, actions
                        )
                    }

                    // The indicator's visibility follows the view model's infinite-scroll loading
                    // flag on each recomposition.
                    InfiniteLoadingIndicator(viewModel.isInfiniteScrollerLoading.value)
                }
            }
        }
    }
}

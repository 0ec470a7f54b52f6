/*
 * Renders a custom page as a themed column: a toolbar, then the page body inside a loading and
 * message wrapper. CustomPageScreen only forwards to CustomPageContent. CustomPageContent reads
 * the view model's filterBundle for the toolbar title and the Filter and Sort links, and reads its
 * state for the wrapper. FilterContent then draws the applied filters, the module grid for the
 * list picked by view-model type, and a load-more indicator. Taps go to actions or back to the
 * view model's filterBundle overloads.
 */
package com.dralenix.android.app.eretail.presentation.custom_page

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.departments.DepartmentViewModel
import com.dralenix.android.app.eretail.presentation.recipe.search.FiltersRow
import com.dralenix.android.app.eretail.presentation.semiBoldText
import com.dralenix.android.app.eretail.presentation.shared.GeneralSearchViewModel
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.presentation.shared.grid.ComposeEcommModule
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageState
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.presentation.shared.ui.InfiniteLoadingIndicator
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * Takes the same arguments as CustomPageContent and adds no state of its own.
 */
@OptIn(ExperimentalTime::class, ExperimentalAnimationApi::class, ExperimentalCoroutinesApi::class)
@Composable
fun CustomPageScreen(viewModel: GeneralSearchViewModel, actions: ComposeActions) {
    CustomPageContent(viewModel, actions)
}


@OptIn(ExperimentalTime::class, ExperimentalAnimationApi::class, ExperimentalCoroutinesApi::class)
@Composable
fun CustomPageContent(viewModel: GeneralSearchViewModel, actions: ComposeActions) {
    ERetailTheme {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A missing bundle or page name gives an empty title. The second lambda fills the
            // toolbar's action slot and the third handles the up arrow.
            ERetailToolbar(viewModel.filterBundle?.customPageName ?: "", {
                // takeIf turns an empty list into null, so the Filter link appears only when
                // filterOptions exists and has at least one entry.
                viewModel.filterBundle?.options?.filterOptions?.takeIf { it.isNotEmpty() }?.let {
                    Text(stringResource(R.string.filter),
                        Modifier
                            .padding(horizontal = 8.dp)
                            .clickable(onClick = { actions.openFilters() }), style = semiBoldText(13.sp, MaterialTheme.colors.onBackground))
                }
                // Same rule for Sort: the link is hidden when sortByOptions is null or empty.
                viewModel.filterBundle?.options?.sortByOptions?.takeIf { it.isNotEmpty() }?.let {
                    Text(stringResource(R.string.sort_title),
                        Modifier
                            .padding(horizontal = 8.dp)
                            .clickable(onClick = { actions.openSort() }), style = semiBoldText(13.sp, MaterialTheme.colors.onBackground))
                }
            }, { actions.navigateUp() })
            // state.value must hold a LoadingAndMessageState, or the cast throws at runtime.
            // FilterContent is passed as the wrapper's content.
            LoadingAndMessageWrapper(viewModel.state.value as LoadingAndMessageState, actions) {
                FilterContent(viewModel, actions)
            }
        }
    }
}

/**
 * The page body: the applied filters (each removable), then the page's modules in the order the
 * server laid them out, then the indicator shown while the next page loads.
 */
@Composable
fun FilterContent(viewModel: GeneralSearchViewModel, actions: ComposeActions) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Comparing with true makes a null bundle or list count as empty, so the row shows only
        // when at least one applied single-select or filter exists.
        if (viewModel.filterBundle?.appliedSingleSelects?.isNotEmpty() == true
            || viewModel.filterBundle?.appliedFilters?.isNotEmpty() == true) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(1.dp)
                    .padding(bottom = 16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Both callbacks hand their argument straight to viewModel.filterBundle. The
                // overload chosen follows the type FiltersRow gives each lambda.
                FiltersRow(viewModel.filterBundle,
                    { viewModel.filterBundle(it) }) { viewModel.filterBundle(it) }
            }
        }
        // Custom pages and departments keep a second, layout-ordered copy of their modules.
        val items = when (viewModel) {
            is CustomPageViewModel -> viewModel.customPageItems
            is DepartmentViewModel -> viewModel.departmentItems
            else -> viewModel.itemListItems
        }
        // With no items the grid is skipped but the indicator below still draws. weight(1f) gives
        // the grid the height left over in the column.
        if (items != null) {
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                ComposeEcommModule(viewModel, items, actions)
            }
        }
        // Drawn below the grid and driven by isLoadingMore.
        InfiniteLoadingIndicator(viewModel.isLoadingMore)
    }
}

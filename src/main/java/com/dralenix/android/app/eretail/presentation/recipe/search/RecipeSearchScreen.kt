/*
 * Composables for a recipe search screen: a horizontal row of removable chips for the applied
 * filters, and an adaptive grid of recipe tiles under a full-width title. FiltersRow reads the
 * applied single-select options and other filters from the bundle and reports each tapped chip
 * through its matching callback. RecipeLazyGrid either shows an empty-state message or builds a
 * grid whose persisted infinite-scroll state calls onFetchMore. Each recipe goes through
 * viewModel.getMutableRecipe before it reaches its tile.
 */
package com.dralenix.android.app.eretail.presentation.recipe.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.filtersort.FilterTagConfiguration
import com.dralenix.android.app.eretail.model.response.recipes.RecipeModule
import com.dralenix.android.app.eretail.presentation.colorAccentGray4
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.semiBoldText
import com.dralenix.android.app.eretail.presentation.recipe.RecipeTile
import com.dralenix.android.app.eretail.presentation.shared.persistedInfiniteScrollLazyGridState
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.fulfillment.FilterBundleObject
import com.dralenix.android.app.eretail.ui.fulfillment.FilterSelectedOption
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel

@Composable
fun FiltersRow(
    filterBundle: FilterBundleObject?,
    removeSingleSelect: (FilterSelectedOption?) -> Unit,
    removeFilter: (FilterTagConfiguration) -> Unit
) {
    // A null bundle becomes empty arrays, so the row renders with no chips instead of failing.
    val singlesToRemove = filterBundle?.appliedSingleSelects ?: emptyArray()
    val filtersToRemove = filterBundle?.appliedFilters ?: emptyArray()

    // The remembered list state keeps the chip row's horizontal scroll position across
    // recompositions.
    val carouselState = rememberLazyListState()
    LazyRow(
        modifier = Modifier.padding(top = 12.dp),
        state = carouselState,
        contentPadding = PaddingValues(start = 8.dp, end = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Single selects
        items(singlesToRemove.size) { index ->
            val item = singlesToRemove[index]
            // Each chip passes back only its own option, so tapping it removes just that
            // selection.
            FilterItem(text = item.name, onClick = { removeSingleSelect(item) })
        }
        // All other Filters
        items(filtersToRemove.size) { index ->
            val item = filtersToRemove[index]
            FilterItem(text = item.name, onClick = { removeFilter(item) })
        }
        // Add a "Clear All" option as the last item
        if (singlesToRemove.size + filtersToRemove.size > 1) {
            item {
                FilterItem(text = stringResource(R.string.filter_clear_all), showX = false, onClick = { removeSingleSelect(null) })
            }
        }
    }
}

@Composable
fun FilterItem(text: String, showX: Boolean = true, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .background(MaterialTheme.colors.primary)
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(8.dp),
            style = primaryMediumText(15.sp, MaterialTheme.colors.onPrimary)
        )
        // The clear-all chip passes showX = false and so has no X icon. The icon's null
        // contentDescription leaves the chip text as the only label.
        if (showX) {
            Image(
                painter = painterResource(R.drawable.ic_ex_white_vd),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(horizontal = 8.dp)
            )
        }
    }
}

@Composable
fun RecipeLazyGrid(
    recipes: Array<RecipeModule>,
    actions: ComposeActions,
    viewModel: EcommViewModel,
    title: String,
    onFetchMore: (() -> Unit)? = null
) {
    // An empty array returns early with a message, so no grid state is created and onFetchMore is
    // never wired up.
    if (recipes.isEmpty()) {
        Box(Modifier.fillMaxSize()) {
            Text(
                stringResource(R.string.favorites_empty_recipes),
                modifier = Modifier.align(Alignment.Center),
                style = primaryMediumText(16.sp, colorAccentGray4(MaterialTheme.colors))
            )
        }
        return
    }

    // The nullable onFetchMore is wrapped in a non-null lambda, so a null callback becomes a
    // no-op.
    val state = persistedInfiniteScrollLazyGridState(viewModel, onFetchMore = { onFetchMore?.invoke() })

    // With adaptive 152dp columns, a 360dp width leaves 352dp after padding. Two columns need
    // 308dp and three need 464dp, so two columns fit.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(minSize = 152.dp),
        modifier = Modifier.fillMaxSize(),
        state = state,
        contentPadding = PaddingValues(4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // The header spans maxLineSpan, so it takes the whole first row at any column count and
        // recipe index i sits at grid item i + 1.
        item(span = { GridItemSpan(maxLineSpan) }) {
            RecipeHeader(title)
        }

        // Every tile gets the same viewModel.cellHeight, which keeps row heights uniform.
        items(recipes.size) { index ->
            RecipeTile(viewModel.cellHeight, viewModel.getMutableRecipe(recipes[index]), actions)
        }
    }
}

@Composable
fun RecipeHeader(text: String) {
    // The bottom padding is slightly smaller than the other sides, which brings the title closer
    // to the first row of tiles.
    Text(
        text = text,
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 14.dp),
        style = semiBoldText(16.sp)
    )
}

/*
 * Builds the product search screen: a toolbar with back, search field, search and barcode buttons,
 * and below it either live suggestions or the submitted results. Text typed into SearchBar goes to
 * GeneralSearchViewModel, which supplies the suggestion lists, products, count and filters read
 * back here during composition. Whether a search has been submitted picks between the suggestions
 * list and the results grid. Results come with a header holding the result count, the filter and
 * sort buttons, and the applied filter chips, or an empty-state message when there are no
 * products. ComposeActions carries navigation, barcode, filter and sort actions.
 */
package com.dralenix.android.app.eretail.presentation.shared.search

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.filtersort.FilterTagConfiguration
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.colorAccentGray3
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.recipe.search.FiltersRow
import com.dralenix.android.app.eretail.presentation.shared.Divider
import com.dralenix.android.app.eretail.presentation.shared.GeneralSearchViewModel
import com.dralenix.android.app.eretail.presentation.shared.SearchBar
import com.dralenix.android.app.eretail.presentation.shared.grid.ComposeEcommModule
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.presentation.shared.mutable.ItemListItems
import com.dralenix.android.app.eretail.presentation.shared.ui.InfiniteLoadingIndicator
import com.dralenix.android.app.eretail.ui.fulfillment.FilterBundleObject
import com.dralenix.android.app.eretail.ui.fulfillment.FilterSelectedOption
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel

@Composable
fun ProductSearchScreen(viewModel: GeneralSearchViewModel, actions: ComposeActions) {
    // The system back button always closes the search. The toolbar arrow instead goes through
    // ProductSearchScreenNavigateBack, which navigates up when no search is shown.
    BackHandler {
        viewModel.closeSearch()
    }
    ERetailTheme {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = { ProductSearchScreenNavigateBack(viewModel, actions) }) {
                    Icon(
                        Icons.Filled.ArrowBack,
                        contentDescription = "",
                        tint = MaterialTheme.colors.onBackground,
                    )
                }
                Box(
                    modifier = Modifier.weight(1.0f),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Both arrays go into one list, brand terms first and then general terms,
                    // which is handed to onSuggestionSelected on submit. The list is rebuilt on
                    // every recomposition of this Box.
                    val stringArray = ArrayList<String>()
                    stringArray.addAll(
                        stringArrayResource(R.array.brand_empty_search_terms)
                    )
                    stringArray.addAll(
                        stringArrayResource(R.array.empty_search_terms)
                    )
                    // forceFocus stays true until a search is submitted, so the field asks for
                    // focus only while suggestions are showing. The clear button calls
                    // onSubmitSearch rather than clearing the text here.
                    SearchBar(
                        // search type 2 uses the list search hint
                        hint = stringResource(
                            if (viewModel.searchType == 2) R.string.search_product_list
                            else R.string.search_product
                        ),
                        onTextChanged = {
                            viewModel.onTextUpdate(it)
                        },
                        onSubmit = {
                            viewModel.onSuggestionSelected(it, stringArray)
                        },
                        onXClicked = {
                            viewModel.onSubmitSearch()
                        },
                        fillText = viewModel.inputText,
                        forceFocus = !viewModel.isSearchSubmitted
                    )
                }
                // The context is read here in composable scope because CompositionLocals cannot be
                // read inside the onClick lambdas below. Both the search and barcode buttons use
                // this captured value.
                val context = LocalContext.current
                IconButton(onClick = {
                    actions.openSearchFromContext(context, viewModel)
                }) {
                    Icon(
                        Icons.Filled.Search,
                        contentDescription = "",
                        tint = MaterialTheme.colors.onBackground,
                    )
                }
                IconButton(
                    onClick = { actions.launchBarcode(context) {} },
                    content = ComposableSingletonsProductSearchScreenKt.lambda_2
                )
            }
            // The current state value and the actions go to the wrapper, with the
            // suggestions-or-results content passed as its trailing lambda.
            LoadingAndMessageWrapper(
                viewModel.state.value, actions
            ) {
                ProductSearchScreenLoadingContent(viewModel, actions)
            }
        }
    }
}

/**
 * The toolbar arrow closes an open search; with no search open it leaves the screen.
 */
private fun ProductSearchScreenNavigateBack(viewModel: GeneralSearchViewModel, actions: ComposeActions) {
    if (viewModel.showSearch) {
        viewModel.closeSearch()
    } else {
        actions.navigateUp()
    }
}

/**
 * Suggestions show until a search is submitted; after that, the results.
 */
@Composable
private fun ProductSearchScreenLoadingContent(viewModel: GeneralSearchViewModel, actions: ComposeActions) {
    if (viewModel.isSearchSubmitted) {
        Products(viewModel.itemListItems, viewModel.products, viewModel, actions)
    } else {
        SearchSuggestions(viewModel, actions)
    }
}

/**
 * A single lazy list, in order: a header line, redirect rows, plain search suggestions, an
 * optional recipe header, then recipe rows. One focus manager is read once and shared by every row
 * type.
 */
@Composable
fun SearchSuggestions(
    generalSearch: GeneralSearchViewModel, actions: ComposeActions,
    overrideRecipe: (() -> Unit)? = null
) {
    val focusManager = (LocalFocusManager.current)
    LazyColumn {
        item {
            Text(
                text = "${stringResource(R.string.search_suggestions)}:",
                modifier = Modifier.padding(4.dp, 10.dp),
                textAlign = TextAlign.Start,
                style = primaryBoldText(
                    14.sp
                )
            )
        }
        itemsIndexed(generalSearch.redirectSuggestions) { _, item ->
            SearchRedirectRow(item, actions, focusManager)
        }
        itemsIndexed(generalSearch.searchSuggestions) { _, item ->
            SearchSuggestionRow(item, generalSearch, focusManager)
        }
        // The recipe header needs recipe suggestions and non-empty input, unless overrideRecipe is
        // given, which forces it on. The recipe rows below are not gated this way. With empty
        // input, three recipe suggestions and no override, the three rows show without a header.
        if ((generalSearch.recipeSuggestions.isNotEmpty() && generalSearch.inputText.isNotEmpty()) ||
            overrideRecipe != null
        ) {
            item {
                SearchRecipeHeader(generalSearch, overrideRecipe, actions)
            }
        }
        itemsIndexed(generalSearch.recipeSuggestions) { _, item ->
            RecipeSuggestionRow(item, actions, focusManager)
        }
    }
}

/**
 * An empty products array shows only the empty-results message and ignores items. Otherwise the
 * filter header, the grid and a loading-more indicator are stacked in a column.
 */
@Composable
fun Products(
    items: ItemListItems?,
    products: Array<ProductModule>,
    viewModel: GeneralSearchViewModel,
    actions: ComposeActions
) {
    if (products.isNotEmpty()) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The filter header is left out when specialTreatment is MODIFY_ORDER_ADD_FROM_PDP.
            // count is defaulted to 0 here, so this caller always passes a non-null count and the
            // header always takes its plural branch.
            if (viewModel.specialTreatment != ProductTreatment.MODIFY_ORDER_ADD_FROM_PDP) {
                SearchResultsFilterHeader(
                    viewModel.inputText, viewModel.count ?: 0, viewModel.filterBundle,
                    { filterOption ->
                        viewModel.filterBundle(filterOption)
                    }, { filterSelectedOption ->
                        viewModel.filterBundle(filterSelectedOption)
                    }, actions
                )
            }
            // weight(1f) lets the grid take the remaining height so the loading indicator below it
            // stays on screen. The view model and items are cast to the types ComposeEcommModule
            // takes.
            Box(
                modifier = Modifier.weight(1.0f),
                contentAlignment = Alignment.TopStart
            ) {
                ComposeEcommModule(viewModel as EcommViewModel, items as ItemListItems, actions)
            }
            InfiniteLoadingIndicator(viewModel.isLoadingMore)
        }
    } else {
        EmptyResultsList(stringResource(R.string.search_empty_message))
    }
}

/**
 * Draws a title row with optional FILTER and SORT buttons, a divider, and a chip row for applied
 * filters. Both removal callbacks come from the caller, which decides how a removed option or tag
 * changes the filters.
 */
@Composable
fun SearchResultsFilterHeader(
    inputText: String,
    count: Int?,
    filterBundle: FilterBundleObject?,
    removeFilterOption: (FilterSelectedOption?) -> Unit,
    removeFilterTag: (FilterTagConfiguration) -> Unit,
    actions: ComposeActions
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            // The title column is capped at 70dp and scrolls, so a long query does not push the
            // buttons off the row. weight(1f) gives the buttons their own width first.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = 0.dp, max = 70.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top, horizontalAlignment =
                Alignment.Start
            ) {
                val titleText: String
                // count is passed twice: once to choose the plural form and once as the first
                // format argument, with inputText as the second. With count 1 and "milk", the
                // singular form is filled with 1 and "milk". Without a count, a non-blank query
                // uses results_for, and a blank one gives an empty title.
                if (count != null) {
                    titleText = LocalContext.current.resources.getQuantityString(
                        R.plurals.search_search_results_plural,
                        count,
                        count,
                        inputText
                    )
                } else if (inputText.isNotBlank()) {
                    titleText = stringResource(R.string.results_for, inputText)
                } else {
                    titleText = ""
                }
                Text(
                    text = titleText, modifier = Modifier
                        .padding(12.dp)
                        .fillMaxWidth(),
                    style = primaryMediumText(14.sp, MaterialTheme.colors.colorAccentGray3())
                )
            }
            // Each button shows only when its matching activity on actions is non-null. The click
            // handlers call openFilters and openSort.
            if (actions.filterActivity != null) {
                Box(modifier = Modifier
                    .clickable { actions.openFilters() }
                    .padding(12.dp), contentAlignment = Alignment.TopStart) {
                    Text(
                        text = stringResource(R.string.filter).uppercase(),
                        modifier = Modifier.align(Alignment.Center),
                        style = primaryMediumText(14.sp, MaterialTheme.colors.onBackground)
                    )
                }
            }
            if (actions.sortActivity != null) {
                Box(modifier = Modifier
                    .clickable { actions.openSort() }
                    .padding(12.dp), contentAlignment = Alignment.TopStart) {
                    Text(
                        text = stringResource(R.string.sort_title).uppercase(),
                        modifier = Modifier.align(Alignment.Center),
                        style = primaryMediumText(14.sp, MaterialTheme.colors.onBackground)
                    )
                }
            }
        }
        Divider(1)
        // The == true checks make a null bundle, or null lists, count as "no filters", so the chip
        // row shows only when at least one of the two lists actually has entries.
        if (filterBundle?.appliedSingleSelects?.isNotEmpty() == true ||
            filterBundle?.appliedFilters?.isNotEmpty() == true
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(1.dp)
                    .padding(bottom = 12.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                FiltersRow(filterBundle, removeFilterOption, removeFilterTag)
            }
        }
    }
}

/**
 * Centers an icon, a bold title and an optional subtitle in the full available space. The subtitle
 * is left out entirely when it is null rather than drawn empty.
 */
@Composable
fun EmptyResultsList(title: String, subtitle: String? = null) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_tab_cart_vd),
            contentDescription = null,
            modifier = Modifier.size(100.dp),
            colorFilter =
            ColorFilter.tint(MaterialTheme.colors.onBackground)
        )
        Text(
            text = title,
            modifier = Modifier.padding(top = 16.dp),
            style = primaryBoldText(24.sp, MaterialTheme.colors.onBackground),
            textAlign = TextAlign.Center
        )
        if (subtitle != null) {
            Text(
                text = subtitle,
                modifier = Modifier.padding(start = 15.dp, top = 20.dp, end = 15.dp),
                style = primaryMediumText(17.sp),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Previews only the empty-results state, using the same message that Products shows when no
 * products come back.
 */
@Preview
@Composable
fun ProductSearchPreview() {
    ERetailTheme {
        EmptyResultsList(stringResource(R.string.search_empty_message))
    }
}

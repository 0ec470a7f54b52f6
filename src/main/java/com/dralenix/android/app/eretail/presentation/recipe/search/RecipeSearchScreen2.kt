/*
 * Builds the recipe search screen in Compose. It draws a toolbar, then a loading/message wrapper
 * holding a search bar and either search suggestions or search results. All state is read from one
 * GeneralSearchViewModel, and user input goes back to it through its update, submit, clear and
 * filter methods. The results header shows the total count and a filter link, and adds a row of
 * applied filters when any are active. Navigation goes through ComposeActions.
 */
package com.dralenix.android.app.eretail.presentation.recipe.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.colorAccentGray3
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.shared.GeneralSearchViewModel
import com.dralenix.android.app.eretail.presentation.shared.SearchBar
import com.dralenix.android.app.eretail.presentation.shared.Divider
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.presentation.shared.grid.ComposeEcommModule
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.presentation.shared.mutable.ItemListItems
import com.dralenix.android.app.eretail.presentation.shared.search.EmptyResultsList
import com.dralenix.android.app.eretail.presentation.shared.search.SearchSuggestions
import com.dralenix.android.app.eretail.presentation.shared.ui.InfiniteLoadingIndicator
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.context.GlobalContext

@Composable
fun RecipeSearchScreen2(
    actions: ComposeActions,
    model: GeneralSearchViewModel = run {
        // Throws at once when no owner is provided, because ViewModelProvider needs a store to
        // keep the view model in.
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // Takes the root scope from Koin's global context, so Koin must already be started when
        // this default is evaluated.
        val rootScope = GlobalContext.get().scopeRegistry.rootScope
        // Keys: no qualifier, no parameters
        remember(null, null) {
            val vmClass = GeneralSearchViewModel::class
            val factory = KoinViewModelFactory(vmClass, rootScope, null, null)
            // ViewModelProvider returns the instance already stored in the owner if there is one.
            // The factory only runs on first creation, so later recompositions reuse the same view
            // model.
            ViewModelProvider(viewModelStoreOwner, factory)
                .get(vmClass.java)
        }
    }
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ERetailToolbar(
            text = stringResource(R.string.recipes),
            onPop = {
                actions.navigateUp()
            }
        )
        // The whole search area is passed as content to the wrapper, together with the current
        // value of model.state.
        LoadingAndMessageWrapper(
            state = model.state.value,
            actions = actions
        ) {
            Column(
                modifier = Modifier.padding(top = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                SearchBar(
                    hint = stringResource(R.string.recipes_hint),
                    onTextChanged = model::onTextUpdate,
                    onSubmit = { model.onSubmitSearch() },
                    onXClicked = model::clearSearch,
                    fillText = model.inputText
                )
                // Suggestions are shown until a search is submitted. After that the screen shows
                // either the empty-results message or the result list.
                if (model.isSearchSubmitted) {
                    if (model.recipes.isEmpty()) {
                        EmptyResultsList(
                            title = stringResource(id = R.string.search_empty_message)
                        )
                    } else {
                        TotalRecipeAndFilter2(viewModel = model, actions = actions)
                        // Only the first module gets a new title. The module object is changed in
                        // place during composition, so the title is set again on every
                        // recomposition. For example, an applied term "pasta" is formatted into
                        // recipes_term_list_title, while a null or empty term gives the default
                        // title.
                        val module = model.itemListItems?.itemListModules?.firstOrNull()
                        module?.let {
                            if (model.filterBundle?.appliedTerm.isNullOrEmpty()) {
                                it.title = stringResource(R.string.recipes_default_list_title)
                            } else {
                                it.title = String.format(
                                    stringResource(R.string.recipes_term_list_title),
                                    model.filterBundle?.appliedTerm ?: ""
                                )
                            }
                        }
                        ComposeEcommModule(
                            viewModel = model, data = model.itemListItems as ItemListItems,
                            actions = actions
                        )
                        // Footer indicator driven by model.isLoadingMore, with loading text
                        // specific to recipes.
                        InfiniteLoadingIndicator(
                            isLoadingMore = model.isLoadingMore,
                            resString = R.string.recycler_infinite_scroll_loading_recipes
                        )
                    }
                } else {
                    // overrideRecipe submits the current input text as the search query.
                    SearchSuggestions(
                        generalSearch = model,
                        actions = actions,
                        overrideRecipe = { model.onSubmitSearch(model.inputText) }
                    )
                }
            }
        }
    }
}

@Composable
fun TotalRecipeAndFilter2(viewModel: GeneralSearchViewModel, actions: ComposeActions) {
    // Uses the total from paging details when present. Otherwise it falls back to the number of
    // recipes loaded; for example, null pagingDetails with 20 loaded recipes gives 20.
    val totalRecipe = viewModel.pagingDetails?.totalItems ?: viewModel.recipes.size
    val filterBundle = viewModel.filterBundle
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .padding(12.dp)
        ) {
            val context = LocalContext.current
            // The count chooses the plural form and is also formatted into it. For example, 1
            // selects the singular form, while 25 selects the plural form with 25 filled in.
            val resultsText = context.resources.getQuantityString(
                R.plurals.recipes_count_plural,
                totalRecipe,
                totalRecipe
            )
            Text(
                text = resultsText,
                Modifier.align(Alignment.CenterStart),
                style = primaryMediumText(
                    fontSize = 14.sp,
                    color = colorAccentGray3(MaterialTheme.colors)
                )
            )

            // The upper-cased filter label is clickable and opens the filter screen through
            // actions.
            Text(
                text = stringResource(R.string.filter).uppercase(),
                Modifier
                    .align(Alignment.CenterEnd)
                    .clickable {
                        actions.openFilters()
                    },
                style = primaryMediumText(
                    fontSize = 14.sp,
                    color = MaterialTheme.colors.onBackground
                )
            )
        }
        // The row is shown only when at least one single-select or filter is applied. A null
        // bundle makes both checks false, so the row is hidden.
        if (filterBundle?.appliedSingleSelects?.isNotEmpty() == true || filterBundle?.appliedFilters?.isNotEmpty() == true) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .shadow(1.dp)
                    .padding(bottom = 12.dp)
            ) {
                // Both removal callbacks pass their argument to the same viewModel.filterBundle
                // method.
                FiltersRow(
                    filterBundle = filterBundle,
                    removeSingleSelect = {
                        viewModel.filterBundle(it)
                    },
                    removeFilter = {
                        viewModel.filterBundle(it)
                    }
                )
            }
        }
        // A divider closes the header whether or not the filters row was shown.
        Divider(1)
    }
}

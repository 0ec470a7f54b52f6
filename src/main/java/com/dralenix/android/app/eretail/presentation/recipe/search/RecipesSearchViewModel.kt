/*
 * Loads recipe search results for the current filter bundle and publishes them to the shared
 * search state. Construction prepares the bundle and starts the first load. A submitted term or a
 * forced refresh calls getRecipes again. On success, getRecipes stores the list items and paging
 * details; on failure, it shows an error whose retry runs the load again.
 */
package com.dralenix.android.app.eretail.presentation.recipe.search

import androidx.lifecycle.viewModelScope

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.crapwrapper.Modules
import com.dralenix.android.app.eretail.model.response.itemlist.PagingDetails
import com.dralenix.android.app.eretail.presentation.shared.GeneralSearchViewModel
import com.dralenix.android.app.eretail.ui.fulfillment.FilterBundleObject
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecipesSearchViewModel(viewModelDependencies: ViewModelDependencies) :
    GeneralSearchViewModel(viewModelDependencies) {
    private var recipesSearch: Job? = null

    init {
        onForceRefresh = { getRecipes() }
        searchType = 4

        // A bundle may already exist; only a missing one is created, and its source is overwritten
        // in both cases.
        if(filterBundle == null) filterBundle = FilterBundleObject(103)

        filterBundle?.source = 103
        getRecipes()
    }

    fun getRecipes() {
        state.setLoadingState(true)
        val queryMap = hashMapOf<String, String>()
        val single = filterBundle?.appliedSingleSelects ?: arrayOf()

        // Only single selects with a non-blank id become query entries, keyed by filter name. If
        // two options share a name, the later id replaces the earlier one.
        for (option in single) {
            if (option.id.isNotBlank()) {
                queryMap[option.filterName] = option.id
            }
        }

        // Cancel a search that is still running before starting a new one
        viewModelScope.launch {
            recipesSearch?.let {
                if (it.isActive) {
                    it.cancelAndJoin()
                }
            }
        }

        recipesSearch = viewModelScope.launch {
            val recipes = mCaller.getRecipes(
                filterBundle?.appliedTerm,
                filterBundle?.appliedFilters,
                queryMap)
            // Results are handled on the main dispatcher before state is updated.
            withContext(Dispatchers.Main) {
                when (recipes.isSuccessful) {
                    true -> {
                        val response = recipes.body()
                        // A missing item list becomes an empty array. Only the first page detail
                        // module is used, and paging details come from the last item list module.
                        val items = response.itemListModules ?: arrayOf()
                        val banners = response.bannerModules
                        val others = response.pageDetailModules
                        itemListItems = getItemListItems(items, banners, null, others?.firstOrNull())
                        updateSearchResults(response, response.itemListModules?.lastOrNull()?.pagingDetails)
                        state.setLoadingState(false)
                    }
                    false -> {
                        state.value = getLoadingMessageError(
                            R.string.loading_get_recipes,
                            recipes.parsedError
                        ) {
                            getRecipes()
                        }
                    }
                }
            }
        }
    }

    override fun onSubmitSearch(text: String, onDone: (Modules, PagingDetails?) -> Unit) {
        // A blank term is stored as null, so the request carries no term; onDone is never called,
        // and results arrive through getRecipes.
        filterBundle?.appliedTerm = text.ifBlank { null }
        getRecipes()
    }
}

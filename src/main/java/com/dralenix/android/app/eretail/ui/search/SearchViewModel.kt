/*
 * Runs a product search for the term held in the shared filter bundle and turns the response into
 * grid items and search results. onSubmitSearch stores the term and calls getProducts, which
 * cancels pending suggestion jobs, gathers filters and sort, and fetches results in a coroutine. A
 * failed fetch is retried once silently, then shown as an error with a retry action. onNewModule
 * rebuilds the same view state from modules supplied directly, and also refreshes the filter
 * options.
 */
package com.dralenix.android.app.eretail.ui.search

import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.PageDetailModule
import com.dralenix.android.app.eretail.model.response.crapwrapper.Modules
import com.dralenix.android.app.eretail.model.response.itemlist.PagingDetails
import com.dralenix.android.app.eretail.network.ERetailCallerMaster
import com.dralenix.android.app.eretail.presentation.shared.GeneralSearchViewModel
import com.dralenix.android.app.eretail.ui.fulfillment.FilterBundleObject
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import kotlinx.coroutines.launch

class SearchViewModel(viewModelDependencies: ViewModelDependencies): GeneralSearchViewModel(viewModelDependencies) {

    var mSearchTermExtra: String? = null
    var mSearchDepartmentExtra: String? = null

    init {
        // A forced refresh repeats the search with the current bundle, so it allows one silent
        // retry.
        onForceRefresh = {
            getProducts()
        }

        val currentBundle = filterBundle
        // Only creates a bundle when the base class has none, so an existing bundle and its
        // applied term and filters are kept.
        if (currentBundle == null){
            filterBundle = FilterBundleObject(100)
        }
    }

    fun getProducts(retry: Boolean = true, barcode: Boolean = false) {
        for (job in mSuggestionJobs) {
            job.cancel()
        }
        // Cancelling and replacing the list first stops in-flight suggestion results from arriving
        // after this search's results.
        mSuggestionJobs = ArrayList()

        val term = filterBundle?.appliedTerm ?: ""
        // A null bundle or empty term ends here, before analytics or the loading state are
        // touched.
        if (term.isEmpty()) return

        mAnalytics2.products_searched(term, "global")
        state.setLoadingState(true)

        // Collect the selected single-choice filters (filter name -> option id)
        val filterMap = HashMap<String, String>()
        val appliedSingleSelects = filterBundle?.appliedSingleSelects ?: emptyArray()
        for (selectedItem in appliedSingleSelects) {
            // Blank ids are skipped; if two selections share a filter name, the later one
            // overwrites the earlier.
            if (selectedItem.id.isNotBlank()) {
                filterMap[selectedItem.filterName] = selectedItem.id
            }
        }

        viewModelScope.launch {
            (mCaller as ERetailCallerMaster).getSearchResults(
                term = term,
                appliedFilters = filterBundle?.appliedFilters,
                appliedSort = filterBundle?.appliedSort,
                departmentFilter = filterMap
            ).run {
                if (isSuccessful()) {
                    state.setLoadingState(false)

                    val responseModules = body() as Modules
                    val modules = transformResponse(responseModules)
                    // With no page detail module, an empty one is built so the quoted term can
                    // still be set as the list title.
                    val pageModule = responseModules.pageDetailModules?.firstOrNull()?: PageDetailModule("","")
                    pageModule.savedItemListModuleTitle = "\"$term\""
                    // Only the last item list module feeds the grid and paging details.
                    itemListItems = getItemListItemsGrid(modules.itemListModules?.lastOrNull(), null, pageModule)

                    updateSearchResults(modules = modules, pagingDetails = modules.itemListModules?.lastOrNull()?.pagingDetails)

                }
                else {
                    // The first failure retries once with retry false; a second failure takes the
                    // else branch instead.
                    if (retry) getProducts(false)
                    else {
                        // The error's retry action also passes false, so each later failure shows
                        // the error again.
                        state.setLoadingMessageError(R.string.loading_search_failed, parsedError) {
                            getProducts(false)
                        }
                    }
                }
            }
        }
    }

    fun onNewModule(modules: Modules) {
        val items = modules.itemListModules?.lastOrNull()
        itemListItems = getItemListItemsGrid(items, null, modules.pageDetailModules?.firstOrNull())

        updateSearchResults(modules = modules, pagingDetails = modules.itemListModules?.lastOrNull()?.pagingDetails)

        filterBundle?.apply {
            // Unlike getProducts, this path also replaces the bundle's filter and sort options.
            options = modules.filterAndSortModules?.firstOrNull()
        }
    }

    override fun onSubmitSearch(text: String, onDone: (Modules, PagingDetails?) -> Unit) {
        filterBundle?.appliedTerm = text
        if (text.isBlank()){
            // A blank term reports empty modules through onDone; otherwise results arrive through
            // getProducts rather than onDone.
            onDone(Modules(), null)
            return
        }
        getProducts()
    }

    /**
     * Changes the given modules in place and returns the same instance.
     */
    fun transformResponse(moduleIn: Modules) : Modules{

        moduleIn.itemListModules?.forEach {
            // A module whose product items are null or empty keeps its title.
            if (it.items.productItems?.isNotEmpty() == true) {
                it.title = null // hide title
            }
        }
        return moduleIn
    }
}

/*
 * Runs a product search for the term held in the shared filter bundle and turns the server's
 * modules into grid items for the screen. A submitted term goes through onSubmitSearch into
 * getProducts. getProducts sends the term, filters, sort and single-select choices, then passes
 * the transformed reply to getItemListItemsGrid and updateSearchResults. onNewModule takes the
 * same route for modules that arrive some other way. Every request reads the filter bundle, so it
 * must hold the term before getProducts runs.
 */
package com.dralenix.android.app.eretail.presentation.search

import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.PageDetailModule
import com.dralenix.android.app.eretail.model.response.crapwrapper.Modules
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule
import com.dralenix.android.app.eretail.model.response.itemlist.PagingDetails
import com.dralenix.android.app.eretail.network.ERetailCallerMaster
import com.dralenix.android.app.eretail.presentation.shared.GeneralSearchViewModel
import com.dralenix.android.app.eretail.ui.fulfillment.FilterBundleObject
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import kotlinx.coroutines.launch

class SearchViewModel(viewModelDependencies: ViewModelDependencies) : GeneralSearchViewModel(viewModelDependencies) {

    /**
     * The correlation id the server returned with the last search results.
     */
    var pimCorrelationId: String? = null

    init {
        // A forced refresh repeats the current search and moves the saved scroll position back to
        // the top.
        onForceRefresh = {
            getProducts()
            columnScrollSaver.setTop()
        }
        // An existing bundle is kept, so a term and filters set before this point survive.
        if (filterBundle == null) {
            filterBundle = FilterBundleObject(100)
        }
    }

    fun getProducts(retry: Boolean = true, barcode: Boolean = false) {
        val appliedTerm = filterBundle?.appliedTerm ?: ""
        // A missing bundle or an empty term sends no request and leaves the loading state
        // unchanged.
        if (appliedTerm.isEmpty()) return
        mAnalytics2.products_searched(appliedTerm, "global")
        state.setLoadingState(true)

        // Maps each filter name to its chosen id, dropping blank ids; a later entry with the same
        // name overwrites an earlier one.
        val singleSelects = hashMapOf<String, String>()
        for (singleSelect in filterBundle?.appliedSingleSelects ?: emptyArray()) {
            if (!singleSelect.id.isBlank()) {
                singleSelects[singleSelect.filterName] = singleSelect.id
            }
        }


        viewModelScope.launch {
            val response = (mCaller as ERetailCallerMaster).getSearchResults(
                appliedTerm,
                filterBundle?.appliedFilters,
                filterBundle?.appliedSort,
                singleSelects
            )
            if(response.isSuccessful){
                state.setLoadingState(false)
                // A successful response is assumed to carry a body.
                val apiResults = response.body()!!

                pimCorrelationId = response.correlationId

                val transformed = transformResponse(apiResults)

                val pageDetails = apiResults.pageDetailModules?.firstOrNull()?: PageDetailModule("", "")

                // The saved title is the term wrapped in quotes, so a search for shoes shows
                // "shoes".
                pageDetails.savedItemListModuleTitle = "\"$appliedTerm\""

                // Only the last item list module feeds the grid and the paging details.
                itemListItems = getItemListItemsGrid(transformed.itemListModules?.lastOrNull(), null, pageDetails)

                val pagingDetails = transformed.itemListModules?.lastOrNull()?.pagingDetails
                updateSearchResults(transformed, pagingDetails)
            } else{
                // The first failure retries once on its own with retry off. A second failure shows
                // the error, and its retry action also runs with retry off, so a manual attempt
                // that fails shows the error again without another automatic retry.
                if(retry){
                    getProducts(false)
                } else {
                    state.setLoadingMessageError(R.string.loading_search_failed, response.parsedError){
                        getProducts(false)
                    }
                }
            }
        }


    }

    fun onNewModule(modules: Modules){
        val pagingDetails = modules.itemListModules?.lastOrNull()?.pagingDetails
        val listModule = modules.itemListModules?.lastOrNull()
        // Page details may be null here, whereas getProducts supplies an empty default.
        itemListItems = getItemListItemsGrid(listModule, null, modules.pageDetailModules?.firstOrNull())

        updateSearchResults(modules, pagingDetails)

        // The filter options are replaced by the first filter and sort module, or set to null when
        // there is none.
        filterBundle?.options = modules.filterAndSortModules?.firstOrNull()
    }

    override fun onSubmitSearch(text: String, onDone: (moduleList: Modules, pagination: PagingDetails?) -> Unit) {
        // The term is stored even when blank, so a later getProducts returns early.
        filterBundle?.appliedTerm = text

        if (text.isBlank()) {
            // Blank text clears the results with empty modules and no paging. A non-blank term
            // reports through updateSearchResults instead of onDone.
            onDone.invoke(Modules(), null)
            return
        }
        getProducts()
    }

    // if we don't want title to display with data
    private fun transformResponse(moduleIn: Modules): Modules {
        // Changes the modules in place and returns the same object. Modules with product items
        // lose their title. Empty modules and those that are not ItemListModule keep theirs.
        val list = moduleIn.itemListModules ?: arrayOf()
        for (module in list){
            if(module.items.productItems?.isNotEmpty() == true) {
                (module as? ItemListModule)?.title = null
                (module as? ItemListModule)?.showTitle = false
            }
        }

        return moduleIn
    }

}

/**
 * Puts the saved scroll position back at the top of the list.
 */
private fun EcommViewModel.ScrollSaver.setTop() {
    scrollPosition = 0
    firstVisibleItemIdx = 0
    firstVisibleItemOffset = 0
}

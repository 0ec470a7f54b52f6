/*
 * Runs a product search for the list screen and loads the results into the view model. Empty text
 * stops early with an error whose click callback repeats the same search. Otherwise it logs
 * analytics, collects the applied single-select filters, and calls the search. A successful
 * response is cut down to its last item list module before items are built and onDone is called. A
 * failed response shows an error with a retry callback.
 */
package com.dralenix.android.app.eretail.presentation.list.view

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.crapwrapper.Modules
import com.dralenix.android.app.eretail.model.response.itemlist.PagingDetails

suspend fun ViewListViewModel.searchListItems(text: String, onDone: (Modules, PagingDetails?) -> Unit) {
    // Only a zero-length string is rejected here, so text made only of spaces still reaches the
    // search call.
    if (text.isEmpty()) {
        state.setLoadingMessageError(R.string.places_search_error, null, onClick = SubmitSearchCallback(this@searchListItems, text, onDone))
        return
    }
    mAnalytics2.products_searched(text, "add to list")
    state.setLoadingState(true)
    // Maps each filter name to its selected id; entries with a null or blank id are left out.
    val map = HashMap<String, String>()
    filterBundle?.appliedSingleSelects?.forEach {
        if (!it.id.isNullOrBlank()) {
            map[it.filterName] = it.id
        }
    }
    filterBundle?.appliedTerm = text
    val response = mCaller.getSearchResults(text, filterBundle?.appliedFilters, filterBundle?.appliedSort, map)
    if (response.isSuccessful) {
        val modules = response.body()
        // Keep only the last item list module, shown without its title
        val itemListModule = modules.itemListModules?.lastOrNull()
        itemListModule?.title = null
        modules.itemListModules = if (itemListModule == null) emptyArray() else arrayOf(itemListModule)
        // Items are built from at most one module, using the first page details module when one
        // exists.
        itemListItems = getItemListItems(modules.itemListModules ?: emptyArray(), null, pageDetails = modules.pageDetailModules?.firstOrNull())
        onDone.invoke(modules, itemListModule?.pagingDetails)
        filterBundle?.options = modules.filterAndSortModules?.lastOrNull()
        state.setLoadingState(false)
    } else {
        // Failure uses the retry callback, not the SubmitSearchCallback used for empty text.
        state.setLoadingMessageError(R.string.places_search_error, response.parsedError, onClick = SubmitSearchRetryCallback(this@searchListItems, text, onDone))
    }
}

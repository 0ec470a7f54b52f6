package com.dralenix.android.app.eretail.presentation.list.view

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.crapwrapper.Modules
import com.dralenix.android.app.eretail.model.response.itemlist.PagingDetails

suspend fun ViewListViewModel.onSubmitSearch(text: String, onDone: (Modules, PagingDetails?) -> Unit) {
    // Empty text fails fast with a retry; no analytics event or request is sent.
    if (text.isEmpty()) {
        setLoadingMessageError(state, R.string.places_search_error, retry = SubmitSearchRetry(this@onSubmitSearch, text, onDone))
        return
    }
    mAnalytics2.products_searched(text, "add to list")
    setLoadingState(state, true)
    val map = HashMap<String, String>()
    // Blank ids are skipped; a repeated filterName keeps the last id.
    filterBundle?.appliedSingleSelects?.forEach {
        if (!it.id.isNullOrBlank()) {
            map[it.filterName] = it.id
        }
    }
    // Stored before the call, so the term stays even if the call fails.
    filterBundle?.appliedTerm = text
    val response = mCaller.getSearchResults(text, filterBundle?.appliedFilters, filterBundle?.appliedSort, map)
    if (response.isSuccessful) {
        val modules = response.body()
        // Keep only the last item list module, shown without its title
        val itemListModule = modules.itemListModules?.lastOrNull()
        itemListModule?.title = null
        modules.itemListModules = if (itemListModule == null) emptyArray() else arrayOf(itemListModule)
        setItemListItems(getItemListItems(modules.itemListModules ?: emptyArray(), null, pageDetailModules = modules.pageDetailModules?.firstOrNull()))
        // onDone sees the trimmed modules before filter options update and loading clears.
        onDone.invoke(modules, itemListModule?.pagingDetails)
        filterBundle?.options = modules.filterAndSortModules?.lastOrNull()
        setLoadingState(state, false)
    } else {
        setLoadingMessageError(state, R.string.places_search_error, response.parsedError, retry = SubmitSearchErrorRetry(this@onSubmitSearch, text, onDone))
    }
}

/*
 * Loads a custom page's modules using the current filter bundle. It publishes them twice: as the
 * shared search item list and as a list ordered by the page's layout. Both force-refresh and
 * search submission are routed to getData, so each refresh reloads the whole page. The loading
 * state is set before the request and cleared on success. A failure instead shows an error message
 * whose retry calls getData again.
 */
package com.dralenix.android.app.eretail.presentation.custom_page

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.PageDetailModule
import com.dralenix.android.app.eretail.model.response.crapwrapper.Modules
import com.dralenix.android.app.eretail.model.response.itemlist.PagingDetails
import com.dralenix.android.app.eretail.presentation.shared.GeneralSearchViewModel
import com.dralenix.android.app.eretail.presentation.shared.mutable.ItemListItems
import com.dralenix.android.app.eretail.ui.fulfillment.FilterBundleObject
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CustomPageViewModel(
    viewModelDependencies: ViewModelDependencies
) : GeneralSearchViewModel(viewModelDependencies) {

    /**
     * Holds the same modules as itemListItems, but arranged by the layout order when one is
     * present; it stays null until the first successful load.
     */
    var customPageItems: ItemListItems? by mutableStateOf(null)

    init {
        onForceRefresh = { getData() }
        searchType = 5
        // An inherited bundle is kept, but its source is overwritten with the same value a new
        // bundle gets.
        if (filterBundle == null) filterBundle = FilterBundleObject(105)
        filterBundle?.source = 105
    }

    fun getData() {
        state.setLoadingState(true)
        // Keyed by filter name and holding only single-selects with a non-blank id. If two options
        // share a name, the later one wins.
        val filterByName = HashMap<String, String>()
        val options = filterBundle?.appliedSingleSelects ?: arrayOf()
        for (option in options) {
            if (!option.id.isBlank())
                filterByName[option.filterName] = option.id
        }
        viewModelScope.launch {
            // Requires filterBundle and its customPageId to be non-null at this point, since the
            // cast to String throws otherwise.
            val response = mCaller.getCustomPage(
                customPageId = filterBundle?.customPageId as String,
                appliedFilters = filterBundle?.appliedFilters,
                appliedSort = filterBundle?.appliedSort,
                departmentFilter = filterByName
            )
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    response.body().data.item.modules.let {
                        val pageDetail =
                            it.pageDetailModules?.firstOrNull() ?: PageDetailModule("", "")
                        itemListItems =
                            getItemListItems(
                                it.itemListModules ?: arrayOf(),
                                it.bannerModules,
                                pageDetails = pageDetail
                            )
                        // Paging details are taken from the last item list module, so a page with
                        // none passes null.
                        updateSearchResults(it, it.itemListModules?.lastOrNull()?.pagingDetails)
                        val order = it.moduleLayout?.orderedModuleLayoutConfiguration?.order
                        customPageItems = getItemListItems(
                            it.itemListModules ?: arrayOf(),
                            it.bannerModules,
                            order,
                            pageDetail
                        )
                    }
                    state.setLoadingState(false)
                } else {
                    state.setLoadingMessageError(
                        R.string.loading_get_products,
                        response.parsedError
                    ) {
                        // Retry runs with whatever filter state is current at that moment.
                        getData()
                    }
                }

            }
        }
    }

    /**
     * Submitting a search reloads the page through getData with the current filter bundle.
     */
    override fun onSubmitSearch(text: String, onDone: (Modules, PagingDetails?) -> Unit) = getData()
}

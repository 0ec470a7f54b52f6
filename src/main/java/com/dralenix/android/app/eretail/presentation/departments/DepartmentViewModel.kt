/*
 * Loads a department page and exposes its items as Compose state. The constructor routes
 * force-refresh and search submission to getData and prepares the shared filter bundle before any
 * fetch. getData turns the bundle into request arguments and calls the caller on viewModelScope.
 * On the main dispatcher it then fills both item lists and the search results, or shows an error
 * with retry.
 */
package com.dralenix.android.app.eretail.presentation.departments

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.crapwrapper.Modules
import com.dralenix.android.app.eretail.model.response.itemlist.PagingDetails
import com.dralenix.android.app.eretail.presentation.shared.GeneralSearchViewModel
import com.dralenix.android.app.eretail.presentation.shared.mutable.ItemListItems
import com.dralenix.android.app.eretail.ui.fulfillment.FilterBundleObject
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DepartmentViewModel(viewModelDependencies: ViewModelDependencies) : GeneralSearchViewModel(viewModelDependencies) {
    /**
     * Read by the UI; stays null until the first successful response.
     */
    var departmentItems by mutableStateOf<ItemListItems?>(null)

    init {
        // A refresh reruns the fetch, so it uses whatever filters are applied at that moment.
        onForceRefresh = { getData() }

        // Search modal settings
        searchType = 6

        // Make the filter bundle
        if (filterBundle == null) {
            // An existing bundle is kept so its selections survive; one is created only when
            // absent.
            filterBundle = FilterBundleObject(101)
        }
        filterBundle?.source = 101
    }

    /**
     * The text and onDone callback are unused; submitting reruns the fetch with the current
     * bundle.
     */
    override fun onSubmitSearch(text: String, onDone: (modules: Modules, pagingDetails: PagingDetails?) -> Unit) {
        getData()
    }

    fun getData() {
        state.setLoadingState(true)

        val params = hashMapOf<String, String>()

        // Selections with a blank id add no parameter; when two selections share a filterName, the
        // later one overwrites the earlier.
        filterBundle?.appliedSingleSelects?.forEach { filterSelectedOption ->
            if (filterSelectedOption.id.isNotBlank())
                params[filterSelectedOption.filterName] = filterSelectedOption.id
        }
        viewModelScope.launch {
            val response = mCaller.getDepartmentPage(
                filterBundle?.selectedDepartment as String,
                filterBundle?.appliedFilters,
                filterBundle?.appliedSort,
                params
            )
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    val modules = response.body()!!.data!!.item!!.modules
                    val mPageDetailModule = modules.pageDetailModules?.firstOrNull()

                    // Built without layout order, while departmentItems below also passes the
                    // module layout order.
                    itemListItems = getItemListItems(items = modules.itemListModules ?: arrayOf(), banners = modules.bannerModules, pageDetails = mPageDetailModule)

                    // Paging details come from the last item-list module.
                    updateSearchResults(modules, modules.itemListModules?.lastOrNull()?.pagingDetails)

                    // A page name that is already set is kept; only an empty one takes the first
                    // page-detail title.
                    if (filterBundle?.customPageName.isNullOrEmpty())
                        filterBundle?.customPageName = modules.pageDetailModules?.firstOrNull()?.title

                    departmentItems = getItemListItems(
                        modules.itemListModules ?: arrayOf(), modules.bannerModules, modules.moduleLayout?.orderedModuleLayoutConfiguration?.order, mPageDetailModule
                    )

                    // Remove spinner
                    state.setLoadingState(false)
                } else {
                    // The last argument retries the whole fetch.
                    state.setLoadingMessageError(
                        R.string.loading_get_products_browse_failed,
                        response.parsedError,
                        0,
                        { getData() })
                }
            }
        }
    }

}

/*
 * Loads a filter-and-sort module for whichever page opened the filter screen and exposes its
 * multi-select options, single-select options and current tab as Compose state. Each user action
 * (applySingleSelect, onMultiSelect, resetFilters, deselectSingleSelectFilter) edits the shared
 * filterBundle and then calls getItems. getItems builds a name-to-id map from the applied single
 * selects and launches the request that matches the bundle's source. Every successful request ends
 * in onItemsSuccess, which splits the options and clears the loading state. filterBundle must be
 * set before getItems, since every request reads its term, filters and ids from it.
 */
package com.dralenix.android.app.eretail.presentation.search

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.filtersort.FilterAndSortModule
import com.dralenix.android.app.eretail.model.response.filtersort.FilterBreadcrumb
import com.dralenix.android.app.eretail.model.response.filtersort.FilterOption
import com.dralenix.android.app.eretail.model.response.filtersort.FilterTagConfiguration
import com.dralenix.android.app.eretail.model.response.filtersort.SingleSelectOption
import com.dralenix.android.app.eretail.network.ERetailCallerMaster
import com.dralenix.android.app.eretail.ui.fulfillment.FilterBundleObject
import com.dralenix.android.app.eretail.ui.fulfillment.FilterSelectedOption
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import kotlinx.coroutines.launch

class FilterViewModel(viewModelDependencies: ViewModelDependencies) : EcommViewModel(viewModelDependencies) {

    var filterBundle: FilterBundleObject? by mutableStateOf(null)
    var selectedFilterTab: FilterOption? by mutableStateOf(null)
    /**
     * multiSelects and singleSelects are only assigned in onItemsSuccess, from the latest
     * response.
     */
    var multiSelects: Array<FilterOption>? by mutableStateOf(null)
    var singleSelects: Array<FilterOption>? by mutableStateOf(null)

    /**
     * Sentinel id for the "All Coupons" option that coupons adds itself; it never counts as a real
     * applied filter.
     */
    private val ALL_ITEMS_ID = "ALL_ITEMS_ID"

    init {
        // onForceRefresh is a base-class hook; assigning it here makes a forced refresh reload
        // this screen's options.
        onForceRefresh = { getItems() }
    }

    fun getItems() {
        state.setLoadingState(true)
        val departmentFilters = HashMap<String, String>()

        // Keys are the stored filter names (already prefixed by applySingleSelect), so an applied
        // ("filters:brand", "42") becomes the entry "filters:brand" to "42". Blank ids are
        // skipped, and a repeated name keeps the later id.
        filterBundle?.appliedSingleSelects?.forEach { opt ->
            if (opt.id.isNotBlank())
                departmentFilters[opt.filterName] = opt.id
        }

        // The bundle's source tells which page the filters were opened from
        when (filterBundle?.source) {
            // A source that matches no branch, including a null bundle, starts no request, so the
            // loading state set above stays on.
            100 -> search(departmentFilters)
            103 -> recipes(departmentFilters)
            104 -> coupons()
            102 -> digitalCirculars(departmentFilters)
            101 -> department(departmentFilters)
            105 -> customPage(departmentFilters)
            else -> {}
        }
    }

    /**
     * Recipes send the term but no sort. The retry flag defaults to true, and the recursive call
     * passes false, so at most two requests are made.
     */
    private fun recipes(departmentFilters: HashMap<String, String>, retry: Boolean = true) {
        viewModelScope.launch {
            val response = mCaller.getRecipes(
                term = filterBundle?.appliedTerm,
                appliedFilters = filterBundle?.appliedFilters,
                departmentFilter = departmentFilters
            )

            if (response.isSuccessful) {
                // Only the first module is used; a null module still reaches onItemsSuccess, which
                // then clears the options.
                val items = response.body().filterAndSortModules?.firstOrNull()
                onItemsSuccess(items)
            } else {
                // A failed request is tried once more before the error is shown
                if (retry) {
                    recipes(departmentFilters, false)
                } else {
                    state.setLoadingMessageError(R.string.loading_get_recipes, response.parsedError, onClick = { getItems() })
                }
            }
        }
    }

    private fun search(departmentFilters: HashMap<String, String>, retry: Boolean = true) {
        viewModelScope.launch {
            // A null or empty term shows the search error straight away, without a request.
            if ((filterBundle?.appliedTerm ?: "").isEmpty()) {
                state.setLoadingMessageError(R.string.loading_search_failed, null, onClick = { getItems() })
            } else {

                // The cast throws if mCaller is not an ERetailCallerMaster.
                val response = (mCaller as ERetailCallerMaster).getSearchResults(
                    term = filterBundle?.appliedTerm ?: "",
                    appliedFilters = filterBundle?.appliedFilters,
                    appliedSort = filterBundle?.appliedSort,
                    departmentFilter = departmentFilters
                )

                if (response.isSuccessful) {
                    val items = response.body().filterAndSortModules?.firstOrNull()
                    onItemsSuccess(items)
                } else {
                    if (retry) {
                        search(departmentFilters, false)
                    } else {
                        state.setLoadingMessageError(R.string.loading_search_failed, response.parsedError, onClick = { getItems() })
                    }
                }
            }
        }
    }

    /**
     * Coupons pass the whole bundle and, unlike search, recipes and circulars, are not retried.
     */
    private fun coupons() {
        viewModelScope.launch {
            val response = mCaller.getCoupons(filterBundle)

            if (response.isSuccessful) {
                val items = response.body().data.item.modules.filterAndSortModules?.firstOrNull()
                items?.filterOptions?.forEach { filterOption ->
                    filterOption.singleSelectFilterConfiguration?.let { singleSelectConfig ->
                        if (singleSelectConfig.filterName == "offerGroupId") {
                            // Reuses the sentinel option if the response already has it; otherwise
                            // it prepends a new one, so "All Coupons" is always first in the
                            // offerGroupId list.
                            val allCouponsOption = singleSelectConfig.options.find { it.id == ALL_ITEMS_ID } ?: run {
                                SingleSelectOption(ALL_ITEMS_ID, "All Coupons", null, null).also {
                                    singleSelectConfig.options = arrayOf(it) + singleSelectConfig.options
                                }
                            }
                            // The sentinel is selected only when no listed option matches a
                            // non-sentinel applied id. For example, applied ids ["7"] with option
                            // "7" present give false, while an empty list or only ALL_ITEMS_ID
                            // give true.
                            allCouponsOption.selected = singleSelectConfig.options.none { option ->
                                filterBundle?.appliedSingleSelects?.any { appliedFilter -> option.id == appliedFilter.id && appliedFilter.id != ALL_ITEMS_ID } == true
                            }
                        }
                    }
                }
                onItemsSuccess(items)
            } else {
                state.setLoadingMessageError(R.string.loading_get_coupons_failed, response.parsedError, onClick = { getItems() })
            }
        }
    }

    /**
     * Circulars send no term and no department id, and get the same single retry as search.
     */
    private fun digitalCirculars(departmentFilters: HashMap<String, String>, retry: Boolean = true) {
        viewModelScope.launch {
            val response = mCaller.getDigitalCircular(
                appliedFilters = filterBundle?.appliedFilters,
                appliedSort = filterBundle?.appliedSort,
                departmentFilter = departmentFilters
            )

            if (response.isSuccessful) {
                val items = response.body().data.item.modules.filterAndSortModules?.firstOrNull()
                onItemsSuccess(items)
            } else {
                if (retry) {
                    digitalCirculars(departmentFilters, false)
                } else {
                    state.setLoadingMessageError(R.string.loading_get_products_browse_failed, response.parsedError, onClick = { getItems() })
                }
            }
        }
    }

    private fun department(departmentFilters: HashMap<String, String>) {
        viewModelScope.launch {
            // The cast fails when no department is set; there is no retry on failure.
            val response = mCaller.getDepartmentPage(
                departmentId = filterBundle?.selectedDepartment as String,
                appliedFilters = filterBundle?.appliedFilters,
                appliedSort = filterBundle?.appliedSort,
                departmentFilter = departmentFilters
            )

            if (response.isSuccessful) {
                val items = response.body().data.item.modules.filterAndSortModules?.firstOrNull()
                onItemsSuccess(items)
            } else {
                state.setLoadingMessageError(R.string.loading_get_products_browse_failed, response.parsedError, onClick = { getItems() })
            }
        }
    }

    private fun customPage(departmentFilters: HashMap<String, String>) {
        viewModelScope.launch {
            // The cast fails when customPageId is null; like department, this request is not
            // retried.
            val response = mCaller.getCustomPage(
                customPageId = filterBundle?.customPageId as String,
                appliedFilters = filterBundle?.appliedFilters,
                appliedSort = filterBundle?.appliedSort,
                departmentFilter = departmentFilters
            )

            if (response.isSuccessful) {
                val items = response.body().data.item.modules.filterAndSortModules?.firstOrNull()
                onItemsSuccess(items)
            } else {
                state.setLoadingMessageError(R.string.loading_get_products_browse_failed, response.parsedError, onClick = { getItems() })
            }
        }
    }

    fun applySingleSelect(filterName: String, option: String, name: String) {
        // Stored names carry a "filters:" prefix, so "brand" is looked up and saved as
        // "filters:brand".
        val index = filterBundle?.appliedSingleSelects?.indexOfFirst { it.filterName == "filters:$filterName" } ?: -1

        if (index == -1) {
            // A new filter name is appended, or starts a one-element array when none are applied
            // yet.
            filterBundle?.appliedSingleSelects = filterBundle?.appliedSingleSelects?.plus(FilterSelectedOption("filters:$filterName", option, name))
                ?: arrayOf(FilterSelectedOption("filters:$filterName", option, name))
        } else {
            if (filterBundle?.appliedSingleSelects?.get(index)?.id == option) {
                // Choosing the id that is already applied returns early, without reloading.
                return
            } else {
                // An existing entry is changed in place, so the array keeps its order and size.
                filterBundle?.appliedSingleSelects?.get(index)?.id = option
                filterBundle?.appliedSingleSelects?.get(index)?.name = name
            }
        }

        getItems()
    }

    /**
     * Toggles a tag filter: an option whose tag id is already applied is removed, every entry with
     * that id, and otherwise it is appended.
     */
    fun onMultiSelect(option: FilterOption) {
        val index =
            filterBundle?.appliedFilters?.indexOfFirst { it.filterTagConfigurationId == option.filterTagConfiguration?.filterTagConfigurationId }
                ?: -1

        filterBundle?.appliedFilters = if (index == -1) {
            // This cast throws if the option has no filterTagConfiguration.
            filterBundle?.appliedFilters?.plus(option.filterTagConfiguration as FilterTagConfiguration) ?: arrayOf(option.filterTagConfiguration as FilterTagConfiguration)
        } else {
            filterBundle?.appliedFilters?.filter { it.filterTagConfigurationId != option.filterTagConfiguration?.filterTagConfigurationId }?.toTypedArray()
        }

        getItems()
    }

    fun onItemsSuccess(response: FilterAndSortModule?) {
        // The previous tab's filter name is read before the state is replaced, so the same tab can
        // be found again in the new response.
        val previousFilter = selectedFilterTab?.singleSelectFilterConfiguration?.filterName

        filterBundle?.options = response

        multiSelects = response?.filterOptions?.filter { it.filterTagConfiguration != null }?.toTypedArray()
        singleSelects = response?.filterOptions?.filter { it.singleSelectFilterConfiguration != null }?.toTypedArray()

        // The first load picks the first single select. A previous tab with no single-select
        // config (a multi-select tab) picks the first multi select. Otherwise the tab with the
        // same filter name in the new response is picked, or null if it is gone.
        selectedFilterTab = if (selectedFilterTab == null) {
            singleSelects?.firstOrNull()
        } else if (previousFilter == null) {
            multiSelects?.firstOrNull()
        } else {
            response?.filterOptions?.firstOrNull { it.singleSelectFilterConfiguration?.filterName == previousFilter }
        }

        state.setLoadingState(false)
    }

    fun changeFilterTab(option: FilterOption) {
        selectedFilterTab = option
    }

    /**
     * With no current single-select tab, the name is empty and the filter is stored as "filters:".
     */
    fun selectItem(option: SingleSelectOption) {
        applySingleSelect(selectedFilterTab?.singleSelectFilterConfiguration?.filterName ?: "", option.id, option.name)
    }

    fun getStarIfAnyApplied(option: FilterOption): String {
        // Returns "*" when any option or breadcrumb id of this tab matches any applied
        // single-select id. Only ids are compared, not filter names.
        return if (option.singleSelectFilterConfiguration?.let { configuration -> configuration.options.any { o -> filterBundle?.appliedSingleSelects?.any { filter -> o.id == filter.id } == true } } == true
            || option.singleSelectFilterConfiguration?.let { configuration -> configuration.breadcrumbs?.any { o -> filterBundle?.appliedSingleSelects?.any { filter -> o.id == filter.id } == true } } == true
        ) {
            "*"
        } else ""
    }

    fun getStarIfMultiSelectApplied(): String {
        // "*" marks that at least one shown multi-select option has its tag id among the applied
        // filters.
        return if (multiSelects?.any { o -> filterBundle?.appliedFilters?.any { filter -> o.filterTagConfiguration?.filterTagConfigurationId == filter.filterTagConfigurationId } == true } == true) {
            "*"
        } else ""
    }

    fun resetFilters() {
        // Both lists are set to empty arrays, not null, so later selections append through plus.
        filterBundle?.appliedSingleSelects = arrayOf()
        filterBundle?.appliedFilters = arrayOf()

        getItems()
    }

    fun selectBreadcrumb(breadcrumb: FilterBreadcrumb) {
        // Breadcrumbs go through the same path as selectItem, under the current tab's filter name.
        applySingleSelect(selectedFilterTab?.singleSelectFilterConfiguration?.filterName ?: "", breadcrumb.id, breadcrumb.name)
    }

    fun deselectSingleSelectFilter(filter: SingleSelectOption) {
        // Removes every applied single select with this id, whatever filter name it was stored
        // under.
        filterBundle?.appliedSingleSelects = filterBundle?.appliedSingleSelects?.filter { it.id != filter.id }?.toTypedArray()

        getItems()
    }
}

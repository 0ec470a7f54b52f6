/*
 * Fetches the filter and sort options for the page that opened the filter screen, using the
 * selections held in mFilterBundle, and publishes the result to observers. A caller sets
 * mFilterBundle and then calls getItems. applySingleSelect and onMultiSelect edit the bundle's
 * selections and then call getItems again. getItems picks one loader by the bundle's source, and
 * on success onItemsSuccess stores the first module back into the bundle, splits its options into
 * multi-select and single-select arrays, and posts an event.
 */
package com.dralenix.android.app.eretail.ui.search.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.model.response.filtersort.FilterAndSortModule
import com.dralenix.android.app.eretail.model.response.filtersort.FilterOption
import com.dralenix.android.app.eretail.network.ERetailCallerMaster
import com.dralenix.android.app.eretail.ui.fulfillment.FilterBundleObject
import com.dralenix.android.app.eretail.ui.fulfillment.FilterSelectedOption
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.Event
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import kotlinx.coroutines.launch

class FilterViewModel(viewModelDependencies: ViewModelDependencies) : EcommViewModel(viewModelDependencies) {
    /**
     * The only value posted here is 3. It is sent after mMultiSelects and mSingleSelects have been
     * refreshed, so observers can read both arrays when the event arrives.
     */
    private val _filterSortModuleLiveData: MutableLiveData<Event<Int>> = MutableLiveData()

    var mFilterBundle: FilterBundleObject? = null

    var mSingleSelects: Array<FilterOption>? = null

    var mMultiSelects: Array<FilterOption>? = null

    val filterSortModuleLiveData: LiveData<Event<Int>> get() { return _filterSortModuleLiveData }

    /**
     * A forced refresh re-runs the same request with the current bundle selections.
     */
    init {
        onForceRefresh = {
            getItems()
        }
    }

    fun getItems() {
        // State 100 is posted even when mFilterBundle is null. In that case source is null, no
        // branch of the when matches, and no request is made.
        postLoadingState(100)
        val dictionary = HashMap<String, String>()
        // Builds the single-select query map, keyed by the stored names that already carry the
        // "filters:" prefix. Entries with a blank id are skipped, and a repeated filterName keeps
        // the later id. For example, ("filters:size", "m") becomes dictionary["filters:size"] =
        // "m".
        mFilterBundle?.appliedSingleSelects?.forEach {
            if (it.id.isNotBlank()) { dictionary[it.filterName] = it.id }
        }
        // Load the page the filter screen was opened from
        when (mFilterBundle?.source) {
            105 -> getCustomPage(dictionary)
            // The coupon request takes the whole bundle, so the dictionary built above is not
            // passed to it.
            104 -> getCoupons()
            101 -> getDepartmentDetails(dictionary)
            102 -> getDigitalCircular(dictionary)
            103 -> recipes(dictionary)
            100 -> search(dictionary)
        }
    }

    private fun recipes(singleSelected: HashMap<String, String>, firstTry: Boolean = true) {
        viewModelScope.launch {
            val response = mCaller.getRecipes(
                mFilterBundle?.appliedTerm,
                mFilterBundle?.appliedFilters,
                singleSelected
            )
            if (response.isSuccessful) {
                val data = response.body()
                onItemsSuccess(data.filterAndSortModules?.firstOrNull())
            } else {
                // A failed first attempt starts one more request in a new coroutine with firstTry
                // false. Only the second failure posts error state 201.
                if (firstTry) {
                    recipes(singleSelected, false)
                } else {
                    postLoadingState(201, response.parsedError)
                }
            }
        }
    }

    private fun search(singleSelected: HashMap<String, String>, firstTry: Boolean = true) {
        viewModelScope.launch {
            val searchValue = mFilterBundle?.appliedTerm ?: ""
            // An empty or missing term posts state 145 and makes no request.
            if (searchValue.isEmpty()) {
                postLoadingState(145, null)
                return@launch
            }
            // The cast throws if mCaller is not an ERetailCallerMaster.
            val response = (mCaller as ERetailCallerMaster).getSearchResults(
                searchValue,
                mFilterBundle?.appliedFilters,
                mFilterBundle?.appliedSort,
                singleSelected
            )
            if (response.isSuccessful) {
                val data = response.body()
                onItemsSuccess(data.filterAndSortModules?.firstOrNull())
            } else {
                // Search is retried once in the same way, and its final failure uses state 145.
                if (firstTry) {
                    search(singleSelected, false)
                } else {
                    postLoadingState(145, response.parsedError)
                }
            }
        }
    }

    private fun getDigitalCircular(singleSelected: HashMap<String, String>, firstTry: Boolean = true) {
        viewModelScope.launch {
            val response = mCaller.getDigitalCircular(
                mFilterBundle?.appliedFilters,
                mFilterBundle?.appliedSort,
                singleSelected
            )
            if (response.isSuccessful) {
                val data = response.body()
                onItemsSuccess(data.data.item.modules.filterAndSortModules?.firstOrNull())
            } else {
                // Retried once, and its final failure posts 110.
                if (firstTry) {
                    getDigitalCircular(singleSelected, false)
                } else {
                    postLoadingState(110, response.parsedError)
                }
            }
        }
    }

    /**
     * This loader is not retried. selectedDepartment must be non-null, or the !! throws before the
     * request starts.
     */
    private fun getDepartmentDetails(singleSelected: HashMap<String, String>) {
        viewModelScope.launch {
            val response = mCaller.getDepartmentPage(
                mFilterBundle?.selectedDepartment!!,
                mFilterBundle?.appliedFilters,
                mFilterBundle?.appliedSort,
                singleSelected
            )
            if (response.isSuccessful) {
                val data = response.body()
                onItemsSuccess(data.data.item.modules.filterAndSortModules?.firstOrNull())
            } else {
                postLoadingState(110, response.parsedError)
            }
        }
    }

    private fun getCoupons() {
        viewModelScope.launch {
            val response = mCaller.getCoupons(mFilterBundle)
            if (response.isSuccessful) {
                val data = response.body()
                onItemsSuccess(data.data.item.modules.filterAndSortModules?.firstOrNull())
            } else {
                postLoadingState(124, response.parsedError)
            }
        }
    }

    private fun getCustomPage(singleSelected: HashMap<String, String>) {
        viewModelScope.launch {
            // customPageId must be non-null, or the !! throws before the request starts.
            val response = mCaller.getCustomPage(
                mFilterBundle?.customPageId!!,
                mFilterBundle?.appliedFilters,
                mFilterBundle?.appliedSort,
                singleSelected
            )
            if (response.isSuccessful) {
                val data = response.body()
                onItemsSuccess(data.data.item.modules.filterAndSortModules?.firstOrNull())
            } else {
                postLoadingState(110, response.parsedError)
            }
        }
    }

    fun applySingleSelect(filterName: String, option: String, name: String) {
        var index = -1
        // Finds the first applied entry whose name is "filters:" plus filterName, so it matches
        // the keys that getItems sends.
        mFilterBundle?.appliedSingleSelects?.forEachIndexed { i, filterSelectedOption ->
            if (index == -1 && filterSelectedOption.filterName == "filters:${filterName}") { index = i }
        }
        if (index == -1) {
            // A filter not seen before is appended. plus returns a new array, so the bundle's
            // property is reassigned.
            mFilterBundle?.let { bundle ->
                bundle.appliedSingleSelects = if (bundle.appliedSingleSelects == null) {
                    arrayOf(FilterSelectedOption("filters:${filterName}", option, name))
                } else {
                    mFilterBundle?.appliedSingleSelects?.plus(FilterSelectedOption("filters:${filterName}", option, name))
                }
            }
        } else {
            // Picking the option that is already applied does nothing and makes no request.
            if (mFilterBundle?.appliedSingleSelects?.get(index)?.id == option) { return }
            // An existing entry is updated in place, so its position in the array stays the same.
            mFilterBundle?.appliedSingleSelects?.get(index)?.id = option
            mFilterBundle?.appliedSingleSelects?.get(index)?.name = name
        }
        getItems()
    }

    fun onMultiSelect(option: FilterOption) {
        var index = -1
        // Works as a toggle matched by filterTagConfigurationId. With [A, B] applied, tapping B
        // leaves [A], and tapping C gives [A, B, C].
        mFilterBundle?.appliedFilters?.forEachIndexed { i, filterSelectedOption ->
            if (index == -1 && filterSelectedOption.filterTagConfigurationId == option.filterTagConfiguration?.filterTagConfigurationId) { index = i }
        }
        mFilterBundle?.let { bundle ->
            if (index == -1) {
                bundle.appliedFilters = if (bundle.appliedFilters == null) {
                    // filterTagConfiguration must be non-null. The options in mMultiSelects always
                    // have one, because onItemsSuccess filters on that.
                    arrayOf(option.filterTagConfiguration!!)
                } else {
                    mFilterBundle?.appliedFilters?.plus(option.filterTagConfiguration!!)
                }
            } else {
                mFilterBundle?.appliedFilters?.let { applied ->
                    bundle.appliedFilters = applied.filter { appliedFilter -> appliedFilter.filterTagConfigurationId != option.filterTagConfiguration?.filterTagConfigurationId }.toTypedArray()
                }
            }
        }
        getItems()
    }

    /**
     * A null response sets the bundle's options and both arrays to null, and the event and state
     * 101 are still posted.
     */
    fun onItemsSuccess(response: FilterAndSortModule?) {
        mFilterBundle?.options = response
        // An option with both configurations appears in both arrays. An option with neither
        // appears in neither.
        mMultiSelects = response?.filterOptions?.filter { it.filterTagConfiguration != null }?.toTypedArray()
        mSingleSelects = response?.filterOptions?.filter { it.singleSelectFilterConfiguration != null }?.toTypedArray()
        _filterSortModuleLiveData.postValue(Event(3))
        postLoadingState(101)
    }
}

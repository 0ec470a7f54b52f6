/*
 * Loads a digital circular through the shared search view model. It builds request parameters from
 * the current filter bundle and turns the response modules into grid items. Search submissions and
 * forced refreshes both run the same load, so typed text is never sent. The init block makes sure
 * a filter bundle exists and tags its source.
 */
package com.dralenix.android.app.eretail.presentation.digital_circular

import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.crapwrapper.Modules
import com.dralenix.android.app.eretail.model.response.itemlist.PagingDetails
import com.dralenix.android.app.eretail.presentation.shared.GeneralSearchViewModel
import com.dralenix.android.app.eretail.ui.fulfillment.FilterBundleObject
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DigitalCircularViewModel(viewModelDependencies: ViewModelDependencies) : GeneralSearchViewModel(
    viewModelDependencies
) {

    fun getDigitalCircular() {
        state.setLoadingState(true)

        val filterParams = HashMap<String, String>()

        // Only single-select filters become plain key/value parameters, while applied filters and
        // sort go to the caller unchanged; with no bundle the map stays empty.
        val filterOptions = filterBundle?.appliedSingleSelects ?: emptyArray()

        filterOptions.forEach {
            // Blank ids are skipped, so an unselected option sends no key, and a later option with
            // the same filterName overwrites an earlier one.
            if (it.id.isNotBlank()) {
                filterParams[it.filterName] = it.id
            }
        }

        viewModelScope.launch {
            val response = mCaller.getDigitalCircular(
                filterBundle?.appliedFilters,
                filterBundle?.appliedSort,
                filterParams
            )

            // UI state and item fields are updated on the main thread.
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    val modules = response.body().data.item.modules

                    // Only the first item-list module and the first page-detail module are used,
                    // while all banner modules are passed along.
                    itemListItems =
                        getItemListItemsGrid(
                            modules.itemListModules?.firstOrNull(),
                            modules.bannerModules,
                            modules.pageDetailModules?.firstOrNull()
                        )

                    // The circular list is shown without its module title
                    itemListItems?.itemListModules?.firstOrNull()?.title = null

                    // Paging comes from the first item-list module and is null when there is none.
                    updateSearchResults(modules, modules.itemListModules?.firstOrNull()?.pagingDetails)

                    state.setLoadingState(false)
                } else {
                    // A failed load shows an error whose click retries the whole load with the
                    // same filters.
                    state.setLoadingMessageError(
                        R.string.loading_get_products_browse_failed,
                        response.parsedError,
                        onClick = { getDigitalCircular() }
                    )
                }
            }
        }
    }

    /**
     * The text and onDone are ignored, so submitting only reloads with the current filters.
     */
    override fun onSubmitSearch(
        text: String,
        onDone: (modules: Modules, paging: PagingDetails?) -> Unit
    ) {
        getDigitalCircular()
    }

    init {
        onForceRefresh = {
            getDigitalCircular()
        }
        if (filterBundle == null) {
            filterBundle = FilterBundleObject(source = 102)
        }
        // The source is set to 102 even when a bundle already existed, replacing whatever source
        // it carried.
        filterBundle?.source = 102
    }
}

/*
 * Loads coupons through mCaller using the shared filter bundle, then feeds the result into the
 * coupon grid and the inherited search results. The constructor installs the force-refresh hook,
 * sets the search type and source, and starts the first load right away. A keyboard search only
 * writes the term into the filter bundle and calls the same load, so getCoupons is the one network
 * path. Each new load cancels the one still in flight, so only the latest response updates the
 * list.
 */
package com.dralenix.android.app.eretail.ui.coupons.browse

import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.crapwrapper.DataResponse
import com.dralenix.android.app.eretail.model.response.crapwrapper.Modules
import com.dralenix.android.app.eretail.model.response.itemlist.PagingDetails
import com.dralenix.android.app.eretail.network.ERetailResponse
import com.dralenix.android.app.eretail.presentation.shared.GeneralSearchViewModel
import com.dralenix.android.app.eretail.ui.fulfillment.FilterBundleObject
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The view model for browsing coupons
 *
 */
class BrowseCouponViewModel(viewModelDependencies: ViewModelDependencies) : GeneralSearchViewModel(viewModelDependencies) {

    /**
     * Holds the running load so a newer call can cancel it.
     */
    private var couponsJob: Job? = null

    var mSearchTermExtra: String? = null

    init {
        // A force refresh reruns the same load, with whatever term and filters the bundle holds at
        // that moment.
        this.onForceRefresh = { -> getCoupons() }
        searchType = 3

        if (filterBundle == null) {
            filterBundle = FilterBundleObject(104)
        }

        filterBundle?.source = 104
        getCoupons()
    }


    fun getCoupons() {
        // Cancelling first stops an older request from overwriting itemListItems after a newer one
        // has started.
        couponsJob?.cancel()
        this.state.setLoadingState(true)
        couponsJob = viewModelScope.launch {
            val response = mCaller.getCoupons(filterBundle) as ERetailResponse<DataResponse>
            if(response.isSuccessful()){
                val modules = response.body().data.item.modules
                // Items come from the last item-list module, but paging comes from the first one;
                // with a single module both read the same one.
                val itemList =  modules.itemListModules?.lastOrNull()?.items?.productCouponItems
                val paging = modules.itemListModules?.firstOrNull()?.pagingDetails?.pagingToken
                itemListItems = getCouponItemsGrid( itemList, paging, modules.pageDetailModules?.firstOrNull())
                updateSearchResults(modules,modules.itemListModules?.firstOrNull()?.pagingDetails)
                this@BrowseCouponViewModel.state.setLoadingState(false)
            } else {
                // The error state gets a retry lambda that calls getCoupons again, so loading is
                // not turned off on this path.
                this@BrowseCouponViewModel.state.setLoadingMessageError(R.string.loading_get_coupons_failed, response.getParsedError()) {
                    getCoupons()
                }
            }
            // Reset after a normal finish so the field no longer holds a completed job.
            couponsJob = null
        }
    }

    // region - SEARCH OVERRIDE OPERATIONS -
    /**
     * Receives the search term when the search text on the keyboard is pressed/submitted.
     */
    override fun onSubmitSearch(text: String, onDone: (Modules, PagingDetails?) -> Unit) {
        this.state.setLoadingState(true)

        // Blank input such as "   " clears the applied term. onDone is never called, and results
        // arrive through updateSearchResults inside getCoupons.
        val term = if (text.isBlank()) null else text
        filterBundle?.appliedTerm = term

        getCoupons()
    }
}

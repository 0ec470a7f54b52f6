/*
 * Loads one coupon's details by id, keeps its qualifying and reward product lists, and exposes the
 * selected tab's products as a grid for the screen. getCoupon fetches the coupon, copies its
 * clipped flag into the cached coupon in the repository, splits the response modules into the two
 * lists by title, then picks a tab and rebuilds the grid. getMoreProducts pages whichever list the
 * selected tab shows, using that list's own token, and appends the results. mCouponId must be set
 * before getCoupon runs.
 */
package com.dralenix.android.app.eretail.presentation.coupons

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.PageDetailModule
import com.dralenix.android.app.eretail.model.response.coupon.CouponDetails
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.presentation.shared.helper.ToggleHeaderOptions
import com.dralenix.android.app.eretail.presentation.shared.loading.ERetailState
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageState
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateCouponModule
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CouponDetailsViewModel(val viewModelDependencies: ViewModelDependencies) : EcommViewModel(viewModelDependencies) {

    var mCouponId: String? = null
    /**
     * One token per list; null means no further page, so the matching getMore call launches but
     * fetches nothing.
     */
    private var nextPagingTokenQualifying: String? = null
    private var nextPagingTokenReward: String? = null
    /**
     * Starts empty so setItemList can build a grid before the first load.
     */
    private var couponProducts = CouponProducts(arrayOf(), arrayOf(), null)

    val couponDetails: MutableState<CouponDetails?> = mutableStateOf(null)
    val isSeeMore = mutableStateOf(false)
    val headerOptions = ToggleHeaderOptions(R.string.coupon_details_qualifying_products, R.string.coupon_details_reward_products)
    /**
     * Starts at -1 so the first setTab call always differs and builds the grid.
     */
    val selectedTab = mutableStateOf(-1)
    val itemListModule = mutableStateOf(
        getItemListItemsGrid(arrayOf(), null)
    )

    class CouponProducts(var qualifying: Array<ProductModule>?, var reward: Array<ProductModule>?, var pageDetails: PageDetailModule?)

    companion object {
        // These equal the tab ids checked in getMoreProducts and setItemList.
        private const val QUALIFYING = 1
        private const val REWARD = 2
    }

    init {
        onForceRefresh = {
            getCoupon()
        }
    }

    //region Service Calls
    fun getCoupon() {
        state.value = LoadingAndMessageState(ERetailState.LOADING)
        viewModelScope.launch {
            // Throws if mCouponId was never set.
            val response = mCaller.getCouponDetail(mCouponId!!)
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    val deal = response.body()

                    // Update clipped state of the cached coupon
                    val offerId = deal.productCouponModules.offerId
                    (mRepo.coupons[offerId] as MutableStateCouponModule?)?.coupon?.isClipped = deal.productCouponModules.isClipped
                    (mRepo.coupons[offerId] as MutableStateCouponModule?)?.isClipped = deal.productCouponModules.isClipped

                    // Keep track of product lists
                    val qualifyingModule = deal.modules.firstOrNull { it.title?.contains("Buy") == true }
                    // The qualifying list comes from the first module whose title contains "Buy";
                    // its token starts paging for that list.
                    nextPagingTokenQualifying = qualifyingModule?.pagingDetails?.pagingToken
                    val qualifyingProducts = qualifyingModule?.items?.productItems ?: arrayOf()

                    // The reward list comes from the first module whose title contains "Get"; a
                    // missing module gives an empty list and a null token.
                    val rewardModule = deal.modules.firstOrNull { it.title?.contains("Get") == true }
                    nextPagingTokenReward = rewardModule?.pagingDetails?.pagingToken
                    val rewardProducts = rewardModule?.items?.productItems ?: arrayOf()

                    // Set visibility
                    headerOptions.setVisibilitiy(qualifyingProducts.isNotEmpty(), rewardProducts.isNotEmpty())
                    // Replaces both lists wholesale, so a reload drops any pages appended earlier.
                    couponProducts = CouponProducts(
                        qualifying = qualifyingProducts,
                        reward = rewardProducts,
                        pageDetails = deal.pageDetailModule ?: PageDetailModule("", "")
                    )
                    // setTab only rebuilds when the tab changes, so setItemList follows to show
                    // the new lists on an unchanged tab.
                    setTab()
                    setItemList()
                    // Set only on success, which is what checkEmpty tests.
                    couponDetails.value = deal
                    state.value = LoadingAndMessageState(ERetailState.LOADED)
                } else {
                    state.value = getLoadingMessageError(R.string.loading_get_coupon_failed, response.parsedError) { getCoupon() }
                }
            }
        }
    }

    /**
     * Loads only when no coupon has loaded yet, leaving an existing one in place.
     */
    fun checkEmpty() {
        if (couponDetails.value == null) {
            getCoupon()
        }
    }
    //endregion

    //region Product Requests
    fun getMoreProducts() {
        // Any other tab value, including the initial -1, fetches nothing.
        if (selectedTab.value == 1) {
            getMoreQualifying()
        }
        if (selectedTab.value == 2) {
            getMoreReward()
        }
    }

    private fun getMoreQualifying() {
        viewModelScope.launch {
            nextPagingTokenQualifying?.let {
                // The flag is cleared after getPage even on failure, since getPage returns
                // normally then.
                isInfiniteScrollerLoading.value = true
                getPage(it, QUALIFYING)
                isInfiniteScrollerLoading.value = false
            }
        }
    }

    private fun getMoreReward() {
        viewModelScope.launch {
            nextPagingTokenReward?.let {
                isInfiniteScrollerLoading.value = true
                getPage(it, REWARD)
                isInfiniteScrollerLoading.value = false
            }
        }
    }

    private suspend fun getPage(pagingToken: String, type: Int) {

        // Retry up to three times on failure
        var response = mCaller.getMoreSearchResults(pagingToken)
        // At most four requests in all: with two failures and then a success, the loop breaks at i
        // = 1.
        for (i in 0 until 3) {
            if (response.isSuccessful) break
            response = mCaller.getMoreSearchResults(pagingToken)
        }

        if (!response.isSuccessful) {
            // The retry action reloads the whole coupon, not just the failed page.
            state.value = getLoadingMessageError(R.string.loading_get_products, response.parsedError) {
                getCoupon()
            }
            return
        }

        val itemListModules = response.body().itemListModules
        // Only the last module is read; its token overwrites the stored one, so a null token ends
        // paging for that list.
        val itemListModule = itemListModules?.lastOrNull()
        val products = itemListModule?.items?.productItems
        val nextPagingToken = itemListModule?.pagingDetails?.pagingToken

        if (type == QUALIFYING) {
            nextPagingTokenQualifying = nextPagingToken
            products?.let { addQualifyingProducts(it) }
        } else {
            nextPagingTokenReward = nextPagingToken
            products?.let { addRewardProducts(it) }
        }
    }

    private fun addQualifyingProducts(products: Array<ProductModule>) {
        // Appending keeps earlier pages; the grid is rebuilt from whichever tab is selected.
        this.couponProducts.qualifying = (couponProducts.qualifying ?: arrayOf()) + products
        setItemList()
    }

    private fun addRewardProducts(products: Array<ProductModule>) {
        this.couponProducts.reward = (couponProducts.reward ?: arrayOf()) + products
        setItemList()
    }
    //endregion

    fun toggleSeeMore() {
        isSeeMore.value = !isSeeMore.value
    }

    /**
     * Defaults to tab 1 when headerOptions.hasOne is true, else tab 2.
     */
    fun setTab(id: Int = if (headerOptions.hasOne) 1 else 2) {
        if (selectedTab.value != id) {
            selectedTab.value = id
            setItemList()
        }
    }

    private fun setItemList() {
        // Any tab other than 1, including -1, shows the reward list with the "Get These" title.
        val products = if (selectedTab.value == 1) {
            couponProducts.pageDetails?.savedItemListModuleTitle = "Buy These"
            couponProducts.qualifying
        } else {
            couponProducts.pageDetails?.savedItemListModuleTitle = "Get These"
            couponProducts.reward
        }

        itemListModule.value = getItemListItemsGrid(products, couponProducts.pageDetails)
    }
}

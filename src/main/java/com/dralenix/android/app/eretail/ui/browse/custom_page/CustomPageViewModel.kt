/*
 * Loads a configurable page of modules through mCaller.getCustomPage and publishes it as LiveData.
 * Later paging, coupon clipping and favorite changes edit that posted object in place. Filter
 * state lives in mFilterBundle: getPage reads its customPageId, applied filters, sort and
 * single-selects, and on success writes the paging token and filter-and-sort options back.
 * removeFilter always ends in getPage, and so does a coupon clip the server answers with anything
 * other than 200 or 401.
 */
package com.dralenix.android.app.eretail.ui.browse.custom_page

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.model.response.PageDetailModule
import com.dralenix.android.app.eretail.model.response.coupon.Coupon
import com.dralenix.android.app.eretail.model.response.crapwrapper.Modules
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.ui.fulfillment.FilterBundleObject
import com.dralenix.android.app.eretail.ui.fulfillment.FilterSelectedOption
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.FavoriteUpdate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CustomPageViewModel(viewModelDependencies: ViewModelDependencies) : EcommViewModel(viewModelDependencies) {
    private val _customPageLiveData = MutableLiveData<Modules>()
    val customPageLiveData: LiveData<Modules>
        get() = _customPageLiveData

    /**
     * Holds the token of the first item list module that carries one, or null when none does.
     */
    var nextPagingToken: String? = null
    var mFilterBundle: FilterBundleObject? = null
    /**
     * Holds the offerId of a clip refused because the user was not authenticated or the server
     * answered 401.
     */
    var mUnAuthedToClip: String? = null

    init {
        onForceRefresh = {
           getPage()
        }

        // Gives the view model a default FilterBundleObject so getPage has a bundle to read.
        if (mFilterBundle == null) {
            mFilterBundle = FilterBundleObject(105)
        }
    }

    fun getPage() {

        postLoadingState(100)
        // Single-selects with a blank id are skipped; entries are keyed by filterName, so a later
        // entry with the same filterName overwrites an earlier one.
        val selectedOptions: HashMap<String, String> = hashMapOf()
        mFilterBundle?.appliedSingleSelects?.forEach {
            if (it.id.isNotBlank()) {
                selectedOptions[it.filterName] = it.id
            }
        }

        viewModelScope.launch {
            // customPageId must be set before getPage runs, because the cast to String fails on
            // null.
            val response = mCaller.getCustomPage(mFilterBundle?.customPageId as String, mFilterBundle?.appliedFilters,
                mFilterBundle?.appliedSort, selectedOptions)

            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    val itemListModules: MutableList<ItemListModule> = mutableListOf()
                    val cleanResponse: Modules = response.body().data.item.modules
                    cleanResponse.itemListModules?.let { itemListModules.addAll(it) }

                    // For example, if modules 0 and 1 have no paging details and module 2 has
                    // token "t", nextPagingToken becomes "t".
                    nextPagingToken = itemListModules.firstOrNull { it.pagingDetails?.pagingToken != null }?.pagingDetails?.pagingToken
                    // Only the first filter-and-sort module is kept as the selectable options.
                    mFilterBundle?.options = response.body()?.data?.item?.modules?.filterAndSortModules?.firstOrNull()

                    _customPageLiveData.postValue(response.body().data.item.modules)
                } else {
                    // On failure the page LiveData keeps its previous value and only an error
                    // loading state is posted.
                    postLoadingState(LoadingAndMessageView.LoadingLiveDataModel(218, response.parsedError))
                }
            }
            }
    }

    fun addProducts(products: Array<ProductModule>) {
        // Appends to the products of the last item list module. For example, 20 existing products
        // plus 10 new ones give 30.
        var productArray = customPageLiveData.value?.itemListModules?.lastOrNull()?.items?.productItems ?: emptyArray()
        productArray += products
        customPageLiveData.value?.itemListModules?.lastOrNull()?.items?.productItems = productArray
        _customPageLiveData.postValue(customPageLiveData.value)
    }

    fun clipCouponObject(offerId: String) {
        val mods = _customPageLiveData.value?.itemListModules ?: arrayOf()

        for (module in mods) {
            val couponArray = module.items.productCouponItems?: arrayOf()

            if (couponArray.isNotEmpty()) {
                val updatedArray: MutableList<Coupon> = mutableListOf()

                for (coupon in couponArray) {
                    // Only the matching offer is set to clipped; every other coupon keeps its
                    // current flag, so this never unclips.
                    val clippedValue = if (coupon.offerId == offerId) true else coupon.isClipped
                    updatedArray.add(coupon.copy(isClipped = clippedValue))
                }

               module.items.productCouponItems = updatedArray.toTypedArray()
            }
        }

        // The coupons were updated in place above, so the current Modules object is reposted with all its modules.
        _customPageLiveData.value?.let { _customPageLiveData.postValue(it) }
    }

    fun onCouponListClip(offerId: String, callback: (responseCode: Int) -> Unit) {
        if (!isAuth) {
            mUnAuthedToClip = offerId
            callback.invoke(401)
        } else {

            // The coupon is marked clipped locally before the server call; any result other than
            // 200 or 401 reloads the page, which replaces that local change.
            clipCouponObject(offerId)

            clipCouponMaster(offerId) { resultString ->
                if (resultString == 401) {
                    mUnAuthedToClip = offerId
                } else if (resultString != 200) {
                    getPage()
                }

                callback.invoke(resultString)
            }
        }
    }


    /**
     * Flags are changed on the current objects without posting, so observers only see them on the
     * next post.
     */
    fun handleFavorite(it: FavoriteUpdate) {
        _customPageLiveData.value?.itemListModules?.forEach { mod ->
            mod.items.productItems?.forEach { product ->
                if (product.productId == it.id) {
                    product.isFavorite = it.isFavorite
                }
            }
        }
    }

    fun removeFilter(removedFilter: FilterSelectedOption?) {
        // When both fields are empty, every filter is cleared. A blank filterName marks a
        // multi-select filter matched by filterTagConfigurationId; otherwise a single-select is
        // removed by its id.
        if (removedFilter?.id.isNullOrEmpty() && removedFilter?.filterName.isNullOrEmpty()) {
            mFilterBundle?.appliedFilters = null
            mFilterBundle?.appliedSingleSelects = null
        } else if (removedFilter?.filterName?.isBlank() == true) {
            mFilterBundle?.appliedFilters =  mFilterBundle?.appliedFilters?.filter{ it.filterTagConfigurationId != removedFilter?.id }?.toTypedArray()
        } else {
            mFilterBundle?.appliedSingleSelects = mFilterBundle?.appliedSingleSelects?.filter{ it.id != removedFilter?.id }?.toTypedArray()
        }

        getPage()
    }
}

/*
 * Loads a department page of products, filters, banners and coupons for a browse screen and
 * exposes it as a Modules LiveData. getDepartmentDetails builds the request from mFilterBundle,
 * stores the paging token and filter options, and posts the modules. Later changes such as paging,
 * coupon clips, favorites and filter removal either edit or re-post that value or re-run the
 * fetch. mFilterBundle is shared state that the filter methods change before each reload.
 */
package com.dralenix.android.app.eretail.ui.browse

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.model.response.coupon.Coupon
import com.dralenix.android.app.eretail.model.response.crapwrapper.Modules
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.ui.fulfillment.FilterBundleObject
import com.dralenix.android.app.eretail.ui.fulfillment.FilterSelectedOption
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.FavoriteUpdate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CategoryProductsViewModel(viewModelDependencies: ViewModelDependencies) :
    EcommViewModel(viewModelDependencies) {

    /**
     * Offer id of a clip that ended with code 401, set either before any request when not
     * authenticated or from the clipCouponMaster result.
     */
    var mUnAuthedToClip: String? = null
    /**
     * Taken from the first item list module whose paging details carry a token; null when none
     * does.
     */
    var nextPagingToken: String? = null

    private val _departmentsLiveData = MutableLiveData<Modules>()

    fun getDepartmentsLiveData(): LiveData<Modules> = _departmentsLiveData

    init {
        // A forced refresh re-runs the department fetch with whatever filters are currently in
        // mFilterBundle.
        onForceRefresh = {
            getDepartmentDetails()
        }
    }

    var mFilterBundle: FilterBundleObject? = null

    /**
     * Initializers run in declaration order, so mFilterBundle is still null here and this block
     * always creates the bundle.
     */
    init {
        if (mFilterBundle == null) {
            mFilterBundle = FilterBundleObject(
                101
            )
        }
    }

    fun getDepartmentDetails() {
        postLoadingState(
            100
        )

        // Only single selects with a non-blank id are sent, keyed by filterName, so a later entry
        // with the same filterName overwrites an earlier one.
        val singleSelects = hashMapOf<String, String>()
        mFilterBundle?.appliedSingleSelects?.forEach {
            if (!it.id.isBlank()) singleSelects[it.filterName] = it.id
        }


        viewModelScope.launch {
            val response = mCaller.getDepartmentPage(
                mFilterBundle?.selectedDepartment as String,
                mFilterBundle?.appliedFilters,
                mFilterBundle?.appliedSort,
                singleSelects
            )

            // Success and failure are both handled on the main dispatcher after the request
            // returns.
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {

                    // With modules [A without token, B with token "t"], the result is "t".
                    nextPagingToken =
                        response.body()!!.data.item.modules.itemListModules?.firstOrNull { listModule ->
                            listModule.pagingDetails?.pagingToken != null
                        }?.pagingDetails?.pagingToken

                    // Keeps only the first filter and sort module, or null if the response has
                    // none.
                    mFilterBundle?.options =
                        response.body()?.data?.item?.modules?.filterAndSortModules?.firstOrNull()

                    _departmentsLiveData.postValue(response.body()!!.data.item.modules)
                } else {
                    // On failure the previously posted modules stay as they were; only the loading
                    // state changes.
                    postLoadingState(
                        110,
                        response.parsedError
                    )
                }
            }
        }
    }

    fun addProducts(products: Array<ProductModule>) {

        // New pages are appended to the last item list module, e.g. 20 existing plus 20 new gives
        // 40; with no module the old list is empty.
        val oldProducts =
            getDepartmentsLiveData().value?.itemListModules?.lastOrNull()?.items?.productItems
                ?: arrayOf()

        val combo = (oldProducts + products)

        // The array is replaced on the current Modules object, and that same object is posted
        // again.
        getDepartmentsLiveData().value?.itemListModules?.lastOrNull()?.items?.productItems =
            combo

        _departmentsLiveData.postValue(getDepartmentsLiveData().value)
    }

    fun clipCouponObject(offerId: String) {

        // A new Modules is posted, but its ItemListModule objects are the existing ones with their
        // coupon arrays replaced.
        val coppy = arrayListOf<ItemListModule>()

        val currentValue = _departmentsLiveData.value
        currentValue?.itemListModules?.forEach {
            if (it.items.productCouponItems.isNullOrEmpty()) {
                coppy.add(it)
            } else {
                val newCouponList = mutableListOf<Coupon>()
                for (i in it.items.productCouponItems?.indices ?: (0 until 0)) {
                    // A coupon ends up clipped if it matches offerId or was already clipped, so
                    // this never unclips anything.
                    val clipped = it.items.productCouponItems?.get(i)?.offerId == offerId ||
                        it.items.productCouponItems?.get(i)?.isClipped == true
                    newCouponList.add((it.items.productCouponItems?.get(i) as Coupon).copy(isClipped = clipped))
                }

                it.items.productCouponItems = newCouponList.toTypedArray()
                coppy.add(it)
            }
        }

        _departmentsLiveData.postValue(
            Modules(
                departmentModules = currentValue?.departmentModules,
                itemListModules = coppy.toTypedArray(),
                filterAndSortModules = currentValue?.filterAndSortModules,
                bannerModules = currentValue?.bannerModules,
                moduleLayout = currentValue?.moduleLayout,
                pageDetailModules = currentValue?.pageDetailModules
            )
        )
    }

    fun onCouponListClip(offerId: String, callback: (Int) -> Unit) {

        if (!isAuth) {
            mUnAuthedToClip = offerId
            callback(401)
        } else {
            // The coupon is marked clipped locally before the server answers; a result other than
            // 200 or 401 reloads the page from the server.
            clipCouponObject(offerId = offerId)

            clipCouponMaster(offerId) {
                if (it == 401) {
                    mUnAuthedToClip = offerId
                } else if (it != 200) {
                    getDepartmentDetails()
                }
                callback(it)
            }
        }
    }

    fun handleFavorite(update: FavoriteUpdate) {
        // Favorite flags are changed in place on the current value; nothing is posted from here.
        _departmentsLiveData.value?.itemListModules?.forEach {
            it.items.productItems?.forEach { product ->
                if (product.productId == update.id) {
                    product.isFavorite = update.isFavorite
                }
            }
        }

    }

    fun removeFilter(removedFilter: FilterSelectedOption?) {

        // Both fields empty clears every filter; a blank filterName means a multi filter matched
        // by filterTagConfigurationId, otherwise a single select matched by id.
        if (removedFilter?.id.isNullOrEmpty() && removedFilter?.filterName.isNullOrEmpty()) {
            mFilterBundle?.appliedFilters = null
            mFilterBundle?.appliedSingleSelects = null
            getDepartmentDetails()
            return
        } else if (removedFilter?.filterName.isNullOrBlank()) {
            mFilterBundle?.appliedFilters =
                mFilterBundle?.appliedFilters?.filter {
                    it.filterTagConfigurationId != removedFilter?.id
                }?.toTypedArray()
        } else {
            mFilterBundle?.appliedSingleSelects =
                mFilterBundle?.appliedSingleSelects?.filter {
                    it.id != removedFilter?.id
                }?.toTypedArray()
        }

        getDepartmentDetails()
    }
}

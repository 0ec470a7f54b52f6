/*
 * Backs a savings screen with two Compose state values, a product carousel and a coupon carousel,
 * filled by fetching coupons and the digital circular in parallel on the IO dispatcher.
 * Construction and the force-refresh hook both run the same load, which sets the shared loading
 * state. If either request fails, the load reports one error, renews an expired session, offers a
 * retry and may raise an update prompt.
 */
package com.dralenix.android.app.eretail.presentation.savings

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.PageDetailModule
import com.dralenix.android.app.eretail.model.response.crapwrapper.DataResponse
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.presentation.shared.mutable.ItemListItems
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class SavingsViewModel(viewModelDependencies: ViewModelDependencies) : EcommViewModel(viewModelDependencies) {

    /**
     * Starts from a carousel built with no products and no page detail; as Compose state, each
     * reassignment in loadAll recomposes its readers.
     */
    var productListModule: ItemListItems by mutableStateOf(getItemListItemsCarousel(null as Array<ProductModule>?, null))

    var couponListModule: ItemListItems by mutableStateOf(getCouponItemsCarousel(arrayOf()))

    init {

        // Set before the first load so a forced refresh reruns the same fetch.
        onForceRefresh = { loadAll() }

        loadAll()
    }

    private fun loadAll() {
        state.setLoadingState(true)

        viewModelScope.launch {

            // Both requests are started before either await, so they run at the same time.
            CoroutineScope(Dispatchers.IO).async {
                mRepo.getCoupons()
            }.let { fetchCoupons ->
                CoroutineScope(Dispatchers.IO).async {
                    mRepo.getDigitalCircular()
                }.let { fetchPromotions ->
                    val responseCoupons = fetchCoupons.await()
                    val responsePromotions = fetchPromotions.await()
                    // Both must succeed; if one fails, the other's result is discarded.
                    if (responseCoupons.isSuccessful() && responsePromotions.isSuccessful()) {
                        // Only the first item-list module of each response is used; a missing list
                        // gives null.
                        val promotions = (responsePromotions.body() as DataResponse).data.item.modules.itemListModules?.firstOrNull()
                        val coupons = (responseCoupons.body() as DataResponse).data.item.modules.itemListModules?.firstOrNull()

                        val productCoupons = coupons?.items?.productCouponItems ?: arrayOf()

                        productListModule = getItemListItemsCarousel(
                            promotions, PageDetailModule("", "Savings")
                        )

                        couponListModule = getCouponItemsCarousel(productCoupons, coupons?.pagingDetails?.pagingToken)

                        state.setLoadingState(false)
                    } else {
                        // If promotions succeeded, the coupons call must have failed; when both
                        // fail, the promotions error is the one reported.
                        val errorResponse = if (responsePromotions.isSuccessful()) responseCoupons.parsedError
                            else responsePromotions.parsedError

                        errorResponse?.let { errorModel ->
                            if (errorModel.isSessionNotFound()) {
                                toast(R.string.toast_session_expired)
                                createSession(false) {}
                            }
                        }

                        // The retry action reruns the whole two-request load.
                        state.setLoadingMessageError(R.string.loading_get_products, errorResponse) {
                            loadAll()
                        }

                        errorResponse?.let { errorModel ->
                            if (errorModel.errorCode == 412)
                                // An error code of 412 sets the repository's update-prompt flag.
                                mRepo.shouldPromptUpdate.value = true
                        }
                    }
                }
            }
        }
    }
}

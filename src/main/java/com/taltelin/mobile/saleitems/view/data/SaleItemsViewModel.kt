/*
 * Supplies the home screen's sale-item carousel with products and forwards its user actions.
 * getSaleItems loads the list on the IO dispatcher from one of two sources, chosen by a feature
 * toggle, and posts it to a LiveData the view observes. When the toggle is on, a second LiveData
 * of yellow-tag changes is also exposed. Item actions, clicks and max-quantity events go to the
 * carousel interactor, each tagged with a page scope rebuilt from the current fulfillable basket
 * ID.
 */
package com.taltelin.mobile.saleitems.view.data

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.commons.data.entity.YellowTagEntity
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.components.carousel.ProductCarouselInteractor
import com.taltelin.mobile.components.carousel.analytics.ProductCarouselPageScope
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.modality.data.LAFSelectors
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.LAFLiveData
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.shoppinglist.interactor.ShoppingListInteractor

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * View model for the sale items shown on the home screen
 */
public class SaleItemsViewModel @Inject constructor(
    private val saleItemsFetcher: SaleItemsFetcher,
    private val userModalityManager: UserModalityManager,
    private val lafSelectors: LAFSelectors,
    private val configurationComponent: ConfigurationComponent,
    private val useCaseFetchSaleItems: UseCaseFetchSaleItems,
    private val productCarouselInteractor: ProductCarouselInteractor,
    private val cartHelper: CartHelper,
    private val shoppingListInteractor: ShoppingListInteractor
) : ViewModel() {

    val lafHeaderUpdatedLiveData: LiveData<LAFLiveData> = lafSelectors.lafHeaderUpdatedLiveData()

    /**
     * LiveData for sale items
     */
    val saleItemsLiveData: LiveData<List<CartProduct>>
        get() = mutableSaleItemsLiveData

    /**
     * LiveData for sale items changes
     */
    val saleItemsChangesLiveData: LiveData<List<YellowTagEntity>>? by lazy {
        // The lazy delegate reads the toggle only on first access, so the chosen value stays fixed
        // for this ViewModel's lifetime; observers must handle null when the toggle was off.
        if(isRoomMigrationEnabled()){
            useCaseFetchSaleItems.yellowTagsLiveData
        } else {
            null
        }
    }

    /**
     * Mutable live data for sale items
     */
    private val mutableSaleItemsLiveData = MutableLiveData<List<CartProduct>>()

    /**
     * Fetch sale items
     *
     * @return [Job]
     */
    fun getSaleItems(): Job {
        // Runs in viewModelScope, so clearing the ViewModel cancels the fetch and nothing is
        // posted afterwards; the returned Job lets callers join or cancel it.
        return viewModelScope.launch {
            val saleItems = withContext(Dispatchers.IO) {
                // Unlike the lazy property above, the toggle is read again on every call, so the
                // source can change between fetches.
                if (!isRoomMigrationEnabled()) {
                    saleItemsFetcher.getSaleItems(userModalityManager.activeModality)
                } else {
                    useCaseFetchSaleItems.getSaleItems()
                }
            }
            // postValue delivers the list to observers on the main thread once the IO work has
            // finished.
            mutableSaleItemsLiveData.postValue(saleItems)
        }
    }

    internal fun isRoomMigrationEnabled(): Boolean {
        return configurationComponent.isFeatureToggleEnabled(FeatureSet.FeatureToggle.FEATURE_TOGGLE_PRODUCT_ROOM_MIGRATION)
    }

    fun handleMaxQuantityReached() {
        productCarouselInteractor.sendMaxQuantityReachedAnalytics(productCarouselScope)
    }

    /**
     * Launched in viewModelScope because the interactor's update runs as a coroutine; the Job is
     * returned so callers can wait for it.
     */
    fun handleItemAction(
        position: Int,
        product: CartProduct,
        itemAction: ItemAction,
        qty: Int,
    ): Job = viewModelScope.launch {

        productCarouselInteractor.updateProductData(
            product = product,
            position = position,
            itemAction = itemAction,
            clickedQuantity = qty,
            pageScope = productCarouselScope
        )
    }

    /**
     * fromWaysToBuy is passed on as the analytics promo flag.
     */
    fun handleProductClick(position: Int, product: CartProduct, fromWaysToBuy: Boolean) {
        productCarouselInteractor.sendViewProductAnalytics(
            product = product,
            position = position,
            isPromoItem = fromWaysToBuy,
            pageScope = productCarouselScope
        )
    }

    fun getProductAnalytic(product: CartProduct, position: Int): ProductAnalytic {
        return productCarouselScope.buildProductAnalytic(position, product)
    }

    /**
     * A getter, so the basket ID is looked up again on each access rather than cached.
     */
    private val basketID get() = cartHelper.getBasketId(BasketType.FULFILLABLE)

    /**
     * Builds a new scope on every access, so each analytics or update call carries the basket ID
     * current at that moment.
     */
    private val productCarouselScope
        get() = ProductCarouselPageScope.HomeScreenSaleItemsScope(basketID)

    /**
     * A suspending call, so it must be invoked from a coroutine.
     */
    suspend fun shouldListBeCreated(itemAction: ItemAction): Boolean =
        shoppingListInteractor.shouldListBeCreated(itemAction)

    /**
     * Marked as worker-thread only, so it should not be called from the main thread.
     */
    @WorkerThread
    fun shouldDefaultListBeCreated(itemAction: ItemAction): Boolean =
        shoppingListInteractor.shouldDefaultListBeCreated(itemAction)
}

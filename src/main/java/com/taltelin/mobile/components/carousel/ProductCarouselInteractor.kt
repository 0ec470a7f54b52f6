/*
 * Handles user actions and analytics for product carousels. A quantity change first adjusts the
 * product's quantity, then asks ProductManager to add the product. Add-to-cart or add-to-list
 * analytics are reported only when the page scope implements the matching scope interface.
 * View-product and max-quantity alerts are sent through analytics wrappers in the same way, with
 * scope type checks deciding which events go out. The class keeps no state of its own: the basket
 * id is read from CartHelper, and store data is read from LAFSelectors on each call.
 */
package com.taltelin.mobile.components.carousel

import com.taltelin.mobile.analytics.DisplayAlertAnalyticsWrapper
import com.taltelin.mobile.analytics.EngageModalityDrawerAnalyticsWrapper
import com.taltelin.mobile.analytics.events.transforms.addToCartAnalyticProduct
import com.taltelin.mobile.analytics.events.transforms.addToCartCouponsFromProduct
import com.taltelin.mobile.analytics.events.transforms.getAnalyticsAddToListCoupons
import com.taltelin.mobile.analytics.events.transforms.toAnalyticsAddToListProduct
import com.taltelin.mobile.analytics.events.transforms.viewProductAnalyticProduct
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductRecipe
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewProductScenario
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.commons.domains.ProductQuantity
import com.taltelin.mobile.components.carousel.analytics.ProductCarouselPageScope
import com.taltelin.mobile.components.carousel.analytics.ProductCarouselScopeWithAddToCart
import com.taltelin.mobile.components.carousel.analytics.ProductCarouselScopeWithAddToList
import com.taltelin.mobile.components.carousel.analytics.ProductCarouselScopeWithProductAnalytic
import com.taltelin.mobile.components.carousel.analytics.ProductCarouselScopeWithViewProduct
import com.taltelin.mobile.coupon.analytics.mapper.toAnalyticsAddToCartCoupon
import com.taltelin.mobile.coupon.analytics.mapper.toAnalyticsAddToListCoupon
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.LAFSelectors
import com.taltelin.mobile.modality.utils.getActiveModalityType
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.productmanager.ProductManager

import javax.inject.Inject

class ProductCarouselInteractor @Inject constructor(
    private val productManager: ProductManager,
    private val lafSelectors: LAFSelectors,
    private val analyticsManager: AnalyticsManager,
    private val displayAlertAnalyticsWrapper: DisplayAlertAnalyticsWrapper,
    private val engageModalityDrawerAnalyticsWrapper: EngageModalityDrawerAnalyticsWrapper,
    private val cartHelper: CartHelper
) {

    /**
     * This is read from CartHelper on every access and is not cached.
     */
    val basketIdFulfillable: String
        get() = cartHelper.getBasketId(BasketType.FULFILLABLE)

    /**
     * The quantity is adjusted before the add, so the product already holds the new quantity when
     * ProductManager adds it. A null modalityType falls back to the active modality only for the
     * adjustment step. The division number, store number and add step still receive the nullable
     * value as passed.
     */
    suspend fun <T> updateProductData(
        product: T,
        position: Int,
        itemAction: ItemAction,
        qty: Int,
        scope: ProductCarouselPageScope,
        modalityType: ModalityType? = null
    ) where T : EnrichedProduct, T : ProductQuantity {
        updateProductQuantityOnAction(
            itemAction,
            qty,
            product,
            modalityType ?: lafSelectors.getActiveModalityType()
        )

        addProduct(
            scope,
            product,
            position,
            itemAction,
            lafSelectors.divNumber(modalityType),
            lafSelectors.storeNumber(modalityType),
            modalityType
        )
    }

    fun sendViewProductAnalytics(
        product: EnrichedProduct,
        position: Int,
        fromWaysToBuy: Boolean,
        scope: ProductCarouselPageScope
    ) {
        // Scopes that do not implement ProductCarouselScopeWithViewProduct send nothing, even when
        // fromWaysToBuy is true.
        if (scope is ProductCarouselScopeWithViewProduct) {
            sendViewProductScenarioAnalytics(scope, position, product)

            // Both events go out when opened from ways to buy: the view-product scenario first,
            // then the modality drawer expand.
            if (fromWaysToBuy) {
                sendEngageModalityDrawerAnalytics(scope, product, position)
            }
        }
    }

    /**
     * This overload reads the component and page names from the scope. The next overload takes
     * them directly.
     */
    fun sendMaxQuantityReachedAnalytics(scope: ProductCarouselPageScope) {
        displayAlertAnalyticsWrapper.sendMaxQuantityReachedAnalytics(
            componentName = scope.componentName,
            pageName = scope.pageName
        )
    }

    fun sendMaxQuantityReachedAnalytics(
        componentName: ComponentName,
        pageName: AnalyticsPageName
    ) {
        displayAlertAnalyticsWrapper.sendMaxQuantityReachedAnalytics(
            componentName,
            pageName
        )
    }

    private fun sendViewProductScenarioAnalytics(
        scope: ProductCarouselScopeWithViewProduct,
        position: Int,
        product: EnrichedProduct
    ) {
        analyticsManager.sendScenarioAnalytics(getViewProductScenario(scope, position, product))
    }

    /**
     * The component type is loaded from a 1-based position, so the first carousel item (position
     * 0) is reported as 1. The promo-price flag always uses the active modality, not a modality
     * passed by the caller.
     */
    private fun getViewProductScenario(
        scope: ProductCarouselScopeWithViewProduct,
        position: Int,
        product: EnrichedProduct,
    ) = ViewProductScenario(
        pageName = scope.viewProductPageName,
        componentName = scope.loadViewComponentType(position + 1),
        products = listOf(
            product.viewProductAnalyticProduct(
                isPrice = product.isPromoPriceAvailable(lafSelectors.getActiveModalityType()),
                megaEvent = scope.viewProductMegaEvent,
                productRecipe = ProductRecipe.IsNotRecipe,
                pzn = scope.buildProductPZNTag(product)
            )
        )
    )

    /**
     * Unlike the view-product scenario, this passes the 0-based position as is.
     */
    private fun sendEngageModalityDrawerAnalytics(
        scope: ProductCarouselScopeWithViewProduct,
        product: EnrichedProduct,
        position: Int
    ) {
        engageModalityDrawerAnalyticsWrapper.sendExpandModalityAnalytics(
            pageName = scope.viewProductPageName,
            productModel = product,
            position = position,
            componentName = scope.componentName
        )
    }

    private suspend fun <T> addProduct(
        scope: ProductCarouselPageScope,
        product: T,
        position: Int,
        itemAction: ItemAction,
        divNumber: String,
        storeNumber: String,
        modalityType: ModalityType? = null
    ) where T : EnrichedProduct, T : ProductQuantity {
        // ProductManager returns the action it carried out, whether this was the first add, the
        // resulting modality and the quantity change. The analytics below branch on this returned
        // action, not on the itemAction requested.
        val (action, initialAdd, resultModalityType, quantityDelta) = productManager.addProduct(
            product = product,
            itemActionType = itemAction,
            divNumber = divNumber,
            storeNumber = storeNumber,
            modalityType = modalityType
        )

        // The add happens for every scope. Scopes without product analytics return only after
        // it, so they send no analytics.
        if (scope !is ProductCarouselScopeWithProductAnalytic) {
            return
        }

        // Actions other than add-to-cart and add-to-list send no analytics. A scope that lacks the
        // matching interface also sends nothing for that action.
        when (action) {
            ItemAction.ADD_TO_CART -> {
                // The basket id comes from the scope, not from basketIdFulfillable.
                if (scope is ProductCarouselScopeWithAddToCart) {
                    analyticsManager.sendScenarioAnalytics(
                        getAddToCartScenario(
                            scope,
                            resultModalityType,
                            product,
                            initialAdd,
                            position,
                            quantityDelta,
                            scope.basketID
                        )
                    )
                }
            }
            ItemAction.ADD_TO_LIST -> {
                if (scope is ProductCarouselScopeWithAddToList) {
                    analyticsManager.sendScenarioAnalytics(
                        getAddToListScenario(
                            scope,
                            resultModalityType,
                            product,
                            initialAdd,
                            position
                        )
                    )
                }
            }
            else -> {}
        }
    }

    // update current item's quantity in the model on add/remove actions
    private fun <T> updateProductQuantityOnAction(
        itemAction: ItemAction,
        qty: Int,
        product: T,
        modalityType: ModalityType?
    ) where T : EnrichedProduct, T : ProductQuantity {
        // Only add-to-cart and add-to-list pass qty to ProductManager. For any other action, qty
        // is ignored and the quantity change is left to adjustQuantityOnAction.
        when (itemAction) {
            ItemAction.ADD_TO_CART,
            ItemAction.ADD_TO_LIST ->
                productManager.adjustQuantityOnAction(
                    quantity = qty,
                    itemActionType = itemAction,
                    product = product,
                    modalityType = modalityType
                )
            else ->
                productManager.adjustQuantityOnAction(
                    itemActionType = itemAction,
                    product = product,
                    modalityType = modalityType
                )
        }
    }

    /**
     * The recipe is attached only when the scope's recipe is ProductRecipe.IsRecipe; any other
     * value becomes null. A coupon set on the scope takes precedence over the product's own
     * coupons. totalPageItems is the 1-based position, so position 4 reports 5.
     */
    private fun getAddToListScenario(
        scope: ProductCarouselScopeWithAddToList,
        modalityType: ModalityType?,
        product: EnrichedProduct,
        initialAdd: Boolean,
        position: Int
    ) = AddToListScenario(
        addToListEvent = scope.addToListEvent,
        addToListComponentName = scope.addToListComponentName,
        addToListPageName = scope.addToListPageName,
        products = listOf(
            product.toAnalyticsAddToListProduct(
                initialAdd = initialAdd,
                modalityType = modalityType,
                productRecipe = scope.addToListProductRecipe as? ProductRecipe.IsRecipe
            )
        ),
        addToListSearch = scope.addToListSearch,
        addToListFilter = scope.addToListFilter,
        addToListPostOrder = scope.addToListPostOrder,
        addToListWeeklyAd = scope.addToListWeeklyAd,
        addToListCoupons = scope.addToListBaseCoupon?.let {
            listOf(it.toAnalyticsAddToListCoupon())
        } ?: product.getAnalyticsAddToListCoupons(),
        totalPageItems = position + 1
    )

    /**
     * The same modality fills both the search and add-to-cart modality fields. The quantityDelta
     * default of 1 does not apply when called from addProduct, which always passes the delta
     * returned by ProductManager. The basket id type is derived from the given basket id together
     * with that modality.
     */
    private fun getAddToCartScenario(
        scope: ProductCarouselScopeWithAddToCart,
        modalityType: ModalityType?,
        product: EnrichedProduct,
        initialAdd: Boolean,
        position: Int,
        quantityDelta: Int = 1,
        basketId: String
    ) = AddToCartScenario(
        addToCartComponentName = scope.addToCartComponentName,
        addToCartPageName = scope.addToCartPageName,
        products = listOf(
            product.addToCartAnalyticProduct(
                initialAdd = initialAdd,
                megaEvent = scope.addToCartProductMegaEvent,
                searchModality = modalityType,
                addToCartModality = modalityType,
                quantityDelta = quantityDelta,
                productRecipe = scope.addToCartProductRecipe
            )
        ),
        addToCartBasketIdType = scope.getAddToCartBasketIDType(basketId, modalityType),
        addToCartSearch = scope.addToCartSearch,
        addToCartFilter = scope.addToCartFilter,
        addToCartPostOrder = scope.addToCartPostOrder,
        addToCartCoupons = scope.addToCartBaseCoupon?.let {
            // The scope's base coupon, when present, replaces the coupons derived from the product
            // rather than being added to them.
            listOf(it.toAnalyticsAddToCartCoupon())
        } ?: product.addToCartCouponsFromProduct(),
        totalPageItems = position + 1
    )
}

/*
 * Handles user actions on products in the barcode-scanner results and reports them to analytics,
 * with every event tagged with the scanner page and the scanned-items component. Adding a product
 * launches a coroutine in the view model's scope. That coroutine first asks ProductManager to
 * perform the item action, then picks the analytics scenario from the action the result reports,
 * not the one requested. CartHelper supplies basket IDs by basket type, both for add-to-cart
 * events and when building a ProductAnalytic. The other methods forward straight to the analytics
 * manager or to the drawer and alert wrappers, without launching anything.
 */
package com.taltelin.mobile.scan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltelin.mobile.analytics.DisplayAlertAnalyticsWrapper
import com.taltelin.mobile.analytics.EngageModalityDrawerAnalyticsWrapper
import com.taltelin.mobile.analytics.events.transforms.addToCartAnalyticProduct
import com.taltelin.mobile.analytics.events.transforms.addToCartCouponsFromProduct
import com.taltelin.mobile.analytics.events.transforms.getAnalyticsAddToListCoupons
import com.taltelin.mobile.analytics.events.transforms.toAnalyticsAddToListProduct
import com.taltelin.mobile.analytics.events.transforms.toFulfillmentBasketIDType
import com.taltelin.mobile.analytics.events.transforms.viewProductAnalyticProduct
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductMegaEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductRecipe
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartFilter
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartPostOrder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartSearch
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartSearchType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListFilter
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListPostOrder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListSearch
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListSearchType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListWeeklyAd
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewProductComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewProductScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewProductSearch
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewProductSearchType
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.commons.domains.MonetizationDetails
import com.taltelin.mobile.home.search.SearchType
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.productmanager.ProductManager

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * View model for processing actions from barcode based product (regardless of one or given) list.
 */
class BarcodeResultsViewModel @Inject constructor(
    private val productManager: ProductManager,
    private val cartHelper: CartHelper,
    private val engageModalityDrawerAnalyticsWrapper: EngageModalityDrawerAnalyticsWrapper,
    private val analyticsManager: AnalyticsManager,
    private val displayAlertAnalyticsWrapper: DisplayAlertAnalyticsWrapper
) : ViewModel() {
    /**
     * Allows user to add product to a basket using item action call, optionally for the given
     * [paramModalityType], and sends the matching add-to-cart or add-to-list analytics.
     */
    fun addProduct(
        item: CartProduct,
        position: Int,
        itemAction: ItemAction,
        basketType: BasketType,
        divNumber: String?,
        storeNumber: String?,
        paramModalityType: ModalityType? = null
    ): Job = viewModelScope.launch {
        // The two nulls fill positional arguments of ProductManager.addProduct that this screen
        // doesn't supply. divNumber, storeNumber and the optional modality pass through unchanged.
        // Analytics are sent only after this call returns inside the launched job, so cancelling
        // the returned Job before then sends nothing.
        val result = productManager
            .addProduct(item, itemAction, null, null, divNumber, storeNumber, paramModalityType)
        // Branching on result.action rather than the itemAction argument makes the event reflect
        // what ProductManager reports it did. For example, a CART_INCREMENT request whose result
        // reports LIST_INCREMENT is logged as add-to-list.
        when (result.action) {
            ItemAction.CART_INCREMENT -> {
                // The result's modality fills both pickup type and delivery type, and it also
                // turns the basket ID into a fulfillment basket ID, so the event records the
                // modality the add used. Quantity is the new quantity after the add, and
                // orderEligible mirrors result.isAdded. The position is shifted by one, so an item
                // at position 0 is reported as 1.
                analyticsManager.sendScenarioAnalytics(
                    AddToCartScenario(
                        AddToCartComponentName.ScannedItems,
                        AnalyticsPageName.Search.Scanner,
                        listOf(
                            item.addToCartAnalyticProduct(
                                orderEligible = result.isAdded,
                                isMegaEventProduct = ProductMegaEvent.IsNotFromMegaEvent,
                                pickupType = result.modalityType,
                                deliveryType = result.modalityType,
                                quantity = result.newQuantity,
                                ProductRecipe.IsNotRecipe,
                                null,
                                null,
                                null
                            )
                        ),
                        result.modalityType.toFulfillmentBasketIDType(cartHelper.getBasketId(basketType)),
                        AddToCartSearch.IsFromSearch(null, AddToCartSearchType.Scan),
                        AddToCartFilter.IsNotFromFilter,
                        AddToCartPostOrder.IsNotFromPostOrder,
                        addToCartCouponsFromProduct(item),
                        position + 1
                    )
                )
            }
            ItemAction.LIST_INCREMENT -> {
                // Unlike add-to-cart, this event carries no basket ID or quantity. Only
                // eligibility and pickup type come from the result, and the position is again
                // reported as position + 1.
                analyticsManager.sendScenarioAnalytics(
                    AddToListScenario(
                        AddToListEvent.AddToList,
                        AddToListComponentName.ScannedItems,
                        AnalyticsPageName.Search.Scanner,
                        listOf(
                            item.toAnalyticsAddToListProduct(
                                orderEligible = result.isAdded,
                                pickupType = result.modalityType
                            )
                        ),
                        AddToListSearch.IsFromSearch(searchType = AddToListSearchType.Scan),
                        AddToListFilter.IsNotFromFilter,
                        AddToListPostOrder.IsNotFromPostOrder,
                        AddToListWeeklyAd.IsNotFromWeeklyAd,
                        getAnalyticsAddToListCoupons(item),
                        position + 1
                    )
                )
            }
            // Other [ItemAction]s send no analytics here.
            else -> {}
        }
    }

    /**
     * Sends the expand-modality analytics for the supplied product and position.
     */
    fun sendViewOptionsAnalytics(product: EnrichedProduct, position: Int) {
        // Runs when the user opens the modality options for a scanned product. The wrapper gets
        // the scanner page and scanned-items component along with the product and position, so the
        // event is attributed to this screen.
        engageModalityDrawerAnalyticsWrapper.sendExpandModalityAnalytics(
            AnalyticsPageName.Search.Scanner,
            product,
            position,
            ComponentName.ScannedItems
        )
    }

    /**
     * Sends analytics for the max quantity reached alert.
     */
    fun sendMaxQuantityReachedAnalytics() {
        // Takes no product or position, so the alert event identifies only the screen and
        // component, not which item reached the limit.
        displayAlertAnalyticsWrapper.sendMaxQuantityReachedAnalytics(
            componentName = ComponentName.ScannedItems,
            pageName = AnalyticsPageName.Search.Scanner
        )
    }

    /**
     * Sends a view-product scenario for a scanned product under the scan search type, with the
     * scenario's last two arguments left null.
     */
    fun sendViewProductAnalytics(product: EnrichedProduct) {

        // A product without a title sends nothing. The title value itself is never read into the
        // event; only its presence gates the send.
        product.title?.let {
            // The first positional false and the three trailing nulls given to
            // viewProductAnalyticProduct are the same for every scanned product. Each view event
            // therefore differs only in the product's own data.
            analyticsManager.sendScenarioAnalytics(
                ViewProductScenario(
                    AnalyticsPageName.Search.Scanner,
                    viewProductComponent = ViewProductComponent.ScannedItems(
                        viewProductSearch = ViewProductSearch(
                            term = "",
                            searchType = ViewProductSearchType.Scan
                        )
                    ),
                    listOf(
                        product.viewProductAnalyticProduct(
                            false,
                            isMegaEventProduct = ProductMegaEvent.IsNotFromMegaEvent,
                            ProductRecipe.IsNotRecipe,
                            null,
                            null,
                            null
                        )
                    ),
                    null,
                    null
                )
            )
        }
    }

    /**
     * Builds the ProductAnalytic for a scanned product, marking it as a scan search with a fixed
     * search term and carrying the isAutoLaunchFromScan flag as given. The basket ID is fetched
     * from CartHelper for the given basket type on each call.
     */
    fun buildProductAnalytic(
        adapterPosition: Int,
        monetizationDetails: MonetizationDetails?,
        basketType: BasketType,
        isAutoLaunchFromScan: Boolean
    ): ProductAnalytic {
        // Each with-call sets one field before build(). adapterPosition is passed as is, whereas
        // the add-to-cart and add-to-list events report position + 1.
        return ProductAnalytic.Builder()
            .withItemPosition(adapterPosition)
            .withSearchTerm(SEARCH_TERM_SCAN)
            .withBasketId(cartHelper.getBasketId(basketType))
            .withBasketType(basketType)
            .withSearchType(SearchType.SCAN_SEARCH)
            .withMonetizationDetails(monetizationDetails)
            .withIsAutoLaunchedFromScan(isAutoLaunchFromScan)
            .build()
    }

    companion object {
        /**
         * Serves as the search term for every ProductAnalytic built here, in place of a typed
         * query.
         */
        private const val SEARCH_TERM_SCAN = "user scanned item"
    }
}

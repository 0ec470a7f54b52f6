/*
 * Drives one cart tab (delivery or pickup) over cart data that both tabs share. It filters each
 * cart emission down to its own tab, posts a screen STATE, sets the bottom bar's visibility and
 * exposes the lists through productsLD. start() must run first, because it sets the lateinit tab
 * type that many methods read. Quantity taps are debounced per adapter position on a Timer whose
 * tasks launch coroutines that write through CartHelper, while deletes, product-page opens and
 * flash-sale lists reach the UI as LiveData events. Cart-change analytics go through
 * CartAnalyticManager and flash-sale scenarios through BannerAnalytics.
 */
package com.taltelin.mobile.newcart.ui.items

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.analytics.BannerAnalytics
import com.taltelin.mobile.analytics.events.transforms.toFulfillmentBasketIDType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.EmpathyObjectValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartFilter
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartPostOrder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartSearch
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.cart.repository.toCartItem
import com.taltelin.mobile.cart.ui.cart.CheckoutAlertUtil
import com.taltelin.mobile.cart.utils.FlashSaleUtil
import com.taltelin.mobile.commons.EnrichedProductFetcher
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.search.util.getEmpathyTaggingUrl
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.LAFSelectors
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.newcart.CartAnalyticManager
import com.taltelin.mobile.newcart.CartState
import com.taltelin.mobile.newcart.ui.tabs.CartLiveData
import com.taltelin.mobile.newcart.ui.tabs.CartTabType
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction as ProductItemAction
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.productmanager.ProductConverter
import com.taltelin.mobile.productmanager.ProductManager
import com.taltelin.mobile.shoppinglist.interactor.ShoppingListInteractor
import com.taltelin.mobile.user.domain.UserScopeIds
import com.taltelin.mobile.util.LayoutTypeSpecifications
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent
import com.taltelin.mobile.util.log.CrashlyticsLoggerDelegate
import com.taltelin.mobile.util.syncmanager.SyncTimerManager
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import com.taltelin.mobile.itemcache.domain.Item as CartItemHolder
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Cart list view model that is shared between deliver and pickup tabs
 */
internal class CartListViewModel @Inject constructor(
    cartLiveData: CartLiveData,
    private val cartHelper: CartHelper,
    private val cartState: CartState,
    private val userModalityManager: UserModalityManager,
    private val taltelinContext: TaltelinContext,
    private val configurationComponent: ConfigurationComponent,
    private val cartAnalyticManager: CartAnalyticManager,
    private val bannerAnalytics: BannerAnalytics,
    private val taltelinBanner: TaltelinBanner,
    private val exceptionLogger: CrashlyticsLoggerDelegate,
    private val shoppingListInteractor: ShoppingListInteractor,
    private val productManager: ProductManager,
    private val cartSyncManager: SyncTimerManager,
    private val lafSelectors: LAFSelectors,
    private var enrichedProductFetcher: EnrichedProductFetcher,
    private val userScopeIds: UserScopeIds,
    private val applicationEnvironmentComponent: ApplicationEnvironmentComponent,
    private val flashSaleUtil: FlashSaleUtil
) : ViewModel() {

    /**
     * Created on the first scheduled update and reused for later ones; onCleared cancels it and
     * clears it, so a later tap would start a fresh one.
     */
    private var timer: Timer? = null

    /**
     * Holds the last task scheduled for each adapter position, so a new tap at that position can
     * cancel it. Entries are replaced or removed only by a later tap at the same position, so a
     * task that has already run may still sit here; cancelling it then has no effect.
     */
    private val pendingTasks = mutableMapOf<Int, TimerTask>()

    /**
     * Posted only from handleCartUpdates, and only by the empty and seasonal-only branches; when
     * the cart has regular items no value is posted and the previous state stays.
     */
    private val mutableStateLiveData = MutableLiveData<STATE>()

    internal val stateLiveData: LiveData<STATE>
        get() = mutableStateLiveData

    private val itemActionLD = MutableLiveData<ItemAction>()

    internal val itemActionLiveData: LiveData<ItemAction>
        get() = itemActionLD

    private val checkoutAlertLiveData = SingleLiveEvent<Boolean>()

    internal val checkoutAlertLD: LiveData<Boolean>
        get() = checkoutAlertLiveData

    private val _showDidYouForget = SingleLiveEvent<Modality>()

    internal val showDidYouForget: LiveData<Modality>
        get() = _showDidYouForget

    private val flashSaleItemsLD = SingleLiveEvent<List<CartProduct>>()

    internal val flashSaleItemsLiveData: LiveData<List<CartProduct>>
        get() = flashSaleItemsLD

    /**
     * Set by start(); reading it earlier, for example when productsLD emits before start() runs,
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var currentCartTabType: CartTabType

    /**
     * Computed in start() from the PICKUP bootstrap flag and the destination capabilities; it
     * decides the move button on the pickup tab.
     */
    var pickupEnabled = false
        private set

    /**
     * Transformations.map runs handleCartUpdates on each cart emission while this LiveData is
     * observed; emissions for the other tab map to null, so observers must accept null.
     */
    val productsLD: LiveData<CartItemLists?> =
        Transformations.map(cartLiveData.cartInfoLD) {
            handleCartUpdates(it)
        }

    /**
     * Exposed straight from CartState, where moveItemsTo hands its requests.
     */
    val itemsMovedLD = cartState.itemsMovedLD

    /**
     * Builds the tab's list payload and, as a side effect, picks the screen state and the bottom
     * bar's visibility. The when branches are checked in order: an empty cart on the pickup tab
     * with flash sales available fails the first branch and lands on EMPTY.
     */
    private fun handleCartUpdates(cartListObject: CartLiveData.CartListObject): CartItemLists? {
        val cartTabType = cartListObject.cartTabType

        // The shared CartLiveData carries data for both tabs; anything tagged with another tab is
        // dropped here, so this instance reacts only to its own tab.
        if (cartTabType != currentCartTabType) {
            return null
        }

        when {
            // The flash-sale empty state is offered only on the delivery tab, and only when both
            // the regular and the seasonal lists are empty.
            cartListObject.cartItems.isEmpty() && cartListObject.seasonalItems
                .isEmpty() && cartListObject.flashSaleAvailable && currentCartTabType == CartTabType.DELIVERY -> {
                mutableStateLiveData.postValue(STATE.EMPTY_WITH_FLASH_SALES)
                cartState.bottomBarState(false)
            }
            cartListObject.cartItems.isEmpty() && cartListObject.seasonalItems.isEmpty() -> {
                mutableStateLiveData.postValue(STATE.EMPTY)
                cartState.bottomBarState(false)
            }
            // Reaching this branch means seasonal items are present; a cart holding only seasonal
            // items counts as retrieved but still hides the bottom bar.
            cartListObject.cartItems.isEmpty() &&
                cartListObject.seasonalItems.isNotEmpty() -> {
                cartState.bottomBarState(false)
                mutableStateLiveData.postValue(STATE.ITEMS_RETRIEVED)
            }
            else -> {
                // With regular items present the bar shows, except on the pickup tab, where it
                // follows the PICKUP bootstrap flag; with the flag off, a pickup tab full of items
                // still hides the bar.
                when (currentCartTabType) {
                    CartTabType.DELIVERY -> cartState.bottomBarState(true)
                    CartTabType.PICKUP -> cartState.bottomBarState(
                        configurationComponent.isBootstrapFeatureEnabled(
                            BootstrapFeatureWrapper.BootstrapFeature.PICKUP
                        )
                    )
                    else -> cartState.bottomBarState(true)
                }

                viewModelScope.launch {
                }
            }
        }

        // Returned whichever branch ran, so an empty tab still emits empty lists rather than null.
        return CartItemLists(
            cartItems = cartListObject.cartItems,
            seasonalItems = cartListObject.seasonalItems,
            cartTabType = cartListObject.cartTabType,
            flashSaleAvailable = cartListObject.flashSaleAvailable
        )
    }

    /**
     * Fixes the tab type for this instance and recomputes pickupEnabled, so it must be called
     * before the other methods or before productsLD is observed.
     */
    fun start(cartTabType: CartTabType) {
        pickupEnabled = isPickupEnabled()
        currentCartTabType = cartTabType
        val shouldShowCheckoutAlertToggle = CheckoutAlertUtil.isCheckoutAlertToggleEnabled(taltelinContext)
        checkoutAlertLiveData.postValue(shouldShowCheckoutAlertToggle)
    }

    /**
     * Both conditions must hold; a capabilities map with no PICKUP entry yields null, which the
     * elvis operator turns into false.
     */
    private fun isPickupEnabled(): Boolean =
        configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.PICKUP) &&
            (lafSelectors.destinationCapabilities()[ModalityType.PICKUP] as Boolean? ?: false)

    fun stopScheduledSync() {
        cartSyncManager.stopCartScheduledSync()
    }

    /**
     * Tab types other than delivery and pickup never show the move button.
     */
    fun shouldShowMoveButton(): Boolean {
        return when (currentCartTabType) {
            CartTabType.DELIVERY -> true
            CartTabType.PICKUP -> pickupEnabled
            else -> false
        }
    }

    /**
     * Removes the item from the fulfillable basket, then posts a DELETE action. Seasonal items get
     * allowUndo false and fire their own removal analytic, while regular items keep undo enabled
     * and fire nothing here.
     */
    fun deleteItem(cartItem: CartItem, isSeasonal: Boolean, position: Int) {
        viewModelScope.launch {
            cartHelper.removeCartItemFromCart(cartItem, BasketType.FULFILLABLE)
            itemActionLD.postValue(
                ItemAction(
                    ItemActionType.DELETE,
                    null,
                    cartItem,
                    allowUndo = !isSeasonal
                )
            )
            if (isSeasonal) {
                cartAnalyticManager.fireRemoveSeasonalItem(cartItem, currentCartTabType)
            }
        }
    }

    /**
     * Does nothing when flash sales are unavailable or there is no active modality type; missing
     * division or store numbers are sent as empty strings.
     */
    fun getFlashSaleItemList() {
        if (flashSaleUtil.isFlashSalesAvailable()) {
            viewModelScope.launch {
                val flashSaleUpcs = cartHelper.getFlashSaleUPCList()
                lafSelectors.activeModalityType()?.let { modalityType ->
                    val flashSaleProducts = enrichedProductFetcher.getProductsForUpcs(
                        lafSelectors.divNumber(modalityType).orEmpty(),
                        lafSelectors.storeNumber(modalityType).orEmpty(),
                        taltelinBanner.bannerKey,
                        flashSaleUpcs
                    )
                    // The fetched products are converted to CartProduct before posting, which is
                    // the element type observers of flashSaleItemsLiveData receive.
                    flashSaleItemsLD.postValue(
                        ProductConverter.convertToCartProductsAsync(taltelinContext, flashSaleProducts)
                    )
                }
            }
        }
    }

    fun getBannerName(): String {
        return taltelinBanner.displayText
    }

    /**
     * Uses only the tab's own modality, so the event carries null when the tab maps to no modality
     * type or the user has no modality of that type.
     */
    fun showDidYouForget() {
        viewModelScope.launch {
            _showDidYouForget.postValue(getModalityForTab(ignoreActiveModality = true))
        }
    }

    /**
     * Runs when a debounced task fires with a non-zero quantity. It writes the item's current
     * quantity to the basket under the tab's modality, or the active one as a fallback, and does
     * nothing if neither exists.
     */
    private fun updateItem(cartItem: CartItem, position: Int) {
        viewModelScope.launch {
            getModalityForTab()?.let { modality ->
                val result = cartHelper.addOrUpdateProductToCart(
                    cartItem,
                    modality.storeNumber,
                    modality.divisionNumber,
                    BasketType.FULFILLABLE,
                    cartItem.itemFulfillmentToModalityType()
                )
                // A positive delta counts as an increase; a delta of 3 fires the update analytic
                // with 3, while 0 or -1 fires nothing.
                val quantityDelta = result.quantityDelta
                handleAddAnalytic(cartItem, quantityDelta > 0, quantityDelta)
            }
        }
    }

    /**
     * Debounce: each tap cancels the pending task for the same position and schedules a fresh one
     * DELAY_TIME later, so only the last tap in a burst reaches the cart. For example, taps at 0,
     * 100 and 200 ms produce a single update at about 500 ms. Pending tasks for other positions
     * are left to run, and the Timer itself is kept for reuse.
     */
    private fun debounceUpdateItem(cartItem: CartItem, position: Int) {
        pendingTasks.remove(position)?.cancel()
        timer?.purge()
        scheduleUpdate(cartItem, position)
    }

    /**
     * Adds the item back to the fulfillable basket with the same modality fallback as updateItem,
     * and skips everything when no modality is found.
     */
    fun reAddItem(cartItem: CartItem) {
        viewModelScope.launch {
            getModalityForTab()?.let { modality ->
                // reset cart Quantity in case value unexpected
                if (cartItem.cartQuantity == 0 && cartItem.minimumOrderQuantity > 1) {
                    // Mutates the caller's item: quantity 0 with a minimum order of 3 is sent as
                    // 3, while a minimum of 1 leaves the 0 untouched.
                    cartItem.cartQuantity = cartItem.minimumOrderQuantity
                }

                val result = cartHelper.addOrUpdateProductToCart(
                    cartItem,
                    modality.storeNumber,
                    modality.divisionNumber,
                    BasketType.FULFILLABLE,
                    cartItem.itemFulfillmentToModalityType()
                )
                val quantityDelta = result.quantityDelta
                handleAddAnalytic(
                    cartItem,
                    quantityDelta > 0,
                    quantityDelta
                )
            }
        }
    }

    /**
     * Store and division come from the user's active modality, but the basket modality type comes
     * from the tab, falling back to the default type on tabs without one; nothing happens without
     * an active modality type.
     */
    fun addFlashSaleItem(product: CartProduct) {
        viewModelScope.launch {
            lafSelectors.let { lafSelectors ->
                lafSelectors.activeModalityType()?.also {
                    cartHelper.addOrUpdateProductToCart(
                        product,
                        lafSelectors.storeNumber(it),
                        lafSelectors.divNumber(it),
                        BasketType.FULFILLABLE,
                        (currentCartTabType.toModalityType() ?: ModalityType.defaultModalityType)
                    )
                }
            }
        }
    }

    /**
     * Only passes the target type and items to CartState; nothing is written to the basket here.
     */
    fun moveItemsTo(modalityType: ModalityType, itemsToMove: List<CartItem>) {
        cartState.setMoveItems(Pair(modalityType, itemsToMove))
    }

    /**
     * Fires the view analytic before posting a PDP action that carries the adapter position, the
     * basket id and the tab's modality, with the active one as a fallback.
     */
    fun navigateToPdp(cartItem: CartItem, adapterPos: Int) {
        viewModelScope.launch {
            val basketId = cartHelper.getBasketId(BasketType.FULFILLABLE)
            val productAnalytic = ProductAnalytic.Builder()
                .withItemPosition(adapterPos)
                .withBasketId(basketId)
                .withBasketType(BasketType.FULFILLABLE)
                .build()
            cartAnalyticManager.fireViewPdpAnalytic(currentCartTabType, cartItem)
            itemActionLD.postValue(
                ItemAction(
                    ItemActionType.PDP,
                    productAnalytic,
                    cartItem,
                    getModalityForTab()
                )
            )
        }
    }

    /**
     * Returns the modality matching the current tab type. Unless [ignoreActiveModality] is set,
     * falls back to the user's active modality when the tab has none.
     */
    private suspend fun getModalityForTab(ignoreActiveModality: Boolean = false): Modality? {
        // A tab type that maps to no modality type gives null here without asking the manager.
        val currentTabModality =
            currentCartTabType.toModalityType()?.let { userModalityManager.getModalityByType(it) }
        return if (ignoreActiveModality) {
            // only the tab modality counts here -- return what we get regardless
            currentTabModality
        } else {
            currentTabModality ?: userModalityManager.activeModality
        }
    }

    /**
     * Every tap goes through the debounce, so the basket is written only after taps at that
     * position pause for DELAY_TIME.
     */
    fun itemActionClicked(cartItem: CartItem, adapterPos: Int) {
        debounceUpdateItem(cartItem, adapterPos)
    }

    /**
     * Cancelling the Timer discards every scheduled task, so taps made within the last DELAY_TIME
     * before clearing never reach the basket.
     */
    override fun onCleared() {
        super.onCleared()
        timer?.cancel()
        timer?.purge()
        timer = null
    }

    /**
     * Fires the update item analytic when the quantity was increased
     *
     * @param cartItem - the item in the cart
     * @param increase - if the user increased or decreased. (True == increased)
     * @param quantityAdapted - the actual quantity change
     */
    private fun handleAddAnalytic(cartItem: CartItem, increase: Boolean, quantityAdapted: Int) {
        if (increase) {
            currentCartTabType.toModalityType()?.let { modalityType ->
                cartAnalyticManager.fireUpdateItemAnalytic(
                    currentCartTabType,
                    cartItem,
                    cartHelper.getBasketId(BasketType.FULFILLABLE),
                    modalityType,
                    quantityAdapted
                )
            }
        }
    }

    /**
     * Exceptions from creating the Timer or scheduling on it are logged instead of reaching the
     * tap handler.
     */
    private fun scheduleUpdate(cartItem: CartItem, adapterPos: Int) {
        try {
            if (timer == null) {
                timer = Timer()
            }
            // run() executes on the Timer's background thread and only starts coroutines in
            // viewModelScope through deleteItem or updateItem.
            val task =
                object : TimerTask() {
                    override fun run() {
                        // Quantity is read when the task fires, not when it was scheduled, so
                        // whatever value the item holds at that moment decides between removing it
                        // and updating it.
                        if (cartItem.cartQuantity == 0) {
                            deleteItem(cartItem, false, adapterPos)
                        } else {
                            updateItem(cartItem, adapterPos)
                        }
                    }
                }
            // Stored before scheduling so the next tap at this position can find and cancel it.
            pendingTasks[adapterPos] = task
            timer?.schedule(
                task,
                DELAY_TIME
            )
        } catch (e: Exception) {
            exceptionLogger.log(e)
        }
    }

    enum class STATE {
        LOADING,
        ITEMS_RETRIEVED,
        EMPTY,
        EMPTY_WITH_FLASH_SALES,
    }

    /**
     * Event for itemActionLiveData; DELETE actions here leave productAnalytic and modality null
     * and set allowUndo, while PDP actions fill productAnalytic and modality and keep the default
     * allowUndo.
     */
    data class ItemAction(
        val itemActionType: ItemActionType,
        val productAnalytic: ProductAnalytic?,
        val cartItem: CartItem,
        val modality: Modality? = null,
        val allowUndo: Boolean = true
    )

    /**
     * Mirrors the fields of a CartListObject that passed the tab filter.
     */
    data class CartItemLists(
        val cartItems: List<CartItem>,
        val seasonalItems: List<CartItem>,
        val cartTabType: CartTabType,
        val flashSaleAvailable: Boolean
    )

    enum class ItemActionType {
        PDP,
        DELETE
    }

    /**
     * Moves one item to the basket of the given modality type, using the user's modality of that
     * type or, failing that, the active one, and does nothing if neither exists. The analytic
     * records the move from the current tab to the tab matching the target type.
     */
    fun switchModality(unresolvedCartItem: CartItem, modalityType: ModalityType) {
        viewModelScope.launch {
            (
                userModalityManager.getModalityByType(modalityType)
                    ?: userModalityManager.activeModality
                )?.let { modalityFound ->
                cartHelper.switchCartItemsToNewModality(
                    modality = modalityFound,
                    cartItems = listOf(unresolvedCartItem),
                    basketType = BasketType.FULFILLABLE,
                    modalityType = modalityType
                )

                cartAnalyticManager.fireSelectProductModality(
                    basketId = cartHelper.getBasketId(BasketType.FULFILLABLE),
                    cartItem = unresolvedCartItem,
                    currentCartTabType,
                    CartTabType.byModalityType(modalityType)
                )
            }
        }
    }

    /**
     * Moves an item from the cart to a list. Quantities are adjusted first, with PICKUP as the
     * type when there is no active modality. The item is then added as a list entry not in the
     * cart, the analytic fires only with an active modality, and finally the item is deleted from
     * the cart as a regular, undoable removal.
     */
    fun addToList(cartItem: CartItem, position: Int) {
        viewModelScope.launch {
            // handle the listQuantity vs cartQuantity
            productManager.adjustQuantityOnAction(
                ProductItemAction.CART_INCREMENT,
                cartItem,
                userModalityManager.activeModality?.modalityType
                    ?: ModalityType.PICKUP
            )
            productManager.addProduct(
                itemToAdd = CartItemHolder(
                    cartItem,
                    quantity = cartItem.cartQuantity,
                    inCart = false
                ),
                ProductItemAction.LIST_INCREMENT
            )

            userModalityManager.activeModality?.let { activeModality ->
                cartAnalyticManager.fireAddToListAnalytic(cartItem, activeModality.modalityType)
            }
            deleteItem(cartItem = cartItem, isSeasonal = false, position = position)
        }
    }

    suspend fun shouldListBeCreated(): Boolean = shoppingListInteractor.shouldCreateNewList()

    fun scheduleCartAutomaticSync() {
        cartSyncManager.scheduleCartAutomaticSync()
    }

    companion object {
        const val CART_ITEMS_DELAY_TIME = 1_250L
        /**
         * Debounce window, in milliseconds, between the last quantity tap at a position and the
         * basket write.
         */
        private const val DELAY_TIME = 300L
        /**
         * Sent as the page field of the Empathy add-to-cart object.
         */
        const val EMPATHY_DEFAULT_PAGE = "1"
    }

    /**
     * Records navigation from the delivery cart's flash-sale component to the flash-sale items,
     * without leaving the app.
     */
    fun fireNavigateToFlashSales() = bannerAnalytics.sendScenario {
        StartNavigateScenario(
            AnalyticsPageName.CartAndList.DeliveryCart,
            ComponentName.FlashSales,
            UsageContext.Custom("shop all items"),
            StartNavigateExitApp.IsNotLeavingApp
        )
    }

    /**
     * Reports a flash-sale add as one unit under the tab's modality, or DELIVERY on tabs without
     * one; index serves both as immediateAddCount and as the Empathy search rank.
     */
    fun fireAddFlashSaleItemToCart(product: EnrichedProduct, index: Int, context: Context) {
        val modality = currentCartTabType.toModalityType() ?: ModalityType.DELIVERY
        val addToCartProduct = cartAnalyticManager.getAddToCartProduct(
            product.toCartItem(modality),
            modality, 1
        )
        val basketId = cartHelper.getBasketId(BasketType.FULFILLABLE)
        bannerAnalytics.sendScenario {
            AddToCartScenario(
                AddToCartComponentName.FlashSales,
                AnalyticsPageName.CartAndList.DeliveryCart,
                listOf(addToCartProduct),
                modality.toFulfillmentBasketIDType(basketId),
                AddToCartSearch.IsNotFromSearch,
                AddToCartFilter.IsNotFromFilter,
                AddToCartPostOrder.IsNotFromPostOrder,
                immediateAddCount = index,
                empathyObjectData = buildEmpathyObject(product, index, context)
            )
        }
    }

    /**
     * A missing query, store, division or login id is sent as an empty string; store and division
     * come from the no-argument selector lookups rather than a tab-specific modality.
     */
    private fun buildEmpathyObject(product: EnrichedProduct, index: Int, context: Context) =
        EmpathyObjectValueBuilder.Add2Cart(
            query = configurationComponent.getBootstrapFeatureValue(
                BootstrapFeatureWrapper.BootstrapFeature.FLASH_SALE_QUERY
            ).orEmpty(),
            storeID = lafSelectors.storeNumber().orEmpty(),
            merchantID = lafSelectors.divNumber().orEmpty(),
            banner = taltelinBanner.bannerKey,
            emailAddress = userScopeIds.userLoginGuid.orEmpty(),
            sessionId = userScopeIds.userSessionGuid,
            page = EMPATHY_DEFAULT_PAGE,
            url = getEmpathyTaggingUrl(applicationEnvironmentComponent.currentApplicationEnvironment),
            device = LayoutTypeSpecifications.deviceType(context),
            prioritized = false,
            overlay = false,
            objectGroup = AnalyticsPageName.CartAndList.DeliveryCart.value,
            objectName = product.title,
            objectId = product.upc,
            search_rank = index
        )

    fun hideStoreBasedFeatures(): Boolean = lafSelectors.hideStoreBasedFeatures()
}

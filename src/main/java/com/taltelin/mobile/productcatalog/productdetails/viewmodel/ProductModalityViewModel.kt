/*
 * Presents a product's cart quantity, fulfillment choice and price details, and turns stepper taps
 * into cart changes. onProductAction launches a coroutine that sends each tap to one of three
 * paths: a first add, a remove, or a save of the new quantity. The add and save paths end in
 * addItemToCart, which calls CartHelper and sends add-to-cart analytics. Quantity lookups go
 * through ProductModalityInteractor with this view model as the listener, and the results come
 * back through onCartResultSuccess or onCartResultFailure. Every result is published through
 * MutableLiveData with postValue, so the code can run off the main thread.
 */
package com.taltelin.mobile.productcatalog.productdetails.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.design.components.KdsStepper
import com.taltelin.mobile.abacus.Variant
import com.taltelin.mobile.analytics.EngageModalityDrawerAnalyticsWrapper
import com.taltelin.mobile.analytics.domain.list.SearchInfo
import com.taltelin.mobile.analytics.events.transforms.addToCartAnalyticProduct
import com.taltelin.mobile.analytics.events.transforms.addToCartAnalyticsSearchInfo
import com.taltelin.mobile.analytics.events.transforms.toFulfillmentBasketIDType
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductMegaEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductRecipe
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
import com.taltelin.mobile.cart.domain.CartItemsForSingleProduct
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.commons.domains.FulfillmentDetail
import com.taltelin.mobile.commons.viewmodel.ProductPriceModel
import com.taltelin.mobile.components.product_price.ProductPriceViewModel
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.coupon.analytics.mapper.toAnalyticsAddToCartCoupon
import com.taltelin.mobile.krogerabacus.AbacusClient
import com.taltelin.mobile.krogerabacus.AbacusExperiment
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.LAFSelectors
import com.taltelin.mobile.modality.data.ModalityViewState
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.modality.viewmodel.TimeSlotHelper
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.productcatalog.productdetails.components.ProductModalityInteractor
import com.taltelin.mobile.productcatalog.productdetails.domain.PriceAdjustment
import com.taltelin.mobile.productcatalog.productdetails.model.CartValidationResult
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Implements the interactor listener so that getCartQuantityWithFulfillment can pass itself in and
 * get its cart results back in the callbacks below.
 */
class ProductModalityViewModel @Inject constructor(
    private val timeSlotHelper: TimeSlotHelper,
    private val cartHelper: CartHelper,
    private var productModalityInteractor: ProductModalityInteractor,
    private val analyticsWrapper: EngageModalityDrawerAnalyticsWrapper,
    val taltelinContext: TaltelinContext,
    private val userModalityManager: UserModalityManager,
    private val lafSelectors: LAFSelectors,
    private val abacus: AbacusClient,
) : ViewModel(), ProductModalityInteractor.ProductModalityListener {

    /**
     * Field-injected, not passed to the constructor, so any analytics call made before injection
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * When this is non-null, buildCartItem copies it onto each item it builds; addItemToCart then
     * overwrites that value with an empty string.
     */
    var itemId: String? = null
    /**
     * Set by every cart path and by onCartResultSuccess; removeFromCart always posts 0 here.
     */
    val cartQty = MutableLiveData<Int>()
    val specialInstructions = MutableLiveData<String>()
    /**
     * Only onCartResultFailure sets this, and it only ever posts true.
     */
    val addToCartError = MutableLiveData<Boolean>()
    /**
     * Filled by refreshMockPriceAdjustments with one entry each for PICKUP, DELIVERY and SHIP.
     */
    val priceAdjustments = MutableLiveData<List<PriceAdjustment>>()
    /**
     * Passed to TimeSlotHelper.handleFulfillmentResponse, which writes the time-slot state into
     * it.
     */
    val timeSlotLiveData = MutableLiveData<ModalityViewState>()

    /**
     * cartQty is the quantity after the tap and productCartQty is the quantity the product had
     * before it. The function returns at once because the cart work runs in a coroutine. For
     * example, an increment from 0 to 1 takes the add path, an increment from 2 to 3 takes the
     * save path, and a decrement from 1 to 0 takes the remove path.
     */
    fun onProductAction(
        stepperAction: KdsStepper.StepperAction,
        cartQty: Int,
        productCartQty: Int,
        specialInstructions: String,
        product: EnrichedProduct,
        currentModality: Modality?,
        productAnalytic: ProductAnalytic?,
        selectedModalitySelection: String,
        basketType: BasketType,
        basketID: String,
        position: Int,
        searchInfo: SearchInfo?
    ) {
        // Runs on viewModelScope, so an unfinished cart call is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            when (stepperAction) {
                KdsStepper.StepperAction.INCREMENT -> {
                    // Reaching a quantity of 1 on increment takes the first-add path. The item is
                    // built with cartQty, and 1 is posted only if addItemToCart reports success.
                    if (cartQty == 1) {
                        addToCart(
                            cartQty,
                            specialInstructions,
                            product,
                            productAnalytic,
                            currentModality,
                            selectedModalitySelection,
                            basketType,
                            basketID,
                            position,
                            searchInfo
                        )
                    } else {
                        saveItemIfNeeded(
                            cartQty,
                            productCartQty,
                            specialInstructions,
                            product,
                            productAnalytic,
                            currentModality,
                            selectedModalitySelection,
                            basketType,
                            basketID,
                            position,
                            searchInfo
                        )
                    }
                }
                KdsStepper.StepperAction.DECREMENT -> {
                    // A decrement that leaves fewer than one item removes the line from the cart.
                    // Any other decrement is saved as a new quantity.
                    if (cartQty < 1) {
                        removeFromCart(
                            specialInstructions,
                            currentModality,
                            product,
                            productAnalytic,
                            selectedModalitySelection,
                            basketType
                        )
                    } else {
                        saveItemIfNeeded(
                            cartQty,
                            productCartQty,
                            specialInstructions,
                            product,
                            productAnalytic,
                            currentModality,
                            selectedModalitySelection,
                            basketType,
                            basketID,
                            position,
                            searchInfo
                        )
                    }
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * runBlocking on Dispatchers.IO blocks the calling thread until the modality lookup returns.
     * The selection text is first turned into a ModalityType with byValue.
     */
    fun getSelectedModality(taltelinContext: TaltelinContext, selectedModalitySelection: String): Modality? =
        runBlocking(Dispatchers.IO) {
            userModalityManager.getModalityByType(
                ModalityType.byValue(selectedModalitySelection)
            )
        }

    @Suppress("UnsafeCallOnNullableType")
    fun refreshMockPriceAdjustments() = viewModelScope.launch {
        priceAdjustments.postValue(
            arrayListOf(
                PriceAdjustment(
                    ModalityType.PICKUP,
                    timeSlotHelper.getFeePriceForModality(ModalityType.PICKUP),
                    null
                ),
                PriceAdjustment(
                    ModalityType.DELIVERY,
                    timeSlotHelper.getFeePriceForModality(ModalityType.DELIVERY),
                    null
                ),
                PriceAdjustment(
                    ModalityType.SHIP,
                    timeSlotHelper.getFeePriceForModality(ModalityType.SHIP),
                    -14.95
                )
            )
        )
    }

    /**
     * The cart's quantity for the given fulfillment type is always posted. For special
     * instructions, non-blank text from the view wins when it differs from the stored text;
     * otherwise the stored text is posted. For example, view text "leave at door" with stored text
     * "" posts "leave at door", while blank view text posts the stored value.
     */
    override fun onCartResultSuccess(
        cartItemsForSingleProduct: CartItemsForSingleProduct,
        fulfillmentType: String,
        specialInstructionsFromView: String?
    ) {
        val specialInstructions = cartItemsForSingleProduct.specialInstructions
        cartQty.postValue(cartItemsForSingleProduct.getCartQuantity(fulfillmentType))
        if (specialInstructionsFromView != null &&
            specialInstructionsFromView.isNotBlank() &&
            specialInstructions != specialInstructionsFromView
        ) {
            this.specialInstructions.postValue(specialInstructionsFromView)
        } else {
            this.specialInstructions.postValue(specialInstructions)
        }
    }

    override fun onCartResultFailure() {
        addToCartError.postValue(true)
    }

    /**
     * Builds an item with quantity 0 for the chosen fulfillment and asks CartHelper to remove it
     * from the given basket. It posts and returns 0 whatever the removal did.
     */
    private suspend fun removeFromCart(
        specialInstructions: String,
        currentModality: Modality?,
        product: EnrichedProduct,
        productAnalytic: ProductAnalytic?,
        selectedModalitySelection: String,
        basketType: BasketType
    ): Int {
        val item = buildCartItem(
            cartQuantity = 0,
            specialInstructions = specialInstructions,
            product = product,
            selectedModalityText = selectedModalitySelection
        )

        cartHelper.removeCartItemFromCart(item, basketType)
        cartQty.postValue(0)

        return 0
    }

    /**
     * This is the first-add path. It posts 1 and returns 1 when addItemToCart reports success, and
     * otherwise returns 0 without posting anything.
     */
    private suspend fun addToCart(
        productCartQty: Int,
        specialInstructions: String,
        product: EnrichedProduct,
        productAnalytic: ProductAnalytic?,
        currentModality: Modality?,
        selectedModalitySelection: String,
        basketType: BasketType,
        basketID: String,
        position: Int,
        searchInfo: SearchInfo?
    ): Int {
        return addItemToCart(
            productCartQty = productCartQty,
            specialInstruction = specialInstructions,
            product = product,
            productAnalytic = productAnalytic,
            currentModality = currentModality,
            fulfillmentTypeText = selectedModalitySelection,
            basketType = basketType,
            basketID = basketID,
            position = position,
            searchInfo = searchInfo
        ).run {
            if (this) {
                cartQty.postValue(1)
                1
            } else {
                0
            }
        }
    }

    /**
     * Builds the item the cart calls use. It sets the requested quantity, the special instructions
     * and the fulfillment text given to the CartItem constructor again as itemFulfillment. It
     * copies the view model's itemId only when that field is non-null.
     */
    private fun buildCartItem(
        cartQuantity: Int,
        specialInstructions: String,
        product: EnrichedProduct,
        selectedModalityText: String
    ): CartItem {
        return CartItem(product, selectedModalityText).apply {
            specialInstructions.let { this.specialInstructions = it }
            this.cartQuantity = cartQuantity
            itemFulfillment = selectedModalityText
            this@ProductModalityViewModel.itemId?.let { this.itemId = it }
        }
    }

    /**
     * Matches on the display name of each detail's type. It returns the first match, or null when
     * the list is empty or nothing matches.
     */
    fun findSelectedFulfillmentDetail(
        fulfillmentDetails: List<FulfillmentDetail>,
        modalityTypeText: String
    ): FulfillmentDetail? {
        return fulfillmentDetails.firstOrNull {
            it.type.displayName == modalityTypeText
        }
    }

    /**
     * Walks the enabled e-commerce modality types in order and takes the first one that the
     * product's fulfillment options list, compared through cartFulfillmentType.toString(). With no
     * restriction, any enabled type can match; with a restriction, only that modality's own type
     * can. If nothing matches, including when the product has no fulfillment options,
     * defaultModalityType is returned.
     */
    fun getAvailableModality(product: EnrichedProduct, restrictedToModality: Modality? = null): ModalityType {
        return lafSelectors.enabledECommModalityTypes.firstOrNull { modalityType ->
            val isRestrictedToNull = null != restrictedToModality
            val isRestrictedToEqual = restrictedToModality?.modalityType == modalityType
            val restrictedToConditions = !isRestrictedToNull || isRestrictedToEqual
            val matchesFulfillmentOption =
                product.fulfillmentOptions?.contains(modalityType.cartFulfillmentType.toString()) == true
            return@firstOrNull restrictedToConditions && matchesFulfillmentOption
        } ?: ModalityType.defaultModalityType
    }

    /**
     * The single place where cart writes for add and save happen. It builds the item with an empty
     * itemId, resolves the modality from the fulfillment text, and passes the store and division
     * numbers from currentModality (both null when there is no modality) to CartHelper. It returns
     * true once that call and the follow-up calls return.
     */
    private suspend fun addItemToCart(
        productCartQty: Int,
        specialInstruction: String,
        product: EnrichedProduct,
        productAnalytic: ProductAnalytic?,
        currentModality: Modality?,
        fulfillmentTypeText: String,
        basketType: BasketType,
        basketID: String,
        position: Int,
        searchInfo: SearchInfo?
    ): Boolean {
        val item = buildCartItem(
            cartQuantity = productCartQty,
            specialInstructions = specialInstruction,
            product = product,
            selectedModalityText = fulfillmentTypeText
        ).apply { itemId = "" }
        // Items not reached from search are tagged IsNotFromSearch.
        val addToCartSearch = searchInfo?.addToCartAnalyticsSearchInfo() ?: AddToCartSearch.IsNotFromSearch
        val fulfillmentModality =
            ModalityType.byValue(fulfillmentTypeText)

        val result =
            cartHelper.addOrUpdateProductToCart(
                cartItem = item,
                storeId = currentModality?.storeNumber,
                divisionId = currentModality?.divisionNumber,
                basketType = basketType,
                modalityType = fulfillmentModality
            )
        // Only the second component (first add or update) and the fourth (quantity change) are
        // used here.
        val (_, initialAdd, _, quantityDelta) = result
        // Analytics are sent only when the quantity grew, so a decrement saved through this path
        // sends no add-to-cart event. For example, going from 3 to 2 gives a delta of -1 and
        // nothing is sent.
        if (quantityDelta > 0) {
            sendAddOrUpdateAnalytics(
                item,
                initialAdd,
                fulfillmentTypeText,
                currentModality?.modalityType,
                basketID,
                addToCartSearch,
                position,
                productAnalytic,
                quantityDelta
            )
        }
        val itemFulfillment = item.itemFulfillment
        // itemFulfillment holds the fulfillment text given to buildCartItem. Special instructions
        // are written for every fulfillment except ship-to-home.
        if (itemFulfillment != null && itemFulfillment != FulfillmentType.SHIP_TO_HOME.toString()) {
            cartHelper.updateSpecialInst(item.upc, specialInstruction, basketType, null)
        }
        return true
    }

    /**
     * Writes to the cart unless both quantities are equal and not above zero. For example, 3 and 3
     * still calls addItemToCart, 0 and 0 skips it, and 2 after 3 calls it. cartQty is posted and
     * returned either way.
     */
    private suspend fun saveItemIfNeeded(
        cartQty: Int,
        productCartQty: Int,
        specialInstructions: String,
        product: EnrichedProduct,
        productAnalytic: ProductAnalytic?,
        currentModality: Modality?,
        selectedModalitySelection: String,
        basketType: BasketType,
        basketID: String,
        position: Int,
        searchInfo: SearchInfo?
    ): Int {
        if (cartQty != productCartQty || cartQty > 0) {
            addItemToCart(
                cartQty,
                specialInstructions,
                product,
                productAnalytic,
                currentModality,
                selectedModalitySelection,
                basketType,
                basketID,
                position,
                searchInfo
            )
        }
        this@ProductModalityViewModel.cartQty.postValue(cartQty)
        return cartQty
    }

    /**
     * Reports one product line with the quantity change as its quantity. The anchor modality falls
     * back to the default type when the current modality type is null.
     */
    private fun sendAddOrUpdateAnalytics(
        updateProduct: CartItem,
        initialAdd: Boolean,
        selectedModalitySelection: String,
        currentModalityType: ModalityType?,
        basketID: String,
        addToCartSearch: AddToCartSearch,
        position: Int,
        productAnalytic: ProductAnalytic?,
        quantityDelta: Int
    ) {
        val modalityType = currentModalityType ?: ModalityType.defaultModalityType
        val productAnalytics =
            listOf(
                updateProduct.addToCartAnalyticProduct(
                    isAdd = initialAdd,
                    isuelInCart = ProductMegaEvent.IsNotFromMegaEvent,
                    modality = ModalityType.byValue(selectedModalitySelection),
                    anchorModality = modalityType,
                    qty = quantityDelta,
                    isRecipe = ProductRecipe.IsNotRecipe,
                    selectedCategory = productAnalytic?.selectedCategory
                )
            )

        // The basket id is combined with the anchor modality type, not with the selected
        // fulfillment.
        val fulfillmentBasketType =
            modalityType.toFulfillmentBasketIDType(basketID)
        // activeVariant is the position plus one, so an item at position 0 is reported as 1.
        // Coupon analytics are null when the item has no coupon details.
        analyticsManager.sendScenarioAnalytics(
            AddToCartScenario(
                AddToCartComponentName.ProductDetails,
                AnalyticsPageName.Products.ItemDetails,
                productAnalytic = productAnalytics,
                modality = fulfillmentBasketType,
                searchInfo = addToCartSearch,
                filter = AddToCartFilter.IsNotFromFilter,
                postOrder = AddToCartPostOrder.IsNotFromPostOrder,
                coupons = updateProduct.couponDetails?.associatedCoupons?.map { it.toAnalyticsAddToCartCoupon() },
                activeVariant = position + 1
            )
        )
    }

    /**
     * Sends the select-modality analytics, then asks for the cart quantity for the new
     * fulfillment; that answer arrives later through the listener callbacks. A missing
     * productAnalytic reports position -1.
     */
    fun changeModalitySelection(
        product: EnrichedProduct,
        fulfillment: String,
        productAnalytic: ProductAnalytic?,
        pageName: AnalyticsPageName,
        specialInstructionsFromView: String?
    ) {
        analyticsWrapper.sendSelectModalityAnalytics(
            pageName,
            product,
            productAnalytic?.adapterPosition ?: -1
        )
        getCartQuantityWithFulfillment(product, fulfillment, specialInstructionsFromView)
    }

    fun getCartQuantityWithFulfillment(
        product: EnrichedProduct,
        fulfillmentType: String,
        specialInstructionsFromView: String?
    ) {
        // Passes this view model as the listener, so the result lands in onCartResultSuccess or
        // onCartResultFailure instead of being returned.
        productModalityInteractor.getCartQuantityWithFulfillment(
            product.upc,
            fulfillmentType,
            specialInstructionsFromView,
            this
        )
    }

    /**
     * Gives a warning only when the new quantity is within one of the maximum, and uses 999 when
     * there is no detail or no max order quantity. For example, with a maximum of 10, quantities 9
     * and 10 warn while 8 and 11 succeed; with no detail, 998 and 999 warn.
     */
    fun validateMinMaxCartQty(
        newCartQty: Int,
        selectedFulfillmentDetail: FulfillmentDetail?
    ): CartValidationResult {
        return if (newCartQty >= (selectedFulfillmentDetail?.maxOrderQty ?: 999) - 1 &&
            newCartQty <= (selectedFulfillmentDetail?.maxOrderQty ?: 999)
        ) {
            CartValidationResult.MAX_QTY_WARNING
        } else {
            CartValidationResult.SUCCESS
        }
    }

    /**
     * Succeeds only when the maximum resolves to 999 and the quantity is below 998. For example,
     * with a maximum of 10, every quantity warns; with no detail, 997 succeeds and 998 warns.
     */
    fun validateSubComLimitText(
        newCartQty: Int,
        selectedFulfillmentDetail: FulfillmentDetail?
    ): CartValidationResult {
        return if ((selectedFulfillmentDetail?.maxOrderQty ?: 999) == 999 && newCartQty < 998) {
            CartValidationResult.SUCCESS
        } else {
            CartValidationResult.MAX_QTY_WARNING
        }
    }

    /**
     * Runs in viewModelScope; the helper publishes its result to timeSlotLiveData.
     */
    fun updateTimeSlotDescription() = viewModelScope.launch {
        timeSlotHelper.handleFulfillmentResponse(timeSlotLiveData)
    }

    /**
     * A missing productAnalytic is reported as adapter position -1, the same as in
     * changeModalitySelection.
     */
    fun sendExpandDrawerAnalytics(
        product: EnrichedProduct,
        productAnalytic: ProductAnalytic?,
        pageName: AnalyticsPageName,
        componentName: ComponentName
    ) {
        analyticsWrapper.sendExpandModalityAnalytics(
            pageName,
            product,
            productAnalytic?.adapterPosition ?: -1,
            componentName
        )
    }

    /**
     * True only when the SNAP EBT experiment, with its bootstrap feature flag, resolves to variant
     * B.
     */
    fun showSnapEBT(): Boolean = abacus.getVariant(
        AbacusExperiment.SNAP_EBT_ELIGIBLE,
        BootstrapFeatureWrapper.BootstrapFeature.SNAP_EBT_ELIGIBLE
    ) == Variant.B

    /**
     * Returns a new price view model on every call. It shows only the promo price, hides the
     * per-unit price, and takes the cart-flow flag from the caller.
     */
    fun getPriceViewModel(product: EnrichedProduct, modalityType: ModalityType, isFromCartFlow: Boolean): ProductPriceViewModel =
        ProductPriceViewModel(ProductPriceModel(product, modalityType, false, false))
            .also { priceViewModel ->
                priceViewModel.displayPromoPriceOnly = true
                priceViewModel.setIsFromCartFlow(isFromCartFlow)
                priceViewModel.hidePricePerUnit()
            }

    fun logAnalyticsForEbt() {
        // Sends a navigation scenario with the SNAP EBT label from the companion object as its
        // custom usage context.
        analyticsManager.sendScenarioAnalytics(
            StartNavigateScenario(
                pageName = AnalyticsPageName.Products.ItemDetails,
                componentName = ComponentName.ProductDetails,
                context = UsageContext.Custom(SNAP_EBT_ELIGIBLE),
                exitApp = StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    /**
     * See LAFSelectors.activeModalityType.
     * If we have a modality, and it’s active, then we should use that.
     * If we have a modality, but it’s not active, and the active modality type is in the product's
     * fulfillment options, then we should use the active modality type.
     * Otherwise, we should use the product's first fulfillment option.
     */
    fun getProductFulfillmentOption(currentModality: Modality?, product: EnrichedProduct): String {
        // The returns inside apply leave getProductFulfillmentOption itself, so the fallback below
        // runs only when there is no modality or neither check returned.
        currentModality?.apply {
            if (this.isActiveModality()) {
                return this.modalityType.value
            }
            val availableModalityType = lafSelectors.activeModalityType()
            if (availableModalityType != null && product.fulfillmentOptions.contains(availableModalityType.value)) {
                return availableModalityType.value
            }
        }

        // An empty fulfillment options list makes this index lookup throw.
        return product.fulfillmentOptions[0]
    }

    companion object {
        /**
         * Used only as the custom usage context text in logAnalyticsForEbt.
         */
        private const val SNAP_EBT_ELIGIBLE = "SNAP EBT Eligible"
    }
}

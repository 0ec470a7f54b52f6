/*
 * Turns the checkout state held in the injected ClickListCheckout into analytics events for the
 * order-complete screen. Most events go through BannerAnalytics, and one purchase event goes
 * through the Firebase interceptor. Each public method reads modality, order id, adjustments, fees
 * and promise data from clicklistCheckout when it runs, so that object must already describe the
 * placed order. Private helpers pick page names, fulfillment methods and delivery or pickup
 * services from clicklistCheckout.modalityType. Each BannerAnalytics scenario built here asks a
 * page-name helper, and those helpers throw IllegalStateException for any modality other than
 * pickup, delivery or ship.
 */
package com.taltelin.mobile.checkout.ui.ordercomplete.analytics

import android.content.Context
import com.taltelin.analytics.BannerAnalytics
import com.taltelin.analytics.scenarios.SubmitOrder
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.isDeliveryAvailable
import com.taltelin.mobile.analytics.isPickupAvailable
import com.taltelin.mobile.analytics.isShipAvailable
import com.taltelin.mobile.analytics.events.transforms.getAnalyticsPaymentMethod
import com.taltelin.mobile.analytics.firebase.FirebaseAnalyticsInterceptor
import com.taltelin.mobile.analytics.firebase.scenario.EcommercePurchaseScenario
import com.taltelin.mobile.analytics.transform.buildForCheckout
import com.taltelin.mobile.analytics.transform.getAnalyticsOrderLeadTime
import com.taltelin.mobile.analytics.transform.TransformCheckoutCheckoutAnalyticsDefinitionTransform
import com.taltelin.mobile.analytics.transform.TransformCheckoutCheckoutAnalyticsTransform
import com.taltelin.mobile.analytics.transform.TransformProductProductAnalyticsTransform
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject.AlertType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject.ErrorCategory
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject.ProductModality
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.BasketIDType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCalendarScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ClickToCallScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CustomerFacingServiceErrorScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DeliveryService
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertMessage
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ModifyOrderFulfillmentMethod
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ModifyOrderScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.PickupService
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SubmitOrderComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SubmitOrderFulfillmentMethod
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SubmitOrderScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.UserConstraintErrorScenario
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.checkout.createorder.OrderAdjustment
import com.taltelin.mobile.checkout.createorder.OrderAdjustmentType
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.modality.ModalityType
import javax.inject.Inject
import kotlin.math.abs

/**
 * Component responsible for all analytics events for order complete screen
 */
class OrderCompleteAnalyticManager @Inject constructor(
    private val bannerAnalytics: BannerAnalytics,
    private val clicklistCheckout: ClickListCheckout,
    private val firebaseAnalytics: FirebaseAnalyticsInterceptor,
    private val context: Context
) {

    /**
     * Send an event for page view
     */
    fun pageViewEvent() {
        // The page name comes from getPageName, so it follows the current modality (pickup,
        // delivery or ship confirmation); any other modality, including null, throws.
        bannerAnalytics.sendScenario { InitAppScenario(pageName = getPageName()) }
    }

    /**
     * Sends Checkout Submit Order event
     *
     * @param cartItems - list of all cart items
     * @param basketId - cart id
     */
    @Suppress("LongMethod")
    fun fireSubmitOrderEvent(
        cartItems: List<CartItem>,
        basketId: String,
        paymentMethodsAvailable: List<SubmitOrder.PaymentMethod>
    ) {
        // Promotions are taken from the checkout's adjustment list, and only one promo family is
        // reported per order.
        val promoAdjustmentList = clicklistCheckout.adjustmentsList

        val promoV2List = promoAdjustmentList.filter {
            it.orderAdjustmentType == OrderAdjustmentType.PROMO_V2
        }

        // PROMO_V2 adjustments win: if any exist, plain PROMO adjustments are ignored entirely.
        // For example, one PROMO_V2 of -2.0 plus one PROMO of -1.0 yields the V2 name and a total
        // of 2.0. With neither type present, the pair is an empty list and 0.0.
        val promotionalAdjustments = if (promoV2List.isNotEmpty()) {
            getPromoForAnalytics(promoV2List)
        } else {
            getPromoForAnalytics(
                promoAdjustmentList.filter {
                    it.orderAdjustmentType == OrderAdjustmentType.PROMO
                }
            )
        }

        bannerAnalytics.sendScenario {
            // The submit variant of the page name is used here, not the confirmation name the
            // screen's other events use. For pickup and delivery, the fulfillment method needs a
            // lead time: a null from getAnalyticsOrderLeadTime makes checkNotNull throw. The value
            // is narrowed with toInt before the check.
            SubmitOrderScenario(
                pageName = getPageNameForSubmit(),
                submitOrderComponent = SubmitOrderComponent.CheckoutStep3,
                addProducts = cartItems.map { cartItem ->
                    TransformCheckoutCheckoutAnalyticsDefinitionTransform
                        .toLegacySubmitOrderProduct(
                            cartItem,
                            // shipping options are only reported for ship orders
                            clicklistCheckout.shippingOptions?.takeIf {
                                // Shipping options reach each product only for SHIP orders. Pickup
                                // and delivery orders, or a null shippingOptions, pass an empty
                                // list.
                                clicklistCheckout.modalityType == ModalityType.SHIP
                            } ?: emptyList()
                        )
                },
                basketId = BasketIDType.Cart(
                    basketId = basketId
                ),
                fulfillmentMethod = getFulfillmentMethod(
                    leadTime = clicklistCheckout.getAnalyticsOrderLeadTime()?.toInt(),
                    tipAmount = clicklistCheckout.newTipAmount,
                ),
                orderId = clicklistCheckout.newOrderId,
                paymentType = clicklistCheckout.getAnalyticsPaymentMethod(),
                paymentMethod = paymentMethodsAvailable.map { it.value },
                sameDayOrder = clicklistCheckout.isSameDayOrder,
                tax = clicklistCheckout.adjustmentsList.filter {
                    // Tax sums every TAX adjustment amount with its sign kept; for example, 1.25
                    // and 0.75 give 2.0. totalFees prefers finalFee and, only when it is null,
                    // sums each shipping option's cost. usedPromotions gets the promo names and
                    // usedDiscounts their absolute total.
                    it.orderAdjustmentType == OrderAdjustmentType.TAX
                }.sumOf { it.adjustmentAmount },
                totalFees =
                    clicklistCheckout.finalFee
                        ?: clicklistCheckout.shippingOptions.sumOf { it.option.getCostValue() },
                usedPromotions = promotionalAdjustments.first,
                usedDiscounts = promotionalAdjustments.second,
            )
        }
        // A second, separate SubmitOrder event is built from the same inputs by buildForCheckout,
        // so one call to this method sends two events.
        bannerAnalytics.send {
            SubmitOrder.buildForCheckout(
                clicklistCheckout,
                paymentMethodsAvailable,
                cartItems,
                basketId
            )
        }
    }

    /**
     * Reports an order modification: each cart item becomes a ModifyOrderProduct, and the basket
     * id is wrapped in UpdateOrder. Unlike the submit path, a missing lead time becomes 0 here
     * instead of throwing.
     */
    fun fireSubmitModifyOrderEvent(items: List<CartItem>, basketId: String) {
        // The mapping runs before sendScenario. An item whose fulfillment converts to no pickup,
        // delivery or ship modality therefore throws from getProductModality before any event is
        // sent.
        val modifyOrderItems = items.map {
            ProductValueBuilder.ModifyOrderProduct(
                availableForDelivery = it.isDeliveryAvailable(),
                megaEventsAdded = TransformProductProductAnalyticsTransform.getAnalyticsMegaEvent(it),
                productName = TransformProductProductAnalyticsTransform.getAnalyticsName(it),
                quantityAdded = it.cartQuantity,
                productValues = TransformProductProductAnalyticsTransform.analyticsOrderRevenue(
                    it,
                    clicklistCheckout.modalityType,
                    it.cartQuantity
                ),
                availableForPickup = it.isPickupAvailable(),
                type = getProductModality(it),
                price = TransformProductProductAnalyticsTransform.analyticsSalePrice(
                    it,
                    clicklistCheckout.modalityType
                ),
                availableForShipping = it.isShipAvailable(),
                upc = it.upc,
                productDescription = TransformProductProductAnalyticsTransform.analyticsYellowTag(
                    it,
                    clicklistCheckout.modalityType
                ),
                allowSubs = TransformCheckoutCheckoutAnalyticsTransform.getAnalyticsAllowSubstitutes(it),
                hasSpecialInstructions = it.specialInstructions != null,
                preferredSub = it.preferredSub
            )
        }

        // The page name is the submit variant for the current modality and throws for any other
        // modality.
        bannerAnalytics.sendScenario {
            ModifyOrderScenario(
                getPageNameForSubmit(),
                modifyOrderItems,
                AnalyticsObject.OrderModificationType.UpdateOrder(basketId),
                fulfillmentMethod = getFulfillmentMethodForModifyOrder(),
                orderId = clicklistCheckout.newOrderId
            )
        }
    }

    private fun getFulfillmentMethodForModifyOrder(): ModifyOrderFulfillmentMethod {
        // Only DELIVERY and SHIP are matched explicitly. Every other value, including null, is
        // reported as pickup rather than throwing as getFulfillmentMethod does.
        when (clicklistCheckout.modalityType) {
            ModalityType.DELIVERY -> {
                return ModifyOrderFulfillmentMethod.IsDelivery(
                    leadTime = clicklistCheckout.getAnalyticsOrderLeadTime()?.toInt() ?: 0,
                    deliveryService = getDeliveryServiceForModify()
                )
            }
            ModalityType.SHIP -> {
                return ModifyOrderFulfillmentMethod.IsShip
            }
            else -> {
                // The pickup service depends on the vendor id of the first promise selection.
                // "OC001" selects the vendor-specific value; any other id, or a null promise,
                // selections list or vendor, reports Store.
                return ModifyOrderFulfillmentMethod.IsPickup(
                    leadTime = clicklistCheckout.getAnalyticsOrderLeadTime()?.toInt() ?: 0,
                    pickupService =
                        when (clicklistCheckout.promise?.selections?.first()?.vendor?.id) {
                            "OC001" -> PickupService.Ocado
                            else -> PickupService.Store
                        }
                )
            }
        }
    }

    private fun getDeliveryServiceForModify(): DeliveryService {
        // isInstacartOrder is checked first and overrides the vendor id. Otherwise the first
        // promise selection's vendor id "OC001" picks the vendor-specific service, and any other
        // or null id picks HomeDelivery.
        return if (clicklistCheckout.isInstacartOrder) {
            DeliveryService.Instacart
        } else {
            when (clicklistCheckout.promise?.selections?.first()?.vendor?.id) {
                "OC001" -> DeliveryService.Ocado
                else -> DeliveryService.HomeDelivery
            }
        }
    }

    private fun getProductModality(
        cartItem: CartItem
    ): ProductModality {
        // Only the pickup, delivery and ship modalities are accepted. Any other result of
        // itemFulfillmentToModalityType throws, and the message includes the raw itemFulfillment.
        return when (cartItem.itemFulfillmentToModalityType()) {
            ModalityType.PICKUP -> ProductModality.Pickup
            ModalityType.DELIVERY -> ProductModality.Delivery
            ModalityType.SHIP -> ProductModality.Ship
            else ->
                throw IllegalStateException(
                    "Can not have a itemFulfillment of ${cartItem.itemFulfillment} in cart"
                )
        }
    }

    /**
     * Logs order purchase event to firebase
     *
     * @param cartItems - list of cart items
     */
    fun logFirebaseEcommercePurchaseEvent(cartItems: List<CartItem>, orderId: String) {
        // Tax sums the TAX adjustments and defaults to 0.0 when the list is null. Fees use
        // finalFee first and otherwise sum the shipping option costs, the same rule as the submit
        // event.
        val tax = clicklistCheckout.adjustmentsList?.filter {
            it.orderAdjustmentType == OrderAdjustmentType.TAX
        }?.sumOf { it.adjustmentAmount } ?: 0.00

        val fees = clicklistCheckout.finalFee
            ?: clicklistCheckout.shippingOptions.sumOf { it.option.getCostValue() }

        // At most the first five UPCs are sent, joined by commas without spaces. For example,
        // items with UPCs a, b, c give "a,b,c", and seven items still give only five UPCs.
        val itemArray = cartItems.take(5).joinToString { it.upc }.replace(", ", ",")

        // Values passed in order: the order id, the modality name (or an empty string when null),
        // the store id as text, the UPC string, the fixed currency "USD", the order total (or 0.0
        // when null), then fees and tax.
        val purchase = EcommercePurchaseScenario(
            orderId,
            clicklistCheckout.modalityType?.toString() ?: "",
            clicklistCheckout.storeId.toString(),
            itemArray,
            "USD",
            clicklistCheckout.orderTotal ?: 0.00,
            fees,
            tax
        )

        // The Android context is handed to the interceptor together with the event.
        firebaseAnalytics.logEvent(purchase, context)
    }

    /**
     * Checkout Order Complete Back to Home
     *
     * @param linkText String
     */
    fun fireBackToHomeEvent(linkText: String) {
        // The link text becomes a custom usage context, and the event marks the user as staying in
        // the app. This is the same shape fireNavigateToFeatureEvent sends.
        bannerAnalytics.sendScenario {
            StartNavigateScenario(
                getPageName(),
                ComponentName.OrderComplete,
                UsageContext.Custom(linkText),
                StartNavigateExitApp.IsNotLeavingApp,
            )
        }
    }

    /**
     * Checkout Order Complete Display Warning Shown
     */
    fun fireWarningMessageShownAnalytic(message: String) {
        // The alert type is always Announcement, and the message text is reported as given.
        bannerAnalytics.sendScenario {
            DisplayAlertScenario(
                ComponentName.OrderComplete,
                getPageName(),
                DisplayAlertMessage.Message(message),
                AlertType.Announcement
            )
        }
    }

    /**
     * Checkout Order Complete Error
     *
     * @param message String
     * @param errorCode Int?
     * @param endpoint String?
     */
    fun fireErrorAnalytic(message: String?, errorCode: Int?, endpoint: String? = null) {
        // A null message falls back to the generic checkout error string resource, and a null code
        // becomes "-1".
        val safeErrorMessage =
            message ?: context.getString(R.string.checkout_generic_error)
        val safeErrorCode = errorCode?.toString() ?: "-1"

        bannerAnalytics.sendScenario {
            // Errors are classified by the first character of the code's decimal text. Codes such
            // as 404 or 422 become user-constraint errors. Codes such as 500, and the "-1" used
            // for a null code, become customer-facing service errors. Any code whose text starts
            // with 4, such as 4 or 4000, also counts as a user-constraint error.
            if (safeErrorCode.startsWith("4")) {
                // When the caller passes no endpoint, the order release path from the companion
                // object is reported.
                UserConstraintErrorScenario(
                    ComponentName.OrderComplete,
                    getPageName(),
                    listOf(
                        ErrorObject.UserConstraint(
                            ErrorCategory.Checkout,
                            safeErrorMessage,
                            endpoint ?: RELEASE_ORDER_URL,
                            safeErrorCode
                        )
                    )
                )
            } else {
                CustomerFacingServiceErrorScenario(
                    ComponentName.OrderComplete,
                    getPageName(),
                    listOf(
                        ErrorObject.CustomerFacingError(
                            ErrorCategory.Checkout,
                            safeErrorMessage,
                            endpoint ?: RELEASE_ORDER_URL,
                            safeErrorCode
                        )
                    )
                )
            }
        }
    }

    /**
     * Checkout Order Complete Phone Number
     *
     * @param phoneNumber String
     */
    fun firePhoneNumberClicked(phoneNumber: String) {
        // The phone number is sent exactly as the caller passes it.
        bannerAnalytics.sendScenario { ClickToCallScenario(ComponentName.OrderComplete, getPageName(), phoneNumber) }
    }

    /**
     * Checkout Order Complete Navigate to a Feature
     *
     * @param linkText String
     */
    fun fireNavigateToFeatureEvent(linkText: String) {
        // Uses named arguments but produces the same StartNavigate event as fireBackToHomeEvent,
        // with the link text as a custom usage context.
        bannerAnalytics.sendScenario {
            StartNavigateScenario(
                pageName = getPageName(),
                componentName = ComponentName.OrderComplete,
                usageContext = UsageContext.Custom(linkText),
                startNavigateExitApp = StartNavigateExitApp.IsNotLeavingApp
            )
        }
    }

    /**
     * Checkout Order Complete Add to Calendar
     */
    fun fireAddToCalendarEvent() {
        // Only the component and the modality-based confirmation page are reported; no calendar
        // details are sent.
        bannerAnalytics.sendScenario { AddToCalendarScenario(ComponentName.OrderComplete, getPageName()) }
    }

    /**
     * Checkout Order Complete Give Feedback
     */
    fun fireSurveyLinkStartNavigateEvent() {
        // Uses the fixed "give feedback" usage context and passes null as the trailing argument of
        // StartNavigateScenario.
        bannerAnalytics.sendScenario {
            StartNavigateScenario(
                getPageName(),
                ComponentName.OrderComplete,
                UsageContext.Custom(UC_GIVE_FEEDBACK),
                StartNavigateExitApp.IsNotLeavingApp,
                null
            )
        }
    }

    /**
     * Returns the promo names and a positive total. The promos are ordered by autoApplied with a
     * stable sort, so entries with equal values keep their list order.
     */
    private fun getPromoForAnalytics(promos: List<OrderAdjustment>?): Pair<List<String>, Double> {
        var total = 0.0
        val promoList = mutableListOf<String>()

        promos?.sortedBy { it.autoApplied }?.forEach { promo ->
            promoList.add(promo.adjustmentName)
            // abs makes both negative and positive amounts add to the total; for example, -1.5 and
            // -2.0 give 3.5. A null or empty list yields an empty name list and 0.0.
            total += abs(promo.adjustmentAmount)
        }
        return Pair(promoList, total)
    }

    private fun getFulfillmentMethod(
        leadTime: Int?,
        tipAmount: Double?,
    ): SubmitOrderFulfillmentMethod {
        // Ship needs no lead time, while pickup and delivery delegate to helpers that require one.
        // Any other modality, including null, throws.
        return when (clicklistCheckout.modalityType) {
            ModalityType.SHIP -> SubmitOrderFulfillmentMethod.IsShip
            ModalityType.DELIVERY -> submitOrderFulfillmentDataValidForDelivery(leadTime, tipAmount)
            ModalityType.PICKUP -> submitOrderFulfillmentDataValidForPickup(leadTime)
            else -> throw IllegalStateException("Unknown ModalityType")
        }
    }

    private fun submitOrderFulfillmentDataValidForPickup(
        leadTime: Int?
    ): SubmitOrderFulfillmentMethod {
        // checkNotNull throws IllegalStateException with "Order lead time is missing" when
        // leadTime is null. Selected card charges are always reported as 0.0.
        return SubmitOrderFulfillmentMethod.IsPickup(
            checkNotNull(leadTime) { "Order lead time is missing" },
            selectedCardCharges = 0.0
        )
    }

    private fun submitOrderFulfillmentDataValidForDelivery(
        leadTime: Int?,
        tipAmount: Double?,
    ): SubmitOrderFulfillmentMethod {
        // The lead time is checked as in the pickup case, and a null tip is reported as 0.0. The
        // delivery service and DSP flag are read from the checkout.
        return SubmitOrderFulfillmentMethod.IsDelivery(
            checkNotNull(leadTime) { "Order lead time is missing" },
            tipAmount ?: 0.0,
            selectedCardCharges = 0.0,
            deliveryService = getDeliveryService(),
            dspCustomer = clicklistCheckout.isDspCustomer
        )
    }

    /**
     * True only when the instructions contain at least one non-whitespace character; null, empty
     * and blank all give false.
     */
    private fun CartItem.getHasSpecialInstructions() =
        this.specialInstructions.isNullOrBlank().not()

    private fun getPageNameForSubmit(): AnalyticsPageName {
        // These submit-stage page names feed the submit and modify events; the confirmation names
        // come from getPageName.
        return when (clicklistCheckout.modalityType) {
            ModalityType.PICKUP -> AnalyticsPageName.Checkout.SubmitPickupOrder
            ModalityType.DELIVERY -> AnalyticsPageName.Checkout.SubmitDeliveryOrder
            ModalityType.SHIP -> AnalyticsPageName.Checkout.SubmitShipOrder
            else ->
                throw IllegalStateException("Not Supported Modality Type ${clicklistCheckout.modalityType}")
        }
    }

    private fun getPageName(): AnalyticsPageName {
        // These confirmation page names feed the screen's own events. A null modality reaches the
        // else branch, and the message then shows "null".
        return when (clicklistCheckout.modalityType) {
            ModalityType.SHIP -> AnalyticsPageName.Checkout.ShipOrderConfirmation
            ModalityType.DELIVERY -> AnalyticsPageName.Checkout.DeliveryOrderConfirmation
            ModalityType.PICKUP -> AnalyticsPageName.Checkout.PickupOrderConfirmation
            else -> throw IllegalStateException("Not Supported Modality Type ${clicklistCheckout.modalityType}")
        }
    }

    /**
     * HomeDelivery carries the fallback-delivery flag, and isInstacartOrder takes precedence over
     * it.
     */
    private fun getDeliveryService(): SubmitOrderScenario.DeliveryService =
        if (clicklistCheckout.isInstacartOrder) {
            SubmitOrderScenario.DeliveryService.Instacart
        } else {
            SubmitOrderScenario.DeliveryService.HomeDelivery(clicklistCheckout.isFallbackDelivery)
        }

    /**
     * RELEASE_ORDER_URL is the default endpoint reported in error events, and UC_GIVE_FEEDBACK is
     * the usage context for the survey link event.
     */
    companion object {
        private const val RELEASE_ORDER_URL = "/mobilecheckout/api/v6/order/release"
        private const val UC_GIVE_FEEDBACK = "give feedback"
    }
}

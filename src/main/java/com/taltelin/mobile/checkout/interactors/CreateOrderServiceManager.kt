/*
 * Turns the checkout state held in clickListCheckout into a create-order request, sends it through
 * checkoutService on the IO dispatcher, and maps the reply to a CreateOrderState. The request
 * shape depends on the modality: pickup and delivery carry a time-slot option, while ship carries
 * a shipping option and a distribution center. clickListCheckout is both the source of the request
 * and the place where results are written. On success the response totals are copied into it. On
 * failure those totals are cleared and error details or unavailable items are stored there.
 * Callers read those fields after they get the returned state.
 */
package com.taltelin.mobile.checkout.interactors

import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.checkout.CheckoutService
import com.taltelin.mobile.checkout.analytics.CreateOrderAnalyticsManager
import com.taltelin.mobile.checkout.create_order.CreateOrderErrorResponseV5
import com.taltelin.mobile.checkout.create_order.UserInfo
import com.taltelin.mobile.checkout.createorder.CheckoutTimeSlot
import com.taltelin.mobile.checkout.createorder.CreateOrderModality
import com.taltelin.mobile.checkout.createorder.CreateOrderRequest
import com.taltelin.mobile.checkout.createorder.CreateOrderResponse
import com.taltelin.mobile.checkout.createorder.ExFulfillmentType
import com.taltelin.mobile.checkout.createorder.Order
import com.taltelin.mobile.checkout.createorder.OrderAdjustmentType
import com.taltelin.mobile.checkout.createorder.PickupOrDeliveryOption
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.checkout.domain.Expiration
import com.taltelin.mobile.checkout.domain.ShippingOptionWrapper
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.modality.ModalityType
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateOrderServiceManager @Inject constructor(
    private val taltelinBanner: TaltelinBanner,
    private val checkoutService: CheckoutService,
    private val cartHelper: CartHelper,
    private val clickListCheckout: ClickListCheckout,
    private val createOrderAnalyticManager: CreateOrderAnalyticsManager,
) {
    /**
     * Runs on Dispatchers.IO because the service call below uses the blocking execute().
     */
    suspend fun createDraftOrder(): CreateOrderState = withContext(Dispatchers.IO) {
        return@withContext createDraftOrderServiceCall()
    }

    internal suspend fun createDraftOrderServiceCall(): CreateOrderState {
        // The request is built before the try block. An unsupported modality or a non-numeric ship
        // option code therefore throws out of this method, and the previous response is not
        // cleared.
        val request = buildCreateOrderRequest()
        clickListCheckout.clearCreateOrderResponse()
        return try {
            // Only an IOException is caught and mapped to NETWORK_ERROR. Any other exception
            // reaches the caller.
            val result = checkoutService.createDraftOrderV6(request).execute()
            if (result.isSuccessful) {
                val response: CreateOrderResponse = result.body()
                handleSuccessResponse(response)
                // Both outcomes have already stored the response. A null or empty priceChanges
                // gives SUCCESS, and any entry gives PRICE_CHANGE.
                if (response.priceChanges.isNullOrEmpty()) CreateOrderState.SUCCESS else CreateOrderState.PRICE_CHANGE
            } else {
                // The error body may be null. handleErrorResponse maps a null body to the generic
                // ERROR.
                val errorResponse = result.error()
                val serviceName = CREATE_ORDER_V6
                // The HTTP status is sent as text, for example 422 becomes "422".
                val errorCode = result.code().toString()
                val errorMessage = errorResponse?.userInfo?.message
                createOrderAnalyticManager.fireUserFacingCreateOrderError(
                    serviceName,
                    errorCode,
                    errorMessage
                )
                // Analytics fire before handleErrorResponse resets the checkout fields and picks
                // the state.
                return handleErrorResponse(errorResponse)
            }
        } catch (ioException: IOException) {
            CreateOrderState.NETWORK_ERROR
        }
    }

    internal suspend fun buildCreateOrderRequest(): CreateOrderRequest {
        // Only PICKUP, DELIVERY and SHIP are accepted. Every other modality throws
        // IllegalStateException.
        return when (clickListCheckout.modalityType) {
            ModalityType.PICKUP -> buildPickUpOrder()
            ModalityType.DELIVERY -> buildDeliveryOrder()
            ModalityType.SHIP -> buildShipToHomeOrder()
            else -> throw IllegalStateException("Not Supported ModalityType: ${clickListCheckout.modalityType}")
        }
    }

    /**
     * Pickup sends a location-only modality and no special instructions.
     */
    private fun buildPickUpOrder(): CreateOrderRequest {
        val order = Order(
            key = taltelinBanner.bannerKey,
            modality = buildPickUpModality(),
            basketId = cartHelper.getBasketId(BasketType.FULFILLABLE),
            type = ExFulfillmentType.PICKUP,
            pickupOrDeliveryOption = buildPickupOrDeliveryOption(),
            shippingOption = null,
            contactInfo = clickListCheckout.contactInfo,
            items = clickListCheckout.orderItemList,
            orderSpecialInstructions = null
        )
        return CreateOrderRequest(order)
    }

    /**
     * Delivery differs from pickup by sending the checkout address in the modality and the order
     * special instructions.
     */
    private fun buildDeliveryOrder(): CreateOrderRequest {
        val order = Order(
            key = taltelinBanner.bannerKey,
            modality = buildDeliveryModality(),
            basketId = cartHelper.getBasketId(BasketType.FULFILLABLE),
            type = ExFulfillmentType.DELIVERY,
            pickupOrDeliveryOption = buildPickupOrDeliveryOption(),
            shippingOption = null,
            contactInfo = clickListCheckout.contactInfo,
            items = clickListCheckout.orderItemList,
            orderSpecialInstructions = clickListCheckout.orderSpecialInstructions
        )
        return CreateOrderRequest(order)
    }

    /**
     * Ship sends no time-slot option. shippingOption is null when no option from
     * TALTELIN_VENDOR_ID exists.
     */
    private fun buildShipToHomeOrder(): CreateOrderRequest {
        val order = Order(
            key = taltelinBanner.bannerKey,
            modality = buildShipModality(),
            basketId = cartHelper.getBasketId(BasketType.FULFILLABLE),
            type = ExFulfillmentType.SHIP,
            pickupOrDeliveryOption = null,
            shippingOption = buildShipOptionIfNeeded(),
            contactInfo = clickListCheckout.contactInfo,
            items = clickListCheckout.orderItemList,
            orderSpecialInstructions = null
        )
        return CreateOrderRequest(order)
    }

    /**
     * This finds the KR001 shipping option for use in the create order request,
     * or returns null if there is none.
     */
    private fun buildShipOptionIfNeeded(): ShippingOptionWrapper? {
        // Only the first option whose vendorId matches is used.
        val taltelinShippingOption =
            clickListCheckout.shippingOptions.firstOrNull { it.vendorId == TALTELIN_VENDOR_ID }
        return taltelinShippingOption?.let {
            // Integer.parseInt throws NumberFormatException for a non-numeric code. A missing
            // expiration value or timezone is sent as an empty string.
            ShippingOptionWrapper(
                id = Integer.parseInt(it.option.code),
                name = it.option.name,
                description = it.option.description,
                cost = it.option.costValue,
                expiration = Expiration(
                    value = it.expiration?.value ?: "",
                    timezone = it.expiration?.timezone ?: ""
                )
            )
        }
    }

    /**
     * This creates the modality for create order when the modality is Pick Up.
     */
    private fun buildPickUpModality(): CreateOrderModality {
        return CreateOrderModality(
            locationId = getLocationID()
        )
    }

    /**
     * This creates the modality for create order when the modality is Delivery.
     */
    private fun buildDeliveryModality(): CreateOrderModality {
        return CreateOrderModality(
            meshAddress = clickListCheckout.checkoutAddress,
            locationId = getLocationID()
        )
    }

    /**
     * Prefers the locationID of the selected enriched quote option. When none is selected it falls
     * back to storeId as text, for example 352 becomes "352".
     */
    private fun getLocationID(): String =
        clickListCheckout.selectedEnrichedQuoteOption?.locationID ?: clickListCheckout.storeId.toString()

    /**
     * This creates the modality for create order when the modality is Ship.
     */
    private fun buildShipModality(): CreateOrderModality {
        // The distribution center comes from the first shipping option of any vendor, not the one
        // chosen in buildShipOptionIfNeeded. It is null when the list is empty.
        return CreateOrderModality(
            meshAddress = clickListCheckout.checkoutAddress,
            selectedAddress = clickListCheckout.checkoutLocation,
            distributionCenter = clickListCheckout.shippingOptions.firstOrNull()?.shipDistributionCenter
        )
    }

    /**
     * This creates the PickupOrDeliveryOption for create order when the modality is not Ship.
     */
    private fun buildPickupOrDeliveryOption(): PickupOrDeliveryOption {
        // A null finalFee is sent as a cost of 0.0.
        return PickupOrDeliveryOption(
            cost = clickListCheckout.finalFee ?: 0.0,
            timeSlot = CheckoutTimeSlot(
                reservationId = clickListCheckout.timeSlot.reservationId,
                pickupDate = clickListCheckout.timeSlot.pickupDate,
                immediateHour = clickListCheckout.timeSlot.immediateHour,
                pickupBeginTime = if (clickListCheckout.timeSlot.immediateHour == null) {
                    // The begin and end times are sent only when immediateHour is null. With an
                    // immediate hour set, both go out as null and the hour alone describes the
                    // slot.
                    clickListCheckout.timeSlot.pickupBeginTime
                } else null,
                pickupEndTime = if (clickListCheckout.timeSlot.immediateHour == null) {
                    clickListCheckout.timeSlot.pickupEndTime
                } else null
            ),
            provider = if (clickListCheckout.isInstacartOrder) INSTACART_PROVIDER else null,
            fulfillmentChannel = clickListCheckout.fulfillmentChannelData,
        )
    }

    /**
     * Copies the response into the shared checkout so later screens read the new totals. The last
     * three assignments clear error state left over from an earlier failed attempt.
     */
    private fun handleSuccessResponse(response: CreateOrderResponse) {
        clickListCheckout.newOrderId = response.orderId
        clickListCheckout.adjustmentsList = response.adjustmentsList
        clickListCheckout.newGratuity = response.gratuity
        clickListCheckout.orderTotal = response.orderTotal
        clickListCheckout.createOrderSubtotal = response.orderSubTotal
        clickListCheckout.newTipAmount = response.gratuity?.amount
        clickListCheckout.prop65Items = response.itemWarnings?.prop65
        clickListCheckout.ebtSubTotal = response.ebtSubtotal
        clickListCheckout.nonEbtSubTotal = response.nonEbtSubtotal
        clickListCheckout.shipmentDetails = response.shipmentDetails
        clickListCheckout.priceChanges = response.priceChanges

        // Any TAX adjustment sets a fixed literal transaction id. Without one, taxTransactionId
        // keeps whatever value it already had.
        if(response.adjustmentsList.any { it.orderAdjustmentType == OrderAdjustmentType.TAX }) {
            clickListCheckout.taxTransactionId = "V1_TAX_TRANSACTION_ID"
        }

        clickListCheckout.unavailableEntities = null
        clickListCheckout.createOrderErrorTitle = null
        clickListCheckout.createOrderErrorBody = null
    }

    /**
     * This checks the error code from the response body to identify the error.
     */
    private fun handleErrorResponse(errorResponse: CreateOrderErrorResponseV5?): CreateOrderState {
        // Clears the totals from any earlier success. prop65Items, shipmentDetails, priceChanges
        // and taxTransactionId are not touched here.
        clickListCheckout.newOrderId = null
        clickListCheckout.adjustmentsList = null
        clickListCheckout.newGratuity = null
        clickListCheckout.orderTotal = null
        clickListCheckout.createOrderSubtotal = null
        clickListCheckout.newTipAmount = null
        clickListCheckout.ebtSubTotal = null
        clickListCheckout.nonEbtSubTotal = null

        // With no body or no userInfo, the result is the generic ERROR, and no error title or body
        // is stored.
        return if (errorResponse == null || errorResponse.userInfo == null) {
            CreateOrderState.ERROR
        } else {
            val userInfo = errorResponse.userInfo
            // The order-too-low analytic fires before the branch is chosen. Its code matches
            // neither check below, so such an error ends in the generic ERROR with its title and
            // message stored.
            sendOrderTotalTooLowAnalytic(userInfo)
            // The address code differs from every fallout code, so at most one of the first two
            // branches can match a given code.
            when {
                isInstacartAddressError(userInfo) -> {
                    clickListCheckout.unavailableEntities = null
                    CreateOrderState.ADDRESS_ERROR
                }

                // On item fallout, keep the entities that caused the error.
                isItemFalloutError(userInfo) -> {
                    clickListCheckout.unavailableEntities = userInfo.relevantEntities
                    CreateOrderState.ITEM_FALLOUT
                }

                else -> {
                    clickListCheckout.unavailableEntities = null
                    clickListCheckout.createOrderErrorTitle = userInfo.title
                    clickListCheckout.createOrderErrorBody = userInfo.message
                    CreateOrderState.ERROR
                }
            }
        }
    }

    private fun sendOrderTotalTooLowAnalytic(userInfo: UserInfo) {
        // The comparison ignores case, and a null code never matches.
        if (ORDER_TOO_LOW_ERROR_CODE.equals(userInfo.code, true)) {
            // Without a message, no event is fired even when the code matches.
            userInfo.message?.let { message ->
                createOrderAnalyticManager.fireOrderTotalTooLowEvent(message)
            }
        }
    }

    /**
     * Both the code and the problem area must match, ignoring case. The address code with any
     * other area falls to the generic ERROR.
     */
    private fun isInstacartAddressError(userInfo: UserInfo): Boolean {
        return ADDRESS_ERROR_CODE.equals(userInfo.code, true) &&
            ADDRESS_ERROR_AREA.equals(userInfo.problemArea, true)
    }

    private fun isItemFalloutError(userInfo: UserInfo): Boolean {
        // The problem area must be "item" and the code one of the six listed. For example,
        // "ship.not-shippable" with area "item" gives ITEM_FALLOUT, but the same code with area
        // "address" gives ERROR.
        return ITEM_UPC_ERROR_AREA.equals(userInfo.problemArea, true) &&
            (
                INSTACART_UPC_ERROR_CODE.equals(userInfo.code, true) ||
                    ITEMS_NOT_AVAILABLE_ERROR_CODE.equals(userInfo.code, true) ||
                    SINGLE_ITEM_NOT_AVAILABLE_ERROR_CODE.equals(userInfo.code, true) ||
                    TAX_CODE_MISSING.equals(userInfo.code, true) ||
                    NOT_ENOUGH_INVENTORY.equals(userInfo.code, true) ||
                    NOT_SHIPPABLE.equals(userInfo.code, true)
                )
    }

    /**
     * The outcome returned to callers. The details for each outcome are left in clickListCheckout.
     */
    enum class CreateOrderState {
        SUCCESS,
        ERROR,
        ADDRESS_ERROR,
        ITEM_FALLOUT,
        PRICE_CHANGE,
        NETWORK_ERROR,
    }

    companion object {
        /**
         * Public, and matched against each shipping option's vendorId to choose the option sent
         * for ship orders.
         */
        const val TALTELIN_VENDOR_ID = "KR001"

        /**
         * Used only as the service name reported with user-facing error analytics.
         */
        private const val CREATE_ORDER_V6 = "/mobilecheckout/api/v6/order/create"

        private const val ADDRESS_ERROR_CODE = "address.validation-error"
        private const val ADDRESS_ERROR_AREA = "address"

        private const val INSTACART_UPC_ERROR_CODE = "instacart.upc-error"
        private const val ITEMS_NOT_AVAILABLE_ERROR_CODE = "item.not-available.multiple"
        private const val SINGLE_ITEM_NOT_AVAILABLE_ERROR_CODE = "item.not-available.single"
        private const val TAX_CODE_MISSING = "ship.tax-code-missing"
        private const val NOT_ENOUGH_INVENTORY = "ship.not-enough-inventory"
        private const val NOT_SHIPPABLE = "ship.not-shippable"
        private const val ITEM_UPC_ERROR_AREA = "item"

        private const val INSTACART_PROVIDER = "INSTACART"
        private const val ORDER_TOO_LOW_ERROR_CODE = "instacart.basket-size.below-minimum-value"
    }
}

/*
 * Holds one order's details as a parcelable value and derives display text, purchase-type checks
 * and eligibility flags from its order summary. The init block builds the order window once, at
 * construction, from the summary's pickup date and time strings. Parcelize restores objects
 * through the primary constructor, so the window is rebuilt on restore, but storeVanityName, which
 * is also excluded from the parcel, comes back null. Address getters pick their source by purchase
 * type and fall back to the summary's own address.
 */
package com.taltelin.mobile.purchasehistory.model

import android.os.Parcelable
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.components.extensions.isLessThan60DaysAgo
import com.taltelin.mobile.components.extensions.parseLocalTimeOrNull
import com.taltelin.mobile.components.extensions.parseZonedDateTimeOrNull
import com.taltelin.mobile.store.model.Address
import com.taltelin.mobile.toggle.Toggle
import com.taltelin.mobile.toggle.Toggles
import java.time.LocalDate
import java.time.LocalTime
import kotlin.jvm.JvmOverloads
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class PurchaseDetails @JvmOverloads constructor(
    val orderSummary: OrderDetailedSummary,
    val modifiable: Boolean,
    val cancelable: Boolean,
    var items: List<OrderItem>,
    val divisionNumber: String,
    val storeNumber: String,
    val banner: String,
    val substitutionAllowedForAllItems: Boolean,
    var products: Map<String, EnrichedProduct>,
    val shippingInfo: ShippingInfo?,
    val shipmentsList: List<Shipment>,
    val refundSubtotalAmount: Double,
    val refundTaxAmount: Double,
    val canceledItems: List<OrderItem>,
    val hasEbtPaymentMethod: Boolean = false,
    val terminalNumber: String = "",
    val deliverySubStatus: DeliverySubStatus? = null,
    val storeFeatures: StoreFeatures? = null,
    val modifiableUntilStoreTime: LocalTime? = null,
    val modifiableUntilStoreDate: LocalDate? = null,
    val otherFees: Double = 0.0
) : Parcelable {
    /**
     * Assigned by callers after construction. After a parcel round trip it is null, so
     * getLocationDisplayText returns null for pickup and in-store orders until it is set again.
     */
    @IgnoredOnParcel
    var storeVanityName: String? = null

    @IgnoredOnParcel
    val orderWindow: OrderWindow

    init {
        // Falls back to the creation date when no pickup date is set
        val pickupDate = orderSummary.pickupDate
        // LocalDate.parse accepts only ISO text such as 2024-03-05 and throws on anything else, so
        // a malformed date fails construction. The time fields, by contrast, become null through
        // the OrNull helpers.
        val pickupWindowDate = LocalDate.parse(pickupDate ?: orderSummary.creationDate)
        val pickupBeginTime = parseLocalTimeOrNull(orderSummary.pickupBeginTime)
        val pickupEndTime = parseLocalTimeOrNull(orderSummary.pickupEndTime)
        val zuluBeginDateTime = parseZonedDateTimeOrNull(orderSummary.zuluBeginDateTime)
        val zuluEndDateTime = parseZonedDateTimeOrNull(orderSummary.zuluEndDateTime)
        orderWindow = OrderWindow(
            pickupWindowDate,
            pickupBeginTime,
            pickupEndTime,
            zuluBeginDateTime,
            zuluEndDateTime
        )
    }

    fun getLocationDisplayText() =
        if (!isDelivery() && !isShip()) storeVanityName else deliveryShipDisplayAddress

    /**
     * Ship orders use the first shipping address line and delivery orders use the delivery street.
     * Whenever that yields null, or the type is neither, the summary address street is used
     * instead.
     */
    private val deliveryShipDisplayAddress: String?
        get() = (
            if (purchaseType.isShip) {
                shippingInfo?.shippingAddress
                    ?.addressLines
                    ?.get(0)
            } else if (
                purchaseType.isDelivery &&
                orderSummary.deliveryAddress != null
            ) {
                orderSummary.deliveryAddress?.streetAddress
            } else {
                null
            }
            ) ?: orderSummary.address?.streetAddress

    fun getOrderNo(): String = orderSummary.orderNo

    fun getModifiableUntilTime(): String? = orderSummary.modifiableUntil

    fun getHasPendingRefund(): Boolean = orderSummary.hasPendingRefund

    val purchaseType: PurchaseType
        get() = orderSummary.purchaseType

    fun getStatus(): OrderStatus = orderSummary.status

    fun isDelivery() = purchaseType.isDelivery

    fun isInstacart(): Boolean = orderSummary.isInstacartOrder

    fun isShip() = purchaseType.isShip

    fun isPickup() = purchaseType.isPickup

    fun isFuel() = purchaseType.isFuel

    fun isInStore() = purchaseType.isInStore

    fun isCheckoutV2() = orderSummary.isCheckoutV2

    /**
     * Toggles gate only CheckoutV2 orders; for other orders the result equals modifiable. Pickup
     * is matched by equality, while delivery uses the isDelivery flag. Example: a modifiable
     * CheckoutV2 pickup order with CheckoutV2Pickup disabled returns false.
     */
    fun isCheckoutV2Modifiable(toggles: Toggles): Boolean {
        val isCheckoutV2PickupDeliveryEnabled = when {
            isCheckoutV2() && purchaseType == PurchaseType.Pickup ->
                toggles[Toggle.CheckoutV2Pickup].isEnabled
            isCheckoutV2() && purchaseType.isDelivery ->
                toggles[Toggle.CheckoutV2Delivery].isEnabled
            else -> true
        }
        val isInstacartCheckoutV2Enabled = when {
            isInstacart() && isCheckoutV2() ->
                toggles[Toggle.CheckoutV2Instacart].isEnabled
            else -> true
        }
        return modifiable && isInstacartCheckoutV2Enabled && isCheckoutV2PickupDeliveryEnabled
    }

    /**
     * For example, 3 items from division 12, store 345 give "3 item(s) from store 12:345".
     */
    override fun toString() =
        items.size.toString() + " item(s) from store " + divisionNumber + ":" + storeNumber

    /**
     * Ship orders join the first address line and city/state/postcode with a newline. Delivery
     * orders prefer the delivery address and fall back to the summary address. Any null result
     * becomes an empty string.
     */
    fun getAddress(): String =
        when {
            isShip() -> shippingInfo?.let { info: ShippingInfo ->
                info.shippingAddress?.let { address: ShippingAddress ->
                    (
                        address.addressLines[0] + "\n" +
                            address.cityStatePostCode
                        )
                }
            }
            isDelivery() -> formatAddress(
                orderSummary.deliveryAddress ?: orderSummary.address
            )
            else -> formatAddress(orderSummary.address)
        } ?: ""

    /**
     * A present addressLine2 replaces the whole city, state and postcode line, giving "1 Main
     * St\nApt 4" rather than the city line.
     */
    private fun formatAddress(address: Address?): String? = address?.let {
        "${it.streetAddress}\n${it.addressLine2 ?: "${it.city}, ${it.state} ${it.postalCode}"}"
    }

    /**
     * Every one of the four conditions must hold. Example: a complete order created 30 days ago,
     * with no pending refund and one item whose quantityRefundable is 2, returns true.
     */
    fun getRefundEnabled(): Boolean {
        val hasRefundableItems = items.any { it.quantityRefundable > 0 }
        val orderDate = LocalDate.parse(orderSummary.creationDate)
        val isOrderWithin60Days = isLessThan60DaysAgo(orderDate)

        return !(
            getHasPendingRefund() || !getStatus().isComplete ||
                !hasRefundableItems || !isOrderWithin60Days
            )
    }
}

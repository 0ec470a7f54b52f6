/*
 * Holds one past order as a parcelable value and derives what is shown for it: status title and
 * color, placed-type label, location name, currency total, and the date and time of the requested
 * slot. Status choices first test whether every product is a membership, and only otherwise defer
 * to OrderStateHelper. Slot and location lookups choose among the fulfillment configs.
 */
package com.dralenix.android.app.eretail.model.response.order.recent

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.request.order.Fulfillment
import com.dralenix.android.app.eretail.model.response.checkout.ChargeDetailsObject
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.ui.orders.OrderStateHelper
import com.dralenix.android.app.eretail.utils.getItemCount
import com.dralenix.android.app.eretail.utils.getMonthDay
import com.dralenix.android.app.eretail.utils.getSlotStringAsDate
import com.dralenix.android.app.eretail.utils.getWindowTimeFormatted
import java.text.NumberFormat
import java.util.Locale

class RecentOrder(
    val status: String,
    val submittedAt: String,
    val fulfillments: Fulfillment,
    val products: Array<ProductModule>,
    val itemId: String,
    val orderId: String,
    val friendlyOrderId: String,

    val chargeDetails: ChargeDetailsObject?,
    val finalChargeDetails: ChargeDetailsObject?,
    val cancellationRequest: CancellationRequest?
) : Parcelable {

    @StringRes
    fun getStatusStringId(): Int {
        // Keeps the membership products, so equal sizes mean every product is a membership; an
        // empty product array also gives equal sizes (both 0) and so gets the membership title.
        val productsNoMembership = products.filter { it.isMembership }
        return if (productsNoMembership.size == products.size) {
            R.string.order_history_item_membership_title
        } else {
            // The numeric state from OrderStateHelper picks the title, and any value other than 6,
            // 7 or 9 falls to the cancelled title.
            when (OrderStateHelper().getAppropriateStatus(status, fulfillments.fulfillmentType, cancellationRequest)) {
                6 -> R.string.order_history_item_delivery_title
                7 -> R.string.order_history_item_pickup_title
                9 -> R.string.order_history_item_pending_cancelled_title
                else -> R.string.order_history_item_cancelled_title
            }
        }
    }

    @StringRes
    fun getCurrentOrderStatusId(): Int {
        // Same all-membership test as getStatusStringId, checked before the delivery flag.
        val productsNoMembership = products.filter { it.isMembership }

        return when {
            productsNoMembership.size == products.size -> R.string.order_history_item_placed_type_membership
            fulfillments.isDelivery -> R.string.order_history_item_placed_type_delivery
            else -> R.string.order_history_item_placed_type_pickup
        }
    }

    fun getProductsNoMembership(): List<ProductModule> {
        // Item counts shown to the user skip membership products.
        return products.filter { !it.isMembership }
    }

    fun getItemCount(): Int {
        return getProductsNoMembership().getItemCount()
    }

    val isComplete: Boolean
        get() = status == "complete"

    val isCancelled: Boolean
        get() = status == "cancelled" || cancellationRequest?.status.orEmpty() == "pending"

    /**
     * Reads fields in exactly the order writeToParcel writes them; the !! assertions throw if a
     * required field was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(Fulfillment::class.java.classLoader)!!,
        parcel.createTypedArray(ProductModule.CREATOR)!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(ChargeDetailsObject::class.java.classLoader),
        parcel.readParcelable(ChargeDetailsObject::class.java.classLoader),
        parcel.readParcelable(CancellationRequest::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(submittedAt)
        parcel.writeParcelable(fulfillments, flags)
        parcel.writeTypedArray(products, flags)
        parcel.writeString(itemId)
        parcel.writeString(orderId)
        parcel.writeString(friendlyOrderId)
        parcel.writeParcelable(chargeDetails, flags)
        parcel.writeParcelable(finalChargeDetails, flags)
        parcel.writeParcelable(cancellationRequest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The color follows the status title, so both cancelled titles, including the pending
     * cancellation one, use the theme error color.
     */
    @Composable
    fun getStatusColor(): Color =
        when (getStatusStringId()) {
            R.string.order_history_item_cancelled_title,
            R.string.order_history_item_pending_cancelled_title -> MaterialTheme.colors.error
            else -> MaterialTheme.colors.onBackground
        }

    fun getLocationText(): String? {
        // Takes the first name found: in-person location, then delivery location, then shipment
        // config; null if none is set.
        return fulfillments.fulfillmentInPersonConfig?.locationAddress?.name
            ?: (fulfillments.fulfillmentDeliveryConfig?.locationAddress?.name
                ?: fulfillments.fulfillmentShipmentConfig?.name)
    }

    fun getTotalText(): String {
        val numberFormat = NumberFormat.getCurrencyInstance(Locale.US)
        // Final charges take precedence over the initial ones, and with neither the total is 0.
        // Example: a finalTotal of 1299 becomes 12.99 and formats as $12.99 in the US locale.
        val tempChargeDetails = finalChargeDetails ?: chargeDetails
        return numberFormat.format((tempChargeDetails?.finalTotal ?: 0) / 100.0)
    }

    fun getOrderPickupDate(): String {
        // Delivery orders read the delivery slot and all others the in-person slot; the value may
        // be null and is passed on unchanged.
        val methodTime = if (fulfillments.isDelivery) {
            fulfillments.fulfillmentDeliveryConfig?.requestedSlotFulfillmentTime
        } else {
            fulfillments.fulfillmentInPersonConfig?.requestedSlotFulfillmentTime
        }
        return methodTime.getSlotStringAsDate(true).getMonthDay(true)
    }

    fun getOrderPickupTime(): String {
        val methodTime = if (fulfillments.isDelivery) {
            fulfillments.fulfillmentDeliveryConfig?.requestedSlotFulfillmentTime
        } else {
            fulfillments.fulfillmentInPersonConfig?.requestedSlotFulfillmentTime
        }
        return methodTime.getWindowTimeFormatted()
    }

    /**
     * True only for a single membership product; two membership products still get the membership
     * title in getStatusStringId but return false here.
     */
    fun isJustSubscription() = products.size == 1 && products[0].isMembership

    companion object CREATOR : Parcelable.Creator<RecentOrder> {
        override fun createFromParcel(parcel: Parcel): RecentOrder = RecentOrder(parcel)

        override fun newArray(size: Int): Array<RecentOrder?> = arrayOfNulls(size)
    }
}

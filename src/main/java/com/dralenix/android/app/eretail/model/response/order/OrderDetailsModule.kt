/*
 * Holds one order's details and lets the order travel between Android components as a Parcelable.
 * getOrderFulfillment turns the order's single Fulfillment into a FulfillmentSlot. writeToParcel
 * and the Parcel constructor must handle the same fields in the same order, and CREATOR connects
 * the platform to that constructor.
 */
package com.dralenix.android.app.eretail.model.response.order

import android.os.Parcel
import android.os.Parcelable

import com.dralenix.android.app.eretail.model.request.cart.PromoCodeObject
import com.dralenix.android.app.eretail.model.request.order.ERetailContactInfo
import com.dralenix.android.app.eretail.model.request.order.Fulfillment
import com.dralenix.android.app.eretail.model.request.order.GiftCardObject
import com.dralenix.android.app.eretail.model.response.checkout.ChargeDetailsObject
import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlot
import com.dralenix.android.app.eretail.model.response.order.recent.CancellationRequest
import com.dralenix.android.app.eretail.model.response.product.ProductModule

data class OrderDetailsModule (
    val chargeDetails: ChargeDetailsObject,
    val fulfillments: Fulfillment,
    val moduleId: String,
    val orderId: String,
    val friendlyOrderId: String,
    val payments: Array<OrderPayment>,
    var products: Array<ProductModule>,
    val status: String,
    val submittedAt: String,
    val customerNote: String?,
    val cancellationRequest: CancellationRequest?,
    val giftCards: Array<GiftCardObject>?,
    val finalChargeDetails: ChargeDetailsObject?,
    val promoCodes: Array<PromoCodeObject>?,
    val contactInfo: ERetailContactInfo?,
    var isTippingSupported: Boolean,
    var tipLimit: Int?
): Parcelable {
    // Builds the slot from the delivery or the in-person config, depending on the fulfillment type.
    fun getOrderFulfillment(): FulfillmentSlot {
        var fulfillmentSlot: FulfillmentSlot
        // Only the config that matches the fulfillment type is read. That config, its requested
        // time and its slot id must all be non-null, or the !! operators throw
        // NullPointerException.
        if (fulfillments.isDelivery()){
            val fulfillmentDelivery = fulfillments.fulfillmentDeliveryConfig
            fulfillmentSlot = FulfillmentSlot(
                fulfillmentDelivery!!.requestedSlotFulfillmentTime!!,
                fulfillmentDelivery.requestedSlotId!!,
                fulfillments.fulfillmentType,
                true,
                null,
                isAgeRestricted = fulfillmentDelivery.requestedSlotIsAgeRestricted,
                isAlcoholRestricted = fulfillmentDelivery.requestedSlotIsAlcoholRestricted)
        }else{
            val fulfillmentInPerson = fulfillments.fulfillmentInPersonConfig
            fulfillmentSlot = FulfillmentSlot(
                fulfillmentInPerson!!.requestedSlotFulfillmentTime!!,
                fulfillmentInPerson.requestedSlotId!!,
                fulfillments.fulfillmentType,
                true,
                null,
                isAgeRestricted = fulfillmentInPerson.requestedSlotIsAgeRestricted,
                isAlcoholRestricted = fulfillmentInPerson.requestedSlotIsAlcoholRestricted)
        }
        return fulfillmentSlot
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any mismatch would shift every
     * later field to the wrong value. The !! operators make a missing required string, array or
     * object throw instead of producing a partly built order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ChargeDetailsObject::class.java.classLoader)!!,
        parcel.readParcelable(Fulfillment::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createTypedArray(OrderPayment.CREATOR)!!,
        parcel.createTypedArray(ProductModule.CREATOR)!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readParcelable(CancellationRequest::class.java.classLoader),
        parcel.createTypedArray(GiftCardObject.CREATOR),
        parcel.readParcelable(ChargeDetailsObject::class.java.classLoader),
        parcel.createTypedArray(PromoCodeObject.CREATOR),
        parcel.readParcelable(ERetailContactInfo::class.java.classLoader),
        parcel.readByte() != 0.toByte(),
        parcel.readValue(Int::class.java.classLoader) as Int?
    ) {
    }

    /**
     * The sequence below is the wire order that the Parcel constructor relies on. Add, remove or
     * reorder fields in both places together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(chargeDetails, flags)
        parcel.writeParcelable(fulfillments, flags)
        parcel.writeString(moduleId)
        parcel.writeString(orderId)
        parcel.writeString(friendlyOrderId)
        parcel.writeTypedArray(payments, flags)
        // products is a var, so this writes whatever array is assigned at the moment of parceling.
        parcel.writeTypedArray(products, flags)
        parcel.writeString(status)
        parcel.writeString(submittedAt)
        parcel.writeString(customerNote)
        parcel.writeParcelable(cancellationRequest, flags)
        // A null array is written as a -1 length marker, and createTypedArray turns that back into
        // null. The nullable giftCards and promoCodes therefore round-trip unchanged.
        parcel.writeTypedArray(giftCards, flags)
        parcel.writeParcelable(finalChargeDetails, flags)
        parcel.writeTypedArray(promoCodes, flags)
        parcel.writeParcelable(contactInfo, flags)
        // The Boolean is stored as one byte, and the constructor treats any nonzero byte as true.
        // For example, writing 1 reads back as true.
        parcel.writeByte(if (isTippingSupported) 1 else 0)
        // writeValue stores a type tag before the value, so a null tipLimit reads back as null
        // through readValue rather than as 0.
        parcel.writeValue(tipLimit)
    }

    override fun describeContents(): Int {
        // Returning 0 declares that the parcel contains no file descriptors.
        return 0
    }

    /**
     * The platform looks up this object by the name CREATOR to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<OrderDetailsModule> {
        override fun createFromParcel(parcel: Parcel): OrderDetailsModule {
            return OrderDetailsModule(parcel)
        }

        override fun newArray(size: Int): Array<OrderDetailsModule?> {
            // The array starts filled with nulls, and the caller fills it.
            return arrayOfNulls(size)
        }
    }
}

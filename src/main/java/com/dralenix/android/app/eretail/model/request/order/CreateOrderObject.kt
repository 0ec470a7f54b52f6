/*
 * Assembles a full order from its customer note, fulfillment, id, payments, products, submission
 * time, promo codes, gift cards, contact info and tip, and makes it Parcelable. writeToParcel and
 * the parcel constructor walk the ten fields in the same order. Adding, removing or reordering a
 * field must therefore change both together, or later reads will misalign. Nested Parcelable types
 * are rebuilt through their own CREATOR objects or class loaders.
 */
package com.dralenix.android.app.eretail.model.request.order

import android.os.Parcel
import android.os.Parcelable

class CreateOrderObject(
    val customerNote: String,
    val fulfillments: Fulfillment?,
    val orderId: String,
    val payments: Array<Payments>,
    val products: Array<CreateOrderProduct>,
    val submittedAt: String,
    val promoCodes: Array<String>?,
    val giftCards: Array<GiftCardObject>?,
    val contactInfo: ERetailContactInfo?,
    val tip: Int = 0
) : Parcelable {
    /**
     * The three !! calls throw if customerNote, orderId or submittedAt were written as null;
     * fulfillment, promo codes, gift cards and contact info may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readParcelable(Fulfillment::class.java.classLoader),
        parcel.readString()!!,
        parcel.createTypedArray(Payments),
        parcel.createTypedArray(CreateOrderProduct),
        parcel.readString()!!,
        parcel.createStringArray(),
        parcel.createTypedArray(GiftCardObject),
        parcel.readParcelable(ERetailContactInfo::class.java.classLoader),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(customerNote)
        parcel.writeParcelable(fulfillments, flags)
        parcel.writeString(orderId)
        parcel.writeTypedArray(payments, flags)
        parcel.writeTypedArray(products, flags)
        parcel.writeString(submittedAt)
        parcel.writeStringArray(promoCodes)
        parcel.writeTypedArray(giftCards, flags)
        parcel.writeParcelable(contactInfo, flags)
        // The tip is written last to match the final readInt in the parcel constructor; the
        // default of 0 applies only to direct construction.
        parcel.writeInt(tip)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreateOrderObject> {
        override fun createFromParcel(parcel: Parcel): CreateOrderObject {
            return CreateOrderObject(parcel)
        }

        override fun newArray(size: Int): Array<CreateOrderObject?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Describes one purchasable membership period, with its name, integer order price, product id,
 * time unit, quantity and an optional promotion. It is written to and rebuilt from an Android
 * Parcel field by field, and the promotion is nested as its own Parcelable.
 */
package com.dralenix.android.app.eretail.model.response.subscriptions

import android.os.Parcel
import android.os.Parcelable

class MembershipPeriod (
    val name: String,
    val orderPrice: Int,
    val productId: String,
    val promotion: MembershipPromotion?,
    val timeUnit: String,
    val timeUnitQuantity: String
): Parcelable {
    /**
     * The read order must mirror writeToParcel exactly, because shifting any one field would
     * misread every field after it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() as String,
        parcel.readInt(),
        parcel.readString() as String,
        parcel.readParcelable(MembershipPromotion::class.java.classLoader),
        parcel.readString() as String,
        parcel.readString() as String
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(orderPrice)
        parcel.writeString(productId)
        // A null promotion is written as null and comes back as null in the constructor.
        parcel.writeParcelable(promotion, flags)
        parcel.writeString(timeUnit)
        parcel.writeString(timeUnitQuantity)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MembershipPeriod> {
        override fun createFromParcel(parcel: Parcel): MembershipPeriod {
            return MembershipPeriod(parcel)
        }

        override fun newArray(size: Int): Array<MembershipPeriod?> {
            return arrayOfNulls(size)
        }
    }

}

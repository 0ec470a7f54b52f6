/*
 * Holds the original order price for a promoted period and carries that one Int across a Parcel;
 * MembershipPeriod nests it as its optional promotion.
 */
package com.dralenix.android.app.eretail.model.response.subscriptions

import android.os.Parcel
import android.os.Parcelable

class MembershipPromotion (
    val originalOrderPrice: Int,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(originalOrderPrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * readParcelable in MembershipPeriod finds this CREATOR by reflection to rebuild the
     * promotion.
     */
    companion object CREATOR : Parcelable.Creator<MembershipPromotion> {
        override fun createFromParcel(parcel: Parcel): MembershipPromotion {
            return MembershipPromotion(parcel)
        }

        override fun newArray(size: Int): Array<MembershipPromotion?> {
            return arrayOfNulls(size)
        }
    }
}

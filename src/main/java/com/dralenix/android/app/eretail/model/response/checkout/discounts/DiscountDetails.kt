/*
 * Carries one checkout discount (amount, coupon configuration, type and loyalty flag) so Android
 * can pass it between components through a Parcel. writeToParcel and the Parcel constructor must
 * handle the fields in the same order: int, parcelable, string, then byte.
 */
package com.dralenix.android.app.eretail.model.response.checkout.discounts

import android.os.Parcel
import android.os.Parcelable
import com.dralenix.android.app.eretail.model.response.coupon.Coupon

class DiscountDetails(
    val discountAmount: Int,
    val discountCouponConfiguration: Coupon,
    val discountType : String,
    var isLoyalty : Boolean?=false
) : Parcelable {
    /**
     * Reads the fields in the exact order writeToParcel writes them. The !! means a null coupon or
     * type in the parcel throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readParcelable(Coupon::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(discountAmount)
        parcel.writeParcelable(discountCouponConfiguration, flags)
        parcel.writeString(discountType)
        // A null isLoyalty is written as 0, so it is restored as false, not null.
        parcel.writeByte(if (isLoyalty == true) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DiscountDetails> {
        override fun createFromParcel(parcel: Parcel): DiscountDetails {
            return DiscountDetails(parcel)
        }

        override fun newArray(size: Int): Array<DiscountDetails?> {
            return arrayOfNulls(size)
        }
    }
}

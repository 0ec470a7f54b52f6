/*
 * Describes one checkout fee, whether it is waived, and an optional discount kind, and parcels
 * them for passing between Android components. Fee and discount kinds are found by exact string
 * comparison, so any other spelling matches none of the checks. Most checks come in pairs: a
 * function and a property with its own JVM getter name. This lets callers use either form without
 * a JVM signature clash.
 */
package com.dralenix.android.app.eretail.model.response.checkout.fees

import android.os.Parcel
import android.os.Parcelable

class FeesDetails(
    val feeAmount: Int,
    val feeType: String,
    val isFeeWaived: Boolean,
    val feeDiscountType: String?) : Parcelable {
    /**
     * Must mirror writeToParcel: int, string, byte, then a nullable string. Only feeDiscountType
     * may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(feeAmount)
        parcel.writeString(feeType)
        parcel.writeByte(if (isFeeWaived) 1 else 0)
        parcel.writeString(feeDiscountType)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun isDeliveryFee(): Boolean {
        return this.feeType == "delivery"
    }
    /**
     * The JvmName renames the getter, which would otherwise share the JVM signature
     * isDeliveryFee() with the function above.
     */
    val isDeliveryFee: Boolean @JvmName("isDeliveryFeeValue") get() = isDeliveryFee()

    fun isShoppingFee(): Boolean {
        return this.feeType == "online-shopping"
    }
    val isShoppingFee: Boolean @JvmName("isShoppingFeeValue") get() = isShoppingFee()

    /**
     * A null feeDiscountType compares unequal, so this returns false.
     */
    fun isMembershipWaived(): Boolean {
        return this.feeDiscountType == "membership-waived"
    }
    val isMembershipWaived: Boolean @JvmName("isMembershipWaivedValue") get() = isMembershipWaived()

    fun isOfferDiscount(): Boolean {
        return this.feeDiscountType == "offer-discount"
    }

    companion object CREATOR : Parcelable.Creator<FeesDetails> {
        override fun createFromParcel(parcel: Parcel): FeesDetails {
            return FeesDetails(parcel)
        }

        override fun newArray(size: Int): Array<FeesDetails?> {
            return arrayOfNulls(size)
        }
    }

}

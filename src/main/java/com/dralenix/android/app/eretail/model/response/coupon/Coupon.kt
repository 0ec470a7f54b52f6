/*
 * Models one coupon offer that the app can show, clip and pass between Android components as a
 * Parcelable. Instances are built either from a CouponDetails response through fromDetails or
 * rebuilt from a Parcel through CREATOR. CREATOR reads fields in the same order that writeToParcel
 * writes them. equals compares every field, including the mutable isClipped flag, while
 * isDifferent checks only the offer id and the clip state.
 */
package com.dralenix.android.app.eretail.model.response.coupon

import android.os.Parcel
import android.os.Parcelable

import com.dralenix.android.app.eretail.model.response.ECommImage

data class Coupon(
    val couponDetails: String,
    val couponExpiration: String?,
    val image: ECommImage,
    var isClipped: Boolean,
    val itemId: String?,
    val name: String,
    val offerId: String,
    val type: String?,
    val redemptionsPerTransaction: Int?,
    val offerType: String?,
    val redemptionsPerShopper: Int?
) : Parcelable {
    /**
     * Non-null fields are read with !!, which holds because writeToParcel writes them only from
     * non-null properties. The two Int? counts go through readValue so that a written null comes
     * back as null, and as? Int also yields null for any non-Int value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readParcelable(ECommImage::class.java.classLoader)!!,
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(couponDetails)
        parcel.writeString(couponExpiration)
        parcel.writeParcelable(image, flags)
        parcel.writeByte(if (isClipped) 1 else 0)
        parcel.writeString(itemId)
        parcel.writeString(name)
        parcel.writeString(offerId)
        parcel.writeString(type)
        parcel.writeValue(redemptionsPerTransaction)
        parcel.writeString(offerType)
        parcel.writeValue(redemptionsPerShopper)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Coupon

        if (couponDetails != other.couponDetails) return false
        if (couponExpiration != other.couponExpiration) return false
        if (image != other.image) return false
        if (isClipped != other.isClipped) return false
        if (itemId != other.itemId) return false
        if (name != other.name) return false
        if (offerId != other.offerId) return false
        if (type != other.type) return false
        if (redemptionsPerTransaction != other.redemptionsPerTransaction) return false
        if (offerType != other.offerType) return false
        if (redemptionsPerShopper != other.redemptionsPerShopper) return false

        return true
    }

    /**
     * isClipped feeds the hash, so changing it on a coupon held in a HashSet, or used as a HashMap
     * key, leaves the coupon in the wrong bucket.
     */
    override fun hashCode(): Int {
        var result = couponDetails.hashCode()
        result = 31 * result + (couponExpiration?.hashCode() ?: 0)
        result = 31 * result + image.hashCode()
        result = 31 * result + isClipped.hashCode()
        result = 31 * result + (itemId?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + offerId.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (redemptionsPerTransaction?.hashCode() ?: 0)
        result = 31 * result + offerId.hashCode()
        result = 31 * result + (redemptionsPerShopper?.hashCode() ?: 0)
        return result
    }

    /**
     * Returns true when other is null, since offerId is never null, or when the offer ids differ.
     * With matching ids it returns true only if the clip state differs. For example, the same
     * offer before and after clipping gives true.
     */
    fun isDifferent(other: Coupon?): Boolean {
        return this.offerId != other?.offerId || this.isClipped != other.isClipped
    }

    /**
     * Needs offerType to be exactly "complexPromotion" and a per-shopper limit of any value,
     * including 0. A null limit gives false.
     */
    fun isComplexAndLimited() = offerType == "complexPromotion"&& redemptionsPerShopper != null

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Coupon> {
        override fun createFromParcel(parcel: Parcel): Coupon = Coupon(parcel)

        override fun newArray(size: Int): Array<Coupon?> = arrayOfNulls(size)

        /**
         * Builds a Coupon only from the productCouponModules part of the response and ignores its
         * modules and pageDetailModule.
         */
        fun fromDetails(coupon: CouponDetails): Coupon {
            val couponModule = coupon.productCouponModules
            return Coupon(
                couponModule.couponDetails,
                couponModule.couponExpiration,
                couponModule.image,
                couponModule.isClipped,
                couponModule.offerId,
                couponModule.name,
                couponModule.offerId,
                couponModule.offerType,
                couponModule.redemptionsPerTransaction,
                couponModule.offerType,
                couponModule.redemptionsPerShopper
            )
        }
    }
}

/*
 * Describes one coupon or promotion offer shown for a product, including its clip state and
 * optional limits, and passes it through an Android Parcel. The Parcel constructor and
 * writeToParcel mirror each other field by field, so any added field must go into both at the same
 * position. The type checks classify the offer by an exact, case-sensitive match on offerType, and
 * isComplexAndLimited builds on isComplexPromotion.
 */
package com.dralenix.android.app.eretail.model.response.coupon

import android.os.Parcel
import android.os.Parcelable

import com.dralenix.android.app.eretail.model.response.ECommImage

class ProductCouponModule(val couponDetails: String,
                          val couponExpiration: String?,
                          val image: ECommImage,
                          var isClipped: Boolean,
                          val moduleId: String,
                          val name: String,
                          val offerId: String,
                          val offerType: String,
                          val redemptionsPerTransaction: Int?,
                          val termsAndConditions: String,
                          val qualifyingQuantity: Int?,
                          val qualifyingSpendAmount: Int?,
                          val rewardQuantity: Int?,
                          val redemptionsPerShopper: Int?) : Parcelable {
    /**
     * Nullable Int fields come back through readValue with a safe cast, so a null written by
     * writeValue returns as null, while the non-null String and image casts throw if the parcel
     * holds null there.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() as String,
            parcel.readString(),
            parcel.readParcelable<ECommImage>(ECommImage::class.java.classLoader) as ECommImage,
            parcel.readByte() != 0.toByte(),
            parcel.readString() as String,
            parcel.readString() as String,
            parcel.readString() as String,
            parcel.readString() as String,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString() as String,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(couponDetails)
        parcel.writeString(couponExpiration)
        parcel.writeParcelable(image, flags)
        // Clip state is stored as a single byte, 1 or 0, and the reader treats any non-zero byte
        // as true.
        parcel.writeByte(if (isClipped) 1 else 0)
        parcel.writeString(moduleId)
        parcel.writeString(name)
        parcel.writeString(offerId)
        parcel.writeString(offerType)
        parcel.writeValue(redemptionsPerTransaction)
        parcel.writeString(termsAndConditions)
        parcel.writeValue(qualifyingQuantity)
        parcel.writeValue(qualifyingSpendAmount)
        parcel.writeValue(rewardQuantity)
        parcel.writeValue(redemptionsPerShopper)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun isComplexPromotion(): Boolean {
        return offerType.equals("complexPromotion")
    }

    /**
     * True only for a complex promotion that also carries a per-shopper redemption limit, and a
     * limit on any other offer type is ignored here.
     */
    fun isComplexAndLimited(): Boolean {
        return isComplexPromotion() && redemptionsPerShopper != null
    }

    fun isCoupon(): Boolean {
        return offerType.equals("coupon")
    }

    companion object CREATOR : Parcelable.Creator<ProductCouponModule> {
        override fun createFromParcel(parcel: Parcel): ProductCouponModule {
            return ProductCouponModule(parcel)
        }

        override fun newArray(size: Int): Array<ProductCouponModule?> {
            return arrayOfNulls(size)
        }
    }
}

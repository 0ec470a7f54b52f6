/*
 * Parcelable promotion: the nested label, two boxed prices and the end date are written in a fixed
 * order and read back in the same order through CREATOR.
 */
package com.dralenix.android.app.eretail.model.response.product.promotion

import android.os.Parcel
import android.os.Parcelable

/**
 * A temporary price reduction. Prices are in cents: the product's orderPrice and chargePrice are
 * the promoted ones, these are the prices before the promotion. saleEndDate is "yyyy-MM-dd".
 */
class PromotionObject(
    val label: PromotionLabel?,
    val originalOrderPrice: Int?,
    val originalChargePrice: Int?,
    val saleEndDate: String?
) : Parcelable {
    /**
     * Reads in writeToParcel's order; readValue keeps null prices null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(PromotionLabel::class.java.classLoader),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null label is allowed; writeParcelable marks it so that readParcelable returns null.
        parcel.writeParcelable(label, flags)
        // Example: originalOrderPrice 499 is written as a tagged Integer and reads back as 499;
        // null reads back as null, and as? Int gives null for anything else.
        parcel.writeValue(originalOrderPrice)
        parcel.writeValue(originalChargePrice)
        parcel.writeString(saleEndDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PromotionObject> {
        override fun createFromParcel(parcel: Parcel): PromotionObject {
            return PromotionObject(parcel)
        }

        override fun newArray(size: Int): Array<PromotionObject?> {
            return arrayOfNulls(size)
        }
    }
}

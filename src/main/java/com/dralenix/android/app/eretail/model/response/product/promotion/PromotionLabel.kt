/*
 * Parcelable badge holding one optional text, written as a string and rebuilt through CREATOR.
 */
package com.dralenix.android.app.eretail.model.response.product.promotion

import android.os.Parcel
import android.os.Parcelable

/**
 * Badge text shown on a promoted product, e.g. "Sale".
 */
class PromotionLabel(
    val text: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null text is written as null and read back as null, so a label without text still
        // round-trips.
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PromotionLabel> {
        override fun createFromParcel(parcel: Parcel): PromotionLabel {
            return PromotionLabel(parcel)
        }

        override fun newArray(size: Int): Array<PromotionLabel?> {
            return arrayOfNulls(size)
        }
    }
}

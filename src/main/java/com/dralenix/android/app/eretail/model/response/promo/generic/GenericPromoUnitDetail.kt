/*
 * Holds an array of GenericDisplayFormat entries and a layout type string, and sends both through
 * a Parcel in that order.
 */
package com.dralenix.android.app.eretail.model.response.promo.generic

import android.os.Parcel
import android.os.Parcelable

class GenericPromoUnitDetail(
    val displayFormats: Array<GenericDisplayFormat>,
    val layoutType: String
) : Parcelable {

    /**
     * writeTypedArray stores the length and then each element without its class name, so
     * createTypedArray needs GenericDisplayFormat.CREATOR to rebuild them. An empty array comes
     * back empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArray(GenericDisplayFormat.CREATOR)!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedArray(displayFormats, flags)
        parcel.writeString(layoutType)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<GenericPromoUnitDetail> {
        override fun createFromParcel(parcel: Parcel) = GenericPromoUnitDetail(parcel)

        override fun newArray(size: Int) = arrayOfNulls<GenericPromoUnitDetail?>(size)
    }
}

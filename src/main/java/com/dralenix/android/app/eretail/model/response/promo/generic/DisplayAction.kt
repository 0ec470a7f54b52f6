/*
 * Pairs a ButtonConfiguration with a type string and carries both through a Parcel. The nested
 * object is written before the string, so the Parcel constructor must read them back in that same
 * order.
 */
package com.dralenix.android.app.eretail.model.response.promo.generic

import android.os.Parcel
import android.os.Parcelable

class DisplayAction(
    val buttonConfiguration: ButtonConfiguration,
    val type: String
) : Parcelable {

    /**
     * If either value is read back as null, the non-null assertion fails.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ButtonConfiguration::class.java.classLoader)!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(buttonConfiguration, flags)
        parcel.writeString(type)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DisplayAction> {
        override fun createFromParcel(parcel: Parcel) = DisplayAction(parcel)

        override fun newArray(size: Int) = arrayOfNulls<DisplayAction?>(size)
    }
}

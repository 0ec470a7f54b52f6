/*
 * Wraps a single text string so it can travel through a Parcel nested inside ButtonConfiguration
 * or GenericDisplayFormat.
 */
package com.dralenix.android.app.eretail.model.response.promo.generic

import android.os.Parcel
import android.os.Parcelable

class DisplayText(
    val content: String
) : Parcelable {

    /**
     * A null string read from the Parcel throws NullPointerException here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DisplayText> {
        override fun createFromParcel(parcel: Parcel) = DisplayText(parcel)

        override fun newArray(size: Int) = arrayOfNulls<DisplayText?>(size)
    }
}

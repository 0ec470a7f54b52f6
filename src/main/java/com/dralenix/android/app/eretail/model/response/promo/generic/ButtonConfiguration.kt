/*
 * Holds a button's destination and label and moves them through an Android Parcel. The Parcel
 * constructor must read the two nested objects in the same order that writeToParcel writes them:
 * destination first, then text.
 */
package com.dralenix.android.app.eretail.model.response.promo.generic

import android.os.Parcel
import android.os.Parcelable

class ButtonConfiguration(
    val destination: DisplayDestination,
    val text: DisplayText
) : Parcelable {

    /**
     * If either nested object is read back as null, the non-null assertion throws
     * NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(DisplayDestination::class.java.classLoader)!!,
        parcel.readParcelable(DisplayText::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(destination, flags)
        parcel.writeParcelable(text, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ButtonConfiguration> {
        override fun createFromParcel(parcel: Parcel) = ButtonConfiguration(parcel)

        override fun newArray(size: Int) = arrayOfNulls<ButtonConfiguration?>(size)
    }
}

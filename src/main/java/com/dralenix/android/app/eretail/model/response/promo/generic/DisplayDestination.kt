/*
 * Carries an ExternalConfiguration and a type string through a Parcel. writeToParcel and the
 * Parcel constructor share a fixed order, nested object then string, and changing one side without
 * the other would misread the data.
 */
package com.dralenix.android.app.eretail.model.response.promo.generic

import android.os.Parcel
import android.os.Parcelable

class DisplayDestination(
    val externalConfiguration: ExternalConfiguration,
    val type: String
) : Parcelable {

    /**
     * A null value for either field throws NullPointerException here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ExternalConfiguration::class.java.classLoader)!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(externalConfiguration, flags)
        parcel.writeString(type)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DisplayDestination> {
        override fun createFromParcel(parcel: Parcel) = DisplayDestination(parcel)

        override fun newArray(size: Int) = arrayOfNulls<DisplayDestination?>(size)
    }
}

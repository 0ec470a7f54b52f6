/*
 * Wraps a URL string for transport through a Parcel. DisplayDestination writes it as a nested
 * object and reads it back through this class's CREATOR.
 */
package com.dralenix.android.app.eretail.model.response.promo.generic

import android.os.Parcel
import android.os.Parcelable

class ExternalConfiguration(
    val url: String
) : Parcelable {

    /**
     * A null URL in the Parcel fails the non-null assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ExternalConfiguration> {
        override fun createFromParcel(parcel: Parcel) = ExternalConfiguration(parcel)

        override fun newArray(size: Int) = arrayOfNulls<ExternalConfiguration?>(size)
    }
}

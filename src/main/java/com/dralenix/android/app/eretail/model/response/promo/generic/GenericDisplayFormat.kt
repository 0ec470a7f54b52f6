/*
 * Combines an optional action, a required image, an optional size string and optional text into
 * one Parcelable display entry. Its fields are written and read in declaration order.
 */
package com.dralenix.android.app.eretail.model.response.promo.generic

import android.os.Parcel
import android.os.Parcelable

class GenericDisplayFormat(
    val action: DisplayAction?,
    val image: DisplayImage,
    val size: String?,
    val text: DisplayText?
) : Parcelable {

    /**
     * Only the image is asserted non-null. writeParcelable records a null marker for an absent
     * action or text, so readParcelable returns null for them and they stay null after the round
     * trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(DisplayAction::class.java.classLoader),
        parcel.readParcelable(DisplayImage::class.java.classLoader)!!,
        parcel.readString(),
        parcel.readParcelable(DisplayText::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(action, flags)
        parcel.writeParcelable(image, flags)
        parcel.writeString(size)
        parcel.writeParcelable(text, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<GenericDisplayFormat> {
        override fun createFromParcel(parcel: Parcel) = GenericDisplayFormat(parcel)

        override fun newArray(size: Int) = arrayOfNulls<GenericDisplayFormat?>(size)
    }
}

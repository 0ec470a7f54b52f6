/*
 * Describes an image by alt text, URL, an optional dominant color and optional pixel dimensions.
 * It round-trips through a Parcel in the field order altText, dominantColor, pixelHeight,
 * pixelWidth, url.
 */
package com.dralenix.android.app.eretail.model.response.promo.generic

import android.os.Parcel
import android.os.Parcelable

class DisplayImage(
    val altText: String,
    val dominantColor: String?,
    val pixelHeight: Int?,
    val pixelWidth: Int?,
    val url: String
) : Parcelable {

    /**
     * The dimensions go through readValue, which keeps a type tag, so a null Int comes back as
     * null. The safe cast also turns any non-Int value into null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(altText)
        parcel.writeString(dominantColor)
        parcel.writeValue(pixelHeight)
        parcel.writeValue(pixelWidth)
        parcel.writeString(url)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DisplayImage> {
        override fun createFromParcel(parcel: Parcel) = DisplayImage(parcel)

        override fun newArray(size: Int) = arrayOfNulls<DisplayImage?>(size)
    }
}

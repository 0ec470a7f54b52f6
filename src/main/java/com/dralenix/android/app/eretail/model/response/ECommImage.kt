/*
 * Image data that can travel in an Android Parcel, with every field nullable.
 */
package com.dralenix.android.app.eretail.model.response

import android.os.Parcel
import android.os.Parcelable

class ECommImage(
    val dominantColor: String?,
    val pixelHeight: Int?,
    val pixelWidth: Int?,
    val url: String?
) : Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them. The sizes go through readValue, so
     * a null written there comes back as null rather than 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dominantColor)
        parcel.writeValue(pixelHeight)
        parcel.writeValue(pixelWidth)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Android's Parcelable machinery looks it up to rebuild
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<ECommImage> {
        override fun createFromParcel(parcel: Parcel): ECommImage {
            return ECommImage(parcel)
        }

        override fun newArray(size: Int): Array<ECommImage?> {
            return arrayOfNulls(size)
        }
    }
}

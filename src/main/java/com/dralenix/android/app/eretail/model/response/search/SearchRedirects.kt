/*
 * Carries a redirect suggestion's subtitle, title and url across a Parcel. CREATOR hands the
 * parcel to the secondary constructor, which reads the three strings back in the order
 * writeToParcel uses.
 */
package com.dralenix.android.app.eretail.model.response.search

import android.os.Parcel
import android.os.Parcelable

class SearchRedirects(
    val subtitle: String,
    val title: String,
    val url: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(subtitle)
        writeString(title)
        writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Swapping two reads would silently mix up fields, since all three are strings. A null string
     * in the parcel throws on the forced non-null read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
    )

    companion object CREATOR : Parcelable.Creator<SearchRedirects> {
        override fun createFromParcel(parcel: Parcel): SearchRedirects {
            return SearchRedirects(parcel)
        }

        override fun newArray(size: Int): Array<SearchRedirects?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds a paging token and an item total, and carries both across parcels. Both are written in a
 * fixed order and read back in that order.
 */
package com.dralenix.android.app.eretail.model.response.itemlist

import android.os.Parcel
import android.os.Parcelable

/**
 * Contains information related to load more next page item.
 */
class PagingDetails(
        var pagingToken: String?,
        val totalItems: Int = 0,
) : Parcelable {
    /**
     * Reads the token first and then the count, matching writeToParcel. A token written as null
     * comes back as null, while totalItems always round-trips as a plain int.
     */
    constructor(parcel: Parcel) : this(parcel.readString(),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pagingToken)
        parcel.writeInt(totalItems)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PagingDetails> {
        override fun createFromParcel(parcel: Parcel): PagingDetails {
            return PagingDetails(parcel)
        }

        override fun newArray(size: Int): Array<PagingDetails?> {
            return arrayOfNulls(size)
        }
    }
}

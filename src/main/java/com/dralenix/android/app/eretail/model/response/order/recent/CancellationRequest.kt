/*
 * Carries a cancellation request's requester and status across Android components as a Parcel,
 * writing and reading the two strings in the same order.
 */
package com.dralenix.android.app.eretail.model.response.order.recent

import android.os.Parcel
import android.os.Parcelable

class CancellationRequest(
    val requester: String,
    val status: String
) : Parcelable {
    /**
     * Both reads are asserted non-null, and they must stay in the order written below: requester
     * first, then status.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(requester)
        parcel.writeString(status)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CancellationRequest> {
        override fun createFromParcel(parcel: Parcel): CancellationRequest {
            return CancellationRequest(parcel)
        }

        override fun newArray(size: Int): Array<CancellationRequest?> {
            return arrayOfNulls(size)
        }
    }
}

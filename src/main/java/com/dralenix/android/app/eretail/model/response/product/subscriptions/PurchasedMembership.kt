/*
 * Parcelable marker for an owned membership; it carries no data, so a round trip through a parcel
 * rebuilds an empty instance and keeps only its presence.
 */
package com.dralenix.android.app.eretail.model.response.product.subscriptions

import android.os.Parcel
import android.os.Parcelable

/**
 * Set on a membership product the account already bought. Only its presence is carried; no values are read.
 */
class PurchasedMembership() : Parcelable {
    @Suppress("UNUSED_PARAMETER")
    constructor(parcel: Parcel) : this()

    /**
     * Writes no bytes; the reading constructor consumes none, so values after this one in the
     * parcel stay aligned.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PurchasedMembership> {
        override fun createFromParcel(parcel: Parcel): PurchasedMembership {
            return PurchasedMembership(parcel)
        }

        override fun newArray(size: Int): Array<PurchasedMembership?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries a conflict's reason and an optional referent id between Android components as a
 * Parcelable.
 */
package com.dralenix.android.app.eretail.model.response.session

import android.os.Parcel
import android.os.Parcelable

class SessionConflict(
        val reason: String,
        val referentId: String?
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes. A missing reason throws because of the non-null
     * assertion.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reason)
        parcel.writeString(referentId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SessionConflict> {
        override fun createFromParcel(parcel: Parcel): SessionConflict {
            return SessionConflict(parcel)
        }

        override fun newArray(size: Int): Array<SessionConflict?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Wraps one feature description string and carries it across an Android Parcel as a single string.
 */
package com.dralenix.android.app.eretail.model.response.subscriptions

import android.os.Parcel
import android.os.Parcelable

class MembershipFeature(
    val description: String
) : Parcelable {
    /**
     * A null string in the parcel makes this cast throw, since description cannot be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() as String
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MembershipFeature> {
        override fun createFromParcel(parcel: Parcel): MembershipFeature {
            return MembershipFeature(parcel)
        }

        override fun newArray(size: Int): Array<MembershipFeature?> {
            return arrayOfNulls(size)
        }
    }


}

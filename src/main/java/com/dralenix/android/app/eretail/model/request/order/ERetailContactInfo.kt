/*
 * Holds a first name, a last name and a phone number, and makes them Parcelable as three strings
 * written and read in that order.
 */
package com.dralenix.android.app.eretail.model.request.order

import android.os.Parcel
import android.os.Parcelable

class ERetailContactInfo(
    val firstName: String,
    val lastName: String,
    val phoneNumber: String
) : Parcelable {
    /**
     * Each !! throws if the parcel holds a null string at that position; writeToParcel never
     * writes one, since all three fields are non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(phoneNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ERetailContactInfo> {
        override fun createFromParcel(parcel: Parcel): ERetailContactInfo {
            return ERetailContactInfo(parcel)
        }

        override fun newArray(size: Int): Array<ERetailContactInfo?> {
            return arrayOfNulls(size)
        }
    }
}

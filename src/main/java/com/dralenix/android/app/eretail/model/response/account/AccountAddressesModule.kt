/*
 * Account module pairing an id with its addresses, made Parcelable by writing the id and then a
 * typed array of LocationAddress.
 */
package com.dralenix.android.app.eretail.model.response.account

import android.os.Parcel
import android.os.Parcelable
import com.dralenix.android.app.eretail.model.LocationAddress

class AccountAddressesModule(val moduleId: String,
                             val addresses: Array<LocationAddress>) : Parcelable {

    /**
     * Rebuilds the array with LocationAddress.CREATOR, so the order must match writeToParcel. A
     * null id or null array read back throws because of !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.createTypedArray(LocationAddress.CREATOR)!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(moduleId)
        parcel.writeTypedArray(addresses, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountAddressesModule> {
        override fun createFromParcel(parcel: Parcel): AccountAddressesModule {
            return AccountAddressesModule(parcel)
        }

        override fun newArray(size: Int): Array<AccountAddressesModule?> {
            return arrayOfNulls(size)
        }
    }
}

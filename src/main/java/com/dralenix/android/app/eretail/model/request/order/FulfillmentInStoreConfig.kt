/*
 * Parcelable holder of the store id for in-store shopping; the single string is written and read
 * back through CREATOR.
 */
package com.dralenix.android.app.eretail.model.request.order

import android.os.Parcel
import android.os.Parcelable

/**
 * In-store shopping needs only the store.
 */
data class FulfillmentInStoreConfig(
    val locationId: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null locationId is written as null and comes back as null from readString.
        parcel.writeString(locationId)
    }

    /**
     * 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FulfillmentInStoreConfig> {
        override fun createFromParcel(parcel: Parcel): FulfillmentInStoreConfig {
            return FulfillmentInStoreConfig(parcel)
        }

        override fun newArray(size: Int): Array<FulfillmentInStoreConfig?> {
            return arrayOfNulls(size)
        }
    }
}

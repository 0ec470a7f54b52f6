/*
 * Describes one session notification as a type string plus an optional price-change config, and
 * parcels the two as type first, then config. SessionModule rebuilds arrays of these through
 * CREATOR.
 */
package com.dralenix.android.app.eretail.model.response.session

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * This is not a data class, so equals and hashCode are identity-based.
 */
@Keep
class SessionNotification(
        val type: String,
        val cartItemChangedPriceConfig: CartItemPriceChangeConfig?
) : Parcelable {
    /**
     * Throws if the type read back is null.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readParcelable(CartItemPriceChangeConfig::class.java.classLoader)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(type)
            writeParcelable(cartItemChangedPriceConfig, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SessionNotification> {
        override fun createFromParcel(parcel: Parcel): SessionNotification {
            return SessionNotification(parcel)
        }

        override fun newArray(size: Int): Array<SessionNotification?> {
            return arrayOfNulls(size)
        }
    }
}

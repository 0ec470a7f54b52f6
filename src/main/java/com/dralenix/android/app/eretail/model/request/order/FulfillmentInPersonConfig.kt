/*
 * Carries a pickup choice between screens as a Parcelable: writeToParcel writes the six fields in
 * a fixed order and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.dralenix.android.app.eretail.model.request.order

import android.os.Parcel
import android.os.Parcelable
import com.dralenix.android.app.eretail.model.LocationAddress

/**
 * Pickup counterpart of FulfillmentDeliveryConfig: the store and the requested slot.
 */
data class FulfillmentInPersonConfig(
    val locationId: String?,
    var locationAddress: LocationAddress?,
    var requestedSlotFulfillmentTime: String?,
    var requestedSlotId: String?,
    var requestedSlotIsAgeRestricted: Boolean?,
    var requestedSlotIsAlcoholRestricted: Boolean?
) : Parcelable {
    /**
     * Field order must mirror writeToParcel one-for-one. readValue keeps null flags null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(LocationAddress::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(locationId)
        // writeParcelable records the address's class as well as its content, and a null address
        // is written so that it reads back as null.
        parcel.writeParcelable(locationAddress, flags)
        parcel.writeString(requestedSlotFulfillmentTime)
        parcel.writeString(requestedSlotId)
        // writeValue tags the type, so null, true and false all survive the round trip; a plain
        // boolean write could not carry null.
        parcel.writeValue(requestedSlotIsAgeRestricted)
        parcel.writeValue(requestedSlotIsAlcoholRestricted)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so it is exposed as the static CREATOR field that parcel
     * reading looks up.
     */
    companion object CREATOR : Parcelable.Creator<FulfillmentInPersonConfig> {
        override fun createFromParcel(parcel: Parcel): FulfillmentInPersonConfig {
            return FulfillmentInPersonConfig(parcel)
        }

        override fun newArray(size: Int): Array<FulfillmentInPersonConfig?> {
            return arrayOfNulls(size)
        }
    }
}

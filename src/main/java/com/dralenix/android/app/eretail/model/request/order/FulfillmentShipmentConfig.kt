/*
 * Parcelable holder of the shipping recipient's name, written as one string and rebuilt by CREATOR
 * through the Parcel constructor.
 */
package com.dralenix.android.app.eretail.model.request.order

import android.os.Parcel
import android.os.Parcelable

/**
 * Shipping counterpart of FulfillmentDeliveryConfig; name is the one the order is shipped to.
 */
data class FulfillmentShipmentConfig(
    val name: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The name is optional, so a null is written and read back unchanged.
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the companion becomes the static field that parcel reading requires.
     */
    companion object CREATOR : Parcelable.Creator<FulfillmentShipmentConfig> {
        override fun createFromParcel(parcel: Parcel): FulfillmentShipmentConfig {
            return FulfillmentShipmentConfig(parcel)
        }

        override fun newArray(size: Int): Array<FulfillmentShipmentConfig?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Describes one product to add, with a quantity that defaults to 1.0 and optional configuration
 * choices, and makes it Parcelable. The parcel constructor reads fields in the exact order
 * writeToParcel writes them, and CREATOR rebuilds instances from that stream.
 */
package com.dralenix.android.app.eretail.model.request.cart

import android.os.Parcel
import android.os.Parcelable

import com.dralenix.android.app.eretail.utils.SerializeNull

class AddProductRequestBody(
    val productId: String,
    val quantity: Double = 1.0,
    @SerializeNull val configurationChoices: Array<ConfigurationChoice>?
) : Parcelable {
    /**
     * Reads productId, quantity, then choices; the !! throws if productId is null, while a null
     * choices array round-trips as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.createTypedArray(ConfigurationChoice)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeDouble(quantity)
        parcel.writeTypedArray(configurationChoices, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddProductRequestBody> {
        override fun createFromParcel(parcel: Parcel): AddProductRequestBody {
            return AddProductRequestBody(parcel)
        }

        override fun newArray(size: Int): Array<AddProductRequestBody?> {
            return arrayOfNulls(size)
        }
    }
}

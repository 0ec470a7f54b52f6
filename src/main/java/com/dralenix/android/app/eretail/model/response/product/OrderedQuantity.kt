/*
 * Data class pairing a unit count with an optional unit of measure, written to and read from a
 * Parcel in field order; units stays mutable after creation.
 */
package com.dralenix.android.app.eretail.model.response.product

import android.os.Parcel
import android.os.Parcelable

data class OrderedQuantity(
    var units: Double,
    val uom: String?
): Parcelable {
    /**
     * uom may be null, because readString returns the null that writeString stored.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(units)
        parcel.writeString(uom)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderedQuantity> {
        override fun createFromParcel(parcel: Parcel): OrderedQuantity {
            return OrderedQuantity(parcel)
        }

        override fun newArray(size: Int): Array<OrderedQuantity?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * Represents a named configuration value with an optional integer price offset. It is Parcelable
 * so that arrays of it can travel inside AddProductRequestBody and CreateOrderProduct.
 */
package com.dralenix.android.app.eretail.model.request.cart

import android.os.Parcel
import android.os.Parcelable

class ConfigurationChoice(
    val name: String,
    val value: String,
    val priceOffset: Int?
) : Parcelable {
    /**
     * writeValue tags the offset with its type, so readValue gives back null when priceOffset was
     * null; the safe cast also yields null for any non-Int value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
        parcel.writeValue(priceOffset)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConfigurationChoice> {
        override fun createFromParcel(parcel: Parcel): ConfigurationChoice {
            return ConfigurationChoice(parcel)
        }

        override fun newArray(size: Int): Array<ConfigurationChoice?> {
            return arrayOfNulls(size)
        }
    }
}

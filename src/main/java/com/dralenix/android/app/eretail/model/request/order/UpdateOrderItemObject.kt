/*
 * Represents one order line to add or change, holding product id, quantity, optional note,
 * substitution flag, configuration choices and order item id, and makes it Parcelable. Fields are
 * read back in the same order writeToParcel writes them, using the ConfigurationChoice creator for
 * the typed array.
 */
package com.dralenix.android.app.eretail.model.request.order

import android.os.Parcel
import android.os.Parcelable

import com.dralenix.android.app.eretail.model.request.cart.ConfigurationChoice

class UpdateOrderItemObject (
    var customerNote: String?,
    val productId: String,
    var quantity: Double,
    var isSubstitutionAllowed: Boolean? = false,
    val configurationChoices: Array<ConfigurationChoice>?,
    val orderItemId: String?,
): Parcelable{


    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString() as String,
        parcel.readDouble(),
        parcel.readByte() != 0.toByte(),
        parcel.createTypedArray(ConfigurationChoice),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(customerNote)
        parcel.writeString(productId)
        parcel.writeDouble(quantity)
        // The flag is stored as one byte, so both null and false become 0 and are read back as
        // false.
        parcel.writeByte(if (isSubstitutionAllowed == true) 1 else 0)
        parcel.writeTypedArray(configurationChoices, flags)
        parcel.writeString(orderItemId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateOrderItemObject> {
        override fun createFromParcel(parcel: Parcel): UpdateOrderItemObject {
            return UpdateOrderItemObject(parcel)
        }

        override fun newArray(size: Int): Array<UpdateOrderItemObject?> {
            return arrayOfNulls(size)
        }
    }
}

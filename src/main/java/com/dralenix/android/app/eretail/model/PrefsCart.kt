/*
 * Stores a cart's products and an update stamp string in Parcelable form, writing the array first
 * and the stamp second.
 */
package com.dralenix.android.app.eretail.model

import android.os.Parcel
import android.os.Parcelable
import com.dralenix.android.app.eretail.model.response.cart.AddProductObject

class PrefsCart(var products: Array<AddProductObject>, var updatedAt: String?) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedArray(products, flags);
        parcel.writeString(updatedAt);
    }

    override fun describeContents(): Int {
        return 0;
    }

    /**
     * Rebuilds the array through AddProductObject.CREATOR. The assertion throws if the array reads
     * back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArray(AddProductObject.CREATOR)!!,
        parcel.readString()
    ) {
    }



    companion object CREATOR : Parcelable.Creator<PrefsCart> {
        override fun createFromParcel(parcel: Parcel): PrefsCart {
            return PrefsCart(parcel)
        }

        override fun newArray(size: Int): Array<PrefsCart?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Wraps an array of AddProductObject entries with an updatedAt string and round-trips both through
 * a Parcel in that order.
 */
package com.dralenix.android.app.eretail.model.response.cart

import android.os.Parcel
import android.os.Parcelable

class AddProductResponse(
    val products: Array<AddProductObject>,
    val updatedAt: String
) : Parcelable {
    /**
     * Both reads are asserted non-null, so a parcel with a null products array or a null timestamp
     * throws instead of building a partial response.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArray(AddProductObject)!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedArray(products, flags)
        parcel.writeString(updatedAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddProductResponse> {
        override fun createFromParcel(parcel: Parcel): AddProductResponse {
            return AddProductResponse(parcel)
        }

        override fun newArray(size: Int): Array<AddProductResponse?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * Describes one product line of an in-store order and round-trips it through a Parcel, each field
 * read back in the order it is written; InStoreOrderDetailsModule nests arrays of it.
 */
package com.dralenix.android.app.eretail.model.response.order

import android.os.Parcel
import android.os.Parcelable
import com.dralenix.android.app.eretail.model.response.ECommImage

class InStoreProductModule(
    val image: ECommImage?,
    val isWeightedProduct: Boolean,
    val name: String,
    val productId: String?,
    val quantity: String,
    val totalAmount: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ECommImage::class.java.classLoader),
        parcel.readByte() != 0.toByte(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(image, flags)
        // The flag is stored as a byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        parcel.writeByte(if (isWeightedProduct) 1 else 0)
        parcel.writeString(name)
        parcel.writeString(productId)
        parcel.writeString(quantity)
        parcel.writeInt(totalAmount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InStoreProductModule> {
        override fun createFromParcel(parcel: Parcel): InStoreProductModule {
            return InStoreProductModule(parcel)
        }

        override fun newArray(size: Int): Array<InStoreProductModule?> {
            return arrayOfNulls(size)
        }
    }
}

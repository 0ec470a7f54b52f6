/*
 * Describes one ordered product through its configuration choices, optional note, substitution
 * flag, ordered quantity and product id. It can be built from a ProductModule or restored from a
 * Parcel. writeToParcel and the parcel constructor must keep the same field order.
 */
package com.dralenix.android.app.eretail.model.request.order

import android.os.Parcel
import android.os.Parcelable

import com.dralenix.android.app.eretail.model.request.cart.ConfigurationChoice
import com.dralenix.android.app.eretail.model.response.product.OrderedQuantity
import com.dralenix.android.app.eretail.model.response.product.ProductModule

class CreateOrderProduct(
    val configurationChoices: Array<ConfigurationChoice>?,
    val customerNote: String?,
    val isSubstitutionAllowed: Boolean = false,
    val orderedQuantity: OrderedQuantity,
    val productId: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.createTypedArray(ConfigurationChoice),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable(OrderedQuantity::class.java.classLoader)!!,
        parcel.readString()!!
    ) {
    }

    /**
     * Copies the choices and id from the product, takes the note from userNote() and builds an
     * OrderedQuantity from getQuantity() and orderByUOM. The !! throws if getQuantity() returns
     * null, so callers need a product whose quantity is set.
     */
    constructor(product: ProductModule, allowed: Boolean) : this(
        product.configurationChoices,
        product.userNote(),
        allowed,
        OrderedQuantity(product.getQuantity()!!, product.orderByUOM),
        product.productId
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedArray(configurationChoices, flags)
        parcel.writeString(customerNote)
        parcel.writeByte(if (isSubstitutionAllowed) 1 else 0)
        parcel.writeParcelable(orderedQuantity, flags)
        parcel.writeString(productId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreateOrderProduct> {
        override fun createFromParcel(parcel: Parcel): CreateOrderProduct {
            return CreateOrderProduct(parcel)
        }

        override fun newArray(size: Int): Array<CreateOrderProduct?> {
            return arrayOfNulls(size)
        }
    }
}

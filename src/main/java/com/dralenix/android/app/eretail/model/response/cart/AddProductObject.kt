/*
 * Represents a product line to add to the cart, built either from a ProductModule or from a
 * Parcel, and produces a string key from the product id plus its configuration choices.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.dralenix.android.app.eretail.model.response.cart

import android.os.Parcel
import android.os.Parcelable
import com.dralenix.android.app.eretail.model.request.cart.ConfigurationChoice
import com.dralenix.android.app.eretail.model.response.product.ProductModule

class AddProductObject(
    val productId: String,
    var quantity: Double,
    var note: String? = null,
    var cartItemId: String?,

    var configurationChoices: Array<ConfigurationChoice>?,

    val type: String
) : Parcelable {
    /**
     * Quantity falls back to getQuantityChange(true) when getQuantity() returns null, cartItemId
     * starts null, and a missing type becomes an empty string.
     */
    constructor(product: ProductModule) : this(product.productId, product.getQuantity() ?: product.getQuantityChange(true), product.note, null, product.configurationChoices, product.type ?: "")
    /**
     * Concatenates every choice value, sorts the characters and appends them to productId, so
     * choice order does not change the key: values "b2" and "a1" on product "P1" give "P112ab",
     * and no choices give just the id.
     */
    fun convertToStringKey(): String {
        val configCharArray = StringBuilder().let { builder ->
            configurationChoices?.forEach {
                builder.append(it.value)
            }
            builder
        }.toString()
        val trimmedCharArray = configCharArray.toCharArray()
        val configurationChoicesString = trimmedCharArray.sorted().joinToString(separator = "")
        return productId + configurationChoicesString
    }

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArray(ConfigurationChoice),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeDouble(quantity)
        parcel.writeString(note)
        parcel.writeString(cartItemId)
        parcel.writeTypedArray(configurationChoices, flags)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddProductObject> {
        override fun createFromParcel(parcel: Parcel): AddProductObject {
            return AddProductObject(parcel)
        }

        override fun newArray(size: Int): Array<AddProductObject?> {
            return arrayOfNulls(size)
        }
    }

}

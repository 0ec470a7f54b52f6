package com.dralenix.android.app.eretail.model.response.session

import android.os.Parcel
import android.os.Parcelable

/**
 * Price change configuration for a single cart item.
 *
 * @property cartItemId ID of the cart item this config applies to.
 * @property oldOrderPrice The previous order price of the item.
 *
 */
class CartItemPriceChangeConfig(
        /** ID of the cart item */
        val cartItemId: String,
        /** The previous order price of the item */
        val oldOrderPrice: Int
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them. cartItemId is asserted non-null,
     * so a parcel holding a null string there throws.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt()) {
    }

    /**
     * The write order here must stay in step with the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cartItemId)
        parcel.writeInt(oldOrderPrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CartItemPriceChangeConfig> {
        override fun createFromParcel(parcel: Parcel): CartItemPriceChangeConfig {
            return CartItemPriceChangeConfig(parcel)
        }

        override fun newArray(size: Int): Array<CartItemPriceChangeConfig?> {
            return arrayOfNulls(size)
        }
    }
}

package com.dralenix.android.app.eretail.model.response.session

import android.os.Parcel
import android.os.Parcelable

import com.dralenix.android.app.eretail.model.request.cart.PromoCodeObject
import com.dralenix.android.app.eretail.model.response.product.ProductModule

/**
 * Information about a shopper's cart, including a list of all products and any active promo codes
 *
 * @property products A list of all [ProductModule]s currently added to the cart
 * @property promoCodes Promo codes currently applied to this shopper's cart.
 * @property totalProductQuantity the total quantity of all products in the cart, optional
 */
class CartModule (
        var products: Array<ProductModule>,
        val promoCodes: Array<PromoCodeObject>?,
        val totalProductQuantity: Double? = null
) : Parcelable {

    /**
     * Mirrors the writeToParcel order. Only products is asserted non-null. A null promoCodes array
     * comes back as null, and readValue yields null when no quantity was written.
     */
    constructor(parcel: Parcel) : this(
            parcel.createTypedArray(ProductModule)!!,
            parcel.createTypedArray(PromoCodeObject),
            parcel.readValue(Double::class.java.classLoader) as? Double
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedArray(products, flags)
        parcel.writeTypedArray(promoCodes, flags)
        // writeValue records a type tag, so a null quantity stays distinct from 0.0 after the
        // round trip.
        parcel.writeValue(totalProductQuantity)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CartModule> {
        override fun createFromParcel(parcel: Parcel): CartModule {
            return CartModule(parcel)
        }

        override fun newArray(size: Int): Array<CartModule?> {
            return arrayOfNulls(size)
        }
    }
}

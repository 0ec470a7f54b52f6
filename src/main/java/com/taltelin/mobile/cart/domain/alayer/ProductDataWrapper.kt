package com.taltelin.mobile.cart.domain.alayer

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The product a cart line item is for, as the cart service sends it.
 */
@Parcelize
data class ProductDataWrapper(
    @SerializedName("upc")
    var upc: String? = null,
    @SerializedName("description")
    var description: String? = null
) : Parcelable

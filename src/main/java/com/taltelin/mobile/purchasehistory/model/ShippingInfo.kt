package com.taltelin.mobile.purchasehistory.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Shipping details of a ship order.
 */
@Parcelize
data class ShippingInfo(
    @SerializedName("shippingAddress")
    val shippingAddress: ShippingAddress?
) : Parcelable

/**
 * Where a ship order goes: the street lines, then city, state and postal code as one line.
 */
@Parcelize
data class ShippingAddress(
    @SerializedName("addressLines")
    val addressLines: List<String>,
    @SerializedName("cityStatePostCode")
    val cityStatePostCode: String
) : Parcelable

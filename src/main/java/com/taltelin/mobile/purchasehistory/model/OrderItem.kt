package com.taltelin.mobile.purchasehistory.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One item of an order: the product's [upc], how many were bought and how many of those can
 * still be refunded.
 */
@Parcelize
data class OrderItem(
    @SerializedName("upc")
    val upc: String,
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("quantityRefundable")
    val quantityRefundable: Int
) : Parcelable

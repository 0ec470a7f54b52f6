package com.taltelin.mobile.cart.domain.alayer

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A date as the cart service sends it: the date text and the time zone it was taken in.
 */
@Parcelize
data class CartDate(
    @SerializedName("timezone")
    var timezone: String? = null,
    @SerializedName("value")
    var value: String? = null
) : Parcelable

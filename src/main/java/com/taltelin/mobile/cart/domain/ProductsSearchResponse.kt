package com.taltelin.mobile.cart.domain

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Wrapper class for the products search response
 */
@Parcelize
data class ProductsSearchResponse(
    @SerializedName("data")
    var data: ProductDataResponse? = null
): Parcelable

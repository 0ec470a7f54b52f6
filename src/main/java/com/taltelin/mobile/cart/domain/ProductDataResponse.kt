package com.taltelin.mobile.cart.domain

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Wrapper class for the products search response
 */
@Parcelize
data class ProductDataResponse(
    @SerializedName("productsSearch")
    var productsSearchList: MutableList<ProductSearchResponse>? = null
): Parcelable

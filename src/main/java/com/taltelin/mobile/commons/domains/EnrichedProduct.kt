package com.taltelin.mobile.commons.domains

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A product with the catalogue details the app shows for it, known by its [upc]; [quantity] is
 * how many a cart or order holds.
 */
@Parcelize
data class EnrichedProduct(
    @SerializedName("upc")
    override val upc: String,
    @SerializedName("title")
    val title: String?,
    override val quantity: Int = 0
) : Parcelable, CartProduct

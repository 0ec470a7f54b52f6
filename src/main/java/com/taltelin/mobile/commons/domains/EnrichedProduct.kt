package com.taltelin.mobile.commons.domains

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A product with the catalogue details the app shows for it, known by its [upc].
 */
@Parcelize
data class EnrichedProduct(
    @SerializedName("upc")
    val upc: String,
    @SerializedName("title")
    val title: String?
) : Parcelable

package com.taltelin.mobile.purchasehistory.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The services the order's store offers, by name.
 */
@Parcelize
data class StoreFeatures(
    @SerializedName("features")
    val features: List<String>
) : Parcelable

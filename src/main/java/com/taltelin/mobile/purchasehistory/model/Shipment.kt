package com.taltelin.mobile.purchasehistory.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One parcel of a ship order: its carrier and tracking number, once shipped.
 */
@Parcelize
data class Shipment(
    @SerializedName("carrier")
    val carrier: String?,
    @SerializedName("trackingNumber")
    val trackingNumber: String?
) : Parcelable

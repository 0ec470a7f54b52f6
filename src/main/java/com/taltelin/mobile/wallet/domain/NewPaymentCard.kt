package com.taltelin.mobile.wallet.domain

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A payment card saved in the customer's wallet, known by its [id]; [maskedCardNumber] is the
 * number with all but the last digits hidden, for display.
 */
@Parcelize
data class NewPaymentCard(
    @SerializedName("id")
    val id: String,
    @SerializedName("maskedCardNumber")
    val maskedCardNumber: String? = null
) : Parcelable

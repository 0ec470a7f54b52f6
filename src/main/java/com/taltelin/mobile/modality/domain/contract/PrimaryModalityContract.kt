package com.taltelin.mobile.modality.domain.contract

import com.google.gson.annotations.SerializedName

/**
 * The id of the customer's primary modality of each type, keyed by the type's service name.
 */
data class PrimaryModalityContract(
    @SerializedName("PICKUP") val pickup: String?,
    @SerializedName("IN_STORE") val inStore: String?,
    @SerializedName("DELIVERY") val delivery: String?,
    @SerializedName("SHIP") val ship: String?
)

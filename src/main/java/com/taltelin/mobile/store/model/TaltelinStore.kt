package com.taltelin.mobile.store.model

import com.google.gson.annotations.SerializedName

/**
 * A store as the store service describes it: its number within its division, the name customers
 * know it by, its street address and phone number.
 */
data class TaltelinStore(
    @SerializedName("divisionNumber") val divisionNumber: String?,
    @SerializedName("storeNumber") val storeNumber: String,
    @SerializedName("vanityName") val vanityName: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("phone") val phone: String?
)

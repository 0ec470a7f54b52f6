package com.taltelin.mobile.pharmacy.prescriptionhistory.model

import com.google.gson.annotations.SerializedName

/**
 * One prescription of a patient as the prescription services send it.
 */
data class PrescriptionDetailResponse(
    @SerializedName("prescriptionNumber")
    val prescriptionNumber: String?,
    @SerializedName("drugName")
    val drugName: String?,
    @SerializedName("lastFillDate")
    val lastFillDate: String?
)

package com.taltelin.mobile.pharmacy.prescriptionhistory.model

import com.google.gson.annotations.SerializedName

/**
 * A patient's prescription history: the prescriptions filled for them.
 */
data class PrescriptionHistoryResponse(
    @SerializedName("prescriptions")
    val prescriptions: List<PrescriptionDetailResponse>?
)

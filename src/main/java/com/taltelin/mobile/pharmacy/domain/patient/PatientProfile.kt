package com.taltelin.mobile.pharmacy.domain.patient

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A pharmacy patient profile as the pharmacy services send and take it back.
 */
data class PatientProfile(
    @Expose
    @SerializedName("patientNumber")
    val patientNumber: String?,
    @Expose
    @SerializedName("loyaltyCardNumber")
    var loyaltyCardNumber: String?
) {
    /**
     * A copy of [profile] that can be changed without touching the original.
     */
    constructor(profile: PatientProfile) : this(profile.patientNumber, profile.loyaltyCardNumber)
}

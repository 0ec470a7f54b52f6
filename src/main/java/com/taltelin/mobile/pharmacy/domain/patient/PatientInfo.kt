package com.taltelin.mobile.pharmacy.domain.patient

/**
 * A pharmacy patient as the pharmacy services send it.
 */
data class PatientInfo(
    val personInfo: PersonInfo
) {
    /**
     * The person a patient profile is for; [relationship] names how they relate to the account
     * holder.
     */
    data class PersonInfo(
        val firstName: String,
        val lastName: String,
        val relationship: String?
    )
}

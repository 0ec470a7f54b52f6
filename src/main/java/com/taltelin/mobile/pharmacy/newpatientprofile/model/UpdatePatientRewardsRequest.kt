/*
 * Gson request body for changing a patient's loyalty card. build puts the new and old card numbers
 * into fieldChanges, names the changed field in changes, and sends the whole patient profile as
 * updatedProfile.
 */
package com.taltelin.mobile.pharmacy.newpatientprofile.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile

data class UpdatePatientRewardsRequest(
    @Expose
    @SerializedName("fieldChanges")
    val fieldChanges: FieldChanges,
    @Expose
    @SerializedName("changes")
    val changes: List<String>?,
    @Expose
    @SerializedName("updatedProfile")
    val updatedProfile: PatientProfile
) {
    companion object {
        /**
         * Same text as the SerializedName on FieldChanges.loyaltyCardNumber, so the single entry
         * in changes names that JSON key.
         */
        private const val LOYALTY_CARD_NUMBER = "loyaltyCardNumber"
        fun build(
            newLoyaltyCardNumber: String,
            patient: PatientProfile,
            oldLoyaltyCard: String?
        ): UpdatePatientRewardsRequest {
            return UpdatePatientRewardsRequest(
                fieldChanges = FieldChanges(
                    loyaltyCardNumber = listOf(newLoyaltyCardNumber, (oldLoyaltyCard ?: ""))
                ),
                changes = listOf(LOYALTY_CARD_NUMBER),
                updatedProfile = patient
            )
        }
    }
}

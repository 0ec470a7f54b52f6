package com.taltelin.mobile.pharmacy.newcheckout.model

import android.os.Parcelable
import com.taltelin.mobile.pharmacy.rxtracker.model.RxTrackerPatientItem
import com.taltelin.mobile.pharmacy.util.ProfileRelationship
import kotlinx.android.parcel.Parcelize

/**
 * Represents a single patient in checkout.
 *
 * @property id The id of this patient.
 * @property firstName The patient's first name.
 * @property lastName The patient's last name.
 * @property relationship The patient's relationship to the account holder.
 * @property facilityId The facility ID associated with this patient.
 * @property fullName String representation of the patient's first and last name.
 */
@Parcelize
data class CheckoutPatient(
        val id: String,
        val firstName: String,
        val lastName: String,
        val relationship: ProfileRelationship,
        val facilityId: String
) : Parcelable {
    /**
     * Computed on each read and declared outside the constructor, so it is not parcelled and not
     * part of equals, hashCode or copy. An empty name still keeps the space: "Ann" and "" give
     * "Ann ".
     */
    val fullName: String
        get() = "$firstName $lastName"

    /**
     * build takes facilityId separately, so one rxPatient built with two facility IDs gives two
     * unequal patients.
     */
    companion object {
        /**
         * Helper method to generate a CheckoutPatient object given an RxTrackerPatientItem and a
         * facilityId.
         *
         * @param rxPatient The [RxTrackerPatientItem] object to be modeled by this object.
         * @param facilityId String of the facilityId associated with this patient.
         * @return [CheckoutPatient] object.
         */
        fun build(rxPatient: RxTrackerPatientItem, facilityId: String): CheckoutPatient =
                CheckoutPatient(
                        id = rxPatient.id,
                        firstName = rxPatient.firstName,
                        lastName = rxPatient.lastName,
                        relationship = rxPatient.relationship,
                        facilityId = facilityId
                )
    }
}

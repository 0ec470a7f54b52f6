/*
 * Defines a parcelable record for one patient pharmacy profile in Rx Tracker. The companion's
 * build function creates it from a PatientInfo: it copies the person's first and last name and
 * maps their relationship. The id is taken from a separately supplied patient number.
 */
package com.taltelin.mobile.pharmacy.rxtracker.model

import android.os.Parcelable
import com.taltelin.mobile.pharmacy.domain.patient.PatientInfo
import com.taltelin.mobile.pharmacy.util.ProfileRelationship
import kotlinx.android.parcel.Parcelize

/**
 * Data object used by Rx Tracker to represent a patient pharmacy profile.
 */
@Parcelize
data class RxTrackerPatientItem(
    val id: String,
    val firstName: String,
    val lastName: String,
    var default: Boolean,
    val relationship: ProfileRelationship
) : Parcelable {
    companion object {
        fun build(
            profile: PatientInfo,
            patientNumber: String
        ): RxTrackerPatientItem {
            val personInfo = profile.personInfo
            // The id comes from patientNumber, not from the profile. default always starts false
            // here; because it is a var, it can be changed after construction.
            return RxTrackerPatientItem(
                id = patientNumber,
                firstName = personInfo.firstName,
                lastName = personInfo.lastName,
                default = false,
                relationship = ProfileRelationship.getFromPersonInfoRelationship(personInfo.relationship)
            )
        }
    }
}

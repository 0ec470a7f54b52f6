/*
 * Sends a patient's address or loyalty card change to the service and, only if that succeeds,
 * refetches the patient profiles so the caller gets the fresh list. Both update methods and the
 * shared refetch step turn service results into PatientProfileUpdateResultWrapper. A 401 from
 * either the update or the refetch becomes Unauthorized. Other update failures become Failure, and
 * other refetch failures become ProfilesFailure. Both update methods are annotated to run on
 * worker threads.
 */
package com.taltelin.mobile.pharmacy.newpatientprofile.util

import androidx.annotation.WorkerThread
import com.taltelin.mobile.pharmacy.domain.patient.PPSRXAddress
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile
import com.taltelin.mobile.pharmacy.newpatientprofile.service.UpdatePatientProfileService
import com.taltelin.mobile.pharmacy.newpatientprofile.service.UpdatePatientProfileService.PatientProfilesServiceResult
import com.taltelin.mobile.pharmacy.newpatientprofile.service.UpdatePatientProfileService.UpdateAddressServiceResult
import com.taltelin.mobile.pharmacy.newpatientprofile.service.UpdatePatientProfileService.UpdateLoyaltyCardResult
import javax.inject.Inject

/**
 * Util class to handle the business logic of updating patient profiles
 *
 * @property service the service class to update and fetch patient profiles
 */
public class UpdatePatientProfileManager @Inject constructor(
    private val service: UpdatePatientProfileService
) {

    @WorkerThread
    fun updateAddress(
        patientId: String,
        currentAddress: PPSRXAddress
    ): PatientProfileUpdateResultWrapper {
        // A service Failure with responseCode 500 becomes Failure(500, endPoint), while
        // responseCode 401 becomes Unauthorized and its endpoint is dropped.
        return when (val updateAddressResult = service.updateAddress(patientId, currentAddress)) {
            is UpdateAddressServiceResult.Success -> {
                // The update's own success result carries nothing forward; the returned value
                // comes entirely from the refetch, so a successful update can still end in
                // ProfilesFailure or Unauthorized.
                fetchPatientProfiles()
            }
            is UpdateAddressServiceResult.Failure -> {
                if (updateAddressResult.responseCode == 401) {
                    PatientProfileUpdateResultWrapper.Unauthorized
                } else {
                    PatientProfileUpdateResultWrapper.Failure(updateAddressResult.responseCode, updateAddressResult.endPoint)
                }
            }
        }
    }

    @WorkerThread
    public fun updatePatientLoyaltyCardNumber(
        newLoyaltyCardNumber: String,
        patientProfile: PatientProfile
    ): PatientProfileUpdateResultWrapper {
        // Copies the profile and sets the new number on the copy only, so the original object
        // still holds the old number for the next call. The service receives the new number, the
        // old number and the updated copy.
        val cachedPatientProfile = PatientProfile(patientProfile)
        cachedPatientProfile.loyaltyCardNumber = newLoyaltyCardNumber
        return when (
            val updateLoyaltyCardResponse = service.updatePatientLoyaltyCardNumber(
                newLoyaltyCardNumber,
                patientProfile.loyaltyCardNumber,
                cachedPatientProfile
            )
        ) {
            is UpdateLoyaltyCardResult.Success -> fetchPatientProfiles()
            is UpdateLoyaltyCardResult.Failure -> {
                // Same mapping as in updateAddress: 401 becomes Unauthorized, and any other code
                // is wrapped with its endpoint.
                if (updateLoyaltyCardResponse.responseCode == 401) {
                    PatientProfileUpdateResultWrapper.Unauthorized
                } else {
                    PatientProfileUpdateResultWrapper.Failure(updateLoyaltyCardResponse.responseCode, updateLoyaltyCardResponse.endPoint)
                }
            }
        }
    }

    /**
     * Shared last step of both updates. Its non-401 failures are wrapped as ProfilesFailure rather
     * than Failure, so callers can tell a failed refetch from a failed update.
     */
    private fun fetchPatientProfiles(): PatientProfileUpdateResultWrapper {
        return when (
            val fetchPatientProfilesFromNetworkResult = service.fetchPatientProfiles()
        ) {
            is PatientProfilesServiceResult.Failure -> {
                // A 401 while fetching maps to the same Unauthorized object as a 401 while
                // updating, so callers cannot tell which call was rejected.
                if (fetchPatientProfilesFromNetworkResult.responseCode == 401) {
                    PatientProfileUpdateResultWrapper.Unauthorized
                } else {
                    PatientProfileUpdateResultWrapper.ProfilesFailure(
                        fetchPatientProfilesFromNetworkResult.responseCode,
                        fetchPatientProfilesFromNetworkResult.endPoint
                    )
                }
            }
            is PatientProfilesServiceResult.Success -> PatientProfileUpdateResultWrapper.Success(fetchPatientProfilesFromNetworkResult.patientProfiles)
        }
    }

    /**
     * Sealed class to handle all the outcomes of updating profiles
     *
     */
    public sealed class PatientProfileUpdateResultWrapper {
        /**
         * @property patientProfiles a list of fetched and up-to-date patient profiles
         */
        public data class Success(val patientProfiles: List<PatientProfile>) : PatientProfileUpdateResultWrapper()

        /**
         * @property endPoint the endpoint for updating the profile
         */
        public data class Failure(val responseCode: Int, val endPoint: String) : PatientProfileUpdateResultWrapper()

        /**
         * @property endPoint the endpoint for fetching the profile information
         */
        public data class ProfilesFailure(val responseCode: Int, val endPoint: String) : PatientProfileUpdateResultWrapper()

        /**
         * Object to handle unauthorized(401) responses from the patient profile update or profile fetch
         */
        public object Unauthorized : PatientProfileUpdateResultWrapper()
    }
}

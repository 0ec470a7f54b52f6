package com.taltelin.mobile.pharmacy.newpatientprofile.service

import androidx.annotation.WorkerThread
import com.taltelin.mobile.pharmacy.domain.patient.PPSRXAddress
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile
import com.taltelin.mobile.pharmacy.newpatientprofile.model.UpdatePatientRewardsRequest
import com.taltelin.mobile.pharmacy.newpatientprofile.service.UpdatePatientProfileApi.Companion.PATIENT_PROFILES_END_POINT
import com.taltelin.mobile.pharmacy.newpatientprofile.service.UpdatePatientProfileApi.Companion.UPDATE_ADDRESS_END_POINT
import javax.inject.Inject

/**
 * The Update patient profile service.
 *
 * @property api
 */
class UpdatePatientProfileService @Inject constructor(
	private val api: UpdatePatientProfileApi,
) {

	/**
	 * Fetch patient profiles.
	 */
	@WorkerThread
	fun fetchPatientProfiles(): PatientProfilesServiceResult {
		return try {
			// execute() runs the request synchronously, hence @WorkerThread; any exception it
			// throws becomes Failure(-1).
			val response = api.fetchPatientProfiles().execute()
			// On failure, a parsed error's httpStatus takes precedence over the raw HTTP response
			// code.
			when {
				response.isSuccessful -> PatientProfilesServiceResult.Success(response.body())
				else -> PatientProfilesServiceResult.Failure(response.error()?.httpStatus ?: response.code())
			}
		} catch (e: Exception) {
			// -1 marks that no response was obtained, keeping it apart from any HTTP status.
			PatientProfilesServiceResult.Failure(-1)
		}
	}

	/**
	 * Update address.
	 *
	 * @param patientId
	 * @param body
	 */
	@WorkerThread
	fun updateAddress(patientId: String, body: PPSRXAddress): UpdateAddressServiceResult {
		return try {
			// patientId fills the {patientNumber} path segment.
			val response = api.updateAddress(patientId, body).execute()
			when {
				// Success needs both a successful HTTP status and a body reporting success; a 2xx
				// whose body reports failure still yields Failure.
				response.isSuccessful && response.body().isSuccess -> UpdateAddressServiceResult.Success
				else -> UpdateAddressServiceResult.Failure(
					response.error()?.httpStatus ?: response.code(),
				)
			}
		} catch (e: Exception) {
			UpdateAddressServiceResult.Failure(-1)
		}
	}

	/**
	 * Update patient loyalty card number.
	 *
	 * @param newLoyaltyCard
	 * @param oldLoyaltyCard
	 * @param patientProfile
	 */
	@WorkerThread
	fun updatePatientLoyaltyCardNumber(
		newLoyaltyCard: String,
		oldLoyaltyCard: String?,
		patientProfile: PatientProfile,
	): UpdateLoyaltyCardResult {
		return try {
			// Built inside the try, so an exception while building the request also yields
			// Failure(-1).
			val body = UpdatePatientRewardsRequest.build(newLoyaltyCard, patientProfile, oldLoyaltyCard)
			val response = api.updatePatientLoyaltyCardNumber(body).execute()
			when {
				// Same two-part success check as updateAddress.
				response.isSuccessful && response.body().isSuccess -> UpdateLoyaltyCardResult.Success
				else -> UpdateLoyaltyCardResult.Failure(
					response.error()?.httpStatus ?: response.code(),
				)
			}
		} catch (e: Exception) {
			UpdateLoyaltyCardResult.Failure(-1)
		}
	}

	/**
	 * The service result of an update patient address.
	 */
	sealed class UpdateAddressServiceResult {

		/**
		 * The patient address was successfully updated.
		 */
		object Success : UpdateAddressServiceResult()

		/**
		 * The patient address was not successfully updated.
		 *
		 * @property responseCode
		 * @property endPoint
		 */
		data class Failure(val responseCode: Int, val endPoint: String = UPDATE_ADDRESS_END_POINT) :
			UpdateAddressServiceResult()
	}

	/**
	 * The service result of an update patient rewards.
	 */
	sealed class UpdateLoyaltyCardResult {

		/**
		 * The loyalty card number was successfully updated.
		 */
		object Success : UpdateLoyaltyCardResult()

		/**
		 * Loyalty card was not successfully updated.
		 *
		 * @property responseCode
		 * @property endPoint
		 */
		data class Failure(val responseCode: Int, val endPoint: String = PATIENT_PROFILES_END_POINT) :
			UpdateLoyaltyCardResult()
	}

	/**
	 * The patient profile service result.
	 */
	sealed class PatientProfilesServiceResult {

		/**
		 * Fetch Patient profile was successfully.
		 *
		 * @property patientProfiles
		 */
		data class Success(val patientProfiles: List<PatientProfile>) : PatientProfilesServiceResult()

		/**
		 * Fetch patient profile was not successfully.
		 *
		 * @property responseCode
		 * @property endPoint
		 */
		data class Failure(val responseCode: Int, val endPoint: String = PATIENT_PROFILES_END_POINT) :
			PatientProfilesServiceResult()
	}
}

package com.taltelin.mobile.pharmacy.newpatientprofile.service

import com.taltelin.mobile.http.Call
import com.taltelin.mobile.pharmacy.domain.patient.PPSRXAddress
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile
import com.taltelin.mobile.pharmacy.newpatientprofile.model.UpdatePatientRewardsRequest
import com.taltelin.mobile.pharmacy.newpatientprofile.model.UpdateProfileResponse
import com.taltelin.mobile.util.app.ErrorResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The UpdatePatientProfileApi interface.
 *
 * API for updating a Patient Profile.
 */
interface UpdatePatientProfileApi {

	/**
	 * Fetch patient profiles.
	 *
	 * @return [Call]
	 */
	@Headers(
		"X-ApplicationAuthorizationToken: MobilePharmacy",
	)
	@GET(PATIENT_PROFILES_END_POINT)
	fun fetchPatientProfiles(): Call<List<PatientProfile>, ErrorResponse>

	/**
	 * Update address.
	 *
	 * @param patientNumber
	 * @param address
	 * @return [Call]
	 */
	@Headers(
		"X-ApplicationAuthorizationToken: MobilePharmacy",
	)
	@POST(UPDATE_ADDRESS_END_POINT)
	fun updateAddress(
		@Path(PATIENT_NUMBER) patientNumber: String,
		@Body address: PPSRXAddress
	): Call<UpdateProfileResponse, ErrorResponse>

	/**
	 * Update patient loyalty card number.
	 *
	 * @param request
	 * @return [Call]
	 */
	@Headers(
		"X-ApplicationAuthorizationToken: MobilePharmacy",
	)
	/**
	 * Same path as the profile fetch; only the POST method separates the loyalty-card update from
	 * the GET.
	 */
	@POST(PATIENT_PROFILES_END_POINT)
	fun updatePatientLoyaltyCardNumber(
		@Body request: UpdatePatientRewardsRequest
	): Call<UpdateProfileResponse, ErrorResponse>

	/**
	 * The UpdatePatientProfileApi constants.
	 *
	 * constant values for UpdatePatientProfileApi
	 */
	companion object {
		// Also the default endPoint reported by the fetch and loyalty-card Failure results.
		const val PATIENT_PROFILES_END_POINT: String = "/mobilepharmacy/patient-profiles"
		// The {patientNumber} segment is filled from the @Path argument of updateAddress.
		const val UPDATE_ADDRESS_END_POINT: String = "/mobilepharmacy/patient-profiles/{patientNumber}/address"
		// Must match the placeholder in UPDATE_ADDRESS_END_POINT; Retrofit rejects a @Path name
		// not found in the URL.
		const val PATIENT_NUMBER: String = "patientNumber"
	}
}

/*
 * Makes blocking calls to the prescription history and detail endpoints and turns each outcome
 * into a sealed Success or Failure result. Callers branch on the result type and never see an
 * exception. A failure carries either an HTTP-derived status or -1 for a thrown exception, along
 * with a fixed endpoint template that identifies the call.
 */
package com.taltelin.mobile.pharmacy.prescriptionhistory.service

import androidx.annotation.WorkerThread
import com.taltelin.mobile.pharmacy.prescriptionhistory.model.PrescriptionDetailResponse
import com.taltelin.mobile.pharmacy.prescriptionhistory.model.PrescriptionHistoryResponse
import javax.inject.Inject

/**
 * Interacts with prescriptions service to perform prescription actions
 */
class PrescriptionHistoryService @Inject constructor(
    private val api: PrescriptionHistoryApi
) {

    /**
     * This must run off the main thread because execute() blocks until the response arrives.
     */
    @WorkerThread
    fun getPrescriptionHistory(
        patientNumber: String
    ): PrescriptionHistoryServiceResult {

        return try {
            val response = api.getPrescriptionHistory(
                patientNumber
            ).execute()

            // A 2xx response with an empty body still falls into Failure, carrying the response's
            // status.
            if (response.isSuccessful && response.body() != null) {
                PrescriptionHistoryServiceResult.Success(response.body())
            } else {
                // A status from the parsed error is preferred. Without one, the raw HTTP code is
                // used, so a 404 with no parsed error yields Failure(404).
                PrescriptionHistoryServiceResult.Failure(response.error()?.httpStatus ?: response.code())
            }
        } catch (e: Exception) {
            // Any thrown exception, such as a network or parsing error, becomes the code -1, which
            // no HTTP status uses.
            PrescriptionHistoryServiceResult.Failure(-1)
        }
    }

    @WorkerThread
    fun getPrescriptionDetail(
        patientNumber: String,
        prescriptionNumber: String
    ): PrescriptionDetailServiceResult {

        return try {
            val response = api.getPrescriptionDetail(
                patientNumber, prescriptionNumber
            ).execute()

            // Here success depends only on isSuccessful; unlike the history call, the body is not
            // checked before Success is built.
            if (response.isSuccessful) {
                PrescriptionDetailServiceResult.Success(response.body())
            } else {
                PrescriptionDetailServiceResult.Failure(response.error()?.httpStatus ?: response.code())
            }
        } catch (e: Exception) {
            PrescriptionDetailServiceResult.Failure(-1)
        }
    }

    sealed class PrescriptionHistoryServiceResult {
        data class Success(val prescriptionHistoryResponse: PrescriptionHistoryResponse) : PrescriptionHistoryServiceResult()
        /**
         * endPoint defaults to an unfilled path template, so failures name the endpoint without
         * including the patient number.
         */
        data class Failure(val responseCode: Int, val endPoint: String = "/mobilepharmacy/transaction-history/{patientNumber}") : PrescriptionHistoryServiceResult()
    }

    sealed class PrescriptionDetailServiceResult {
        data class Success(val prescriptionDetailResponse: PrescriptionDetailResponse) : PrescriptionDetailServiceResult()
        data class Failure(val responseCode: Int, val endPoint: String = "/mobilepharmacy/prescription/detail/{patientNumber}/{prescriptionNumber}") : PrescriptionDetailServiceResult()
    }
}

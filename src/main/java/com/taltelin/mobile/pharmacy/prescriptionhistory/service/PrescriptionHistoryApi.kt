/*
 * Declares the two Retrofit GET calls, one for a patient's prescription history and one for a
 * single prescription's detail. Each returns the app's Call type, which carries either the parsed
 * body or an ErrorResponse. The patient and prescription numbers are placed into the URL path.
 * Both calls send the same fixed application authorization header.
 */
package com.taltelin.mobile.pharmacy.prescriptionhistory.service

import com.taltelin.mobile.http.Call
import com.taltelin.mobile.pharmacy.prescriptionhistory.model.PrescriptionDetailResponse
import com.taltelin.mobile.pharmacy.prescriptionhistory.model.PrescriptionHistoryResponse
import com.taltelin.mobile.util.app.ErrorResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

/**
 * The prescription services: a patient's prescription history and one prescription's detail.
 */
interface PrescriptionHistoryApi {

    @Headers("X-ApplicationAuthorizationToken: MobilePharmacy")
    @GET("/mobilepharmacy/transaction-history/{patientNumber}")
    fun getPrescriptionHistory(
        @Path("patientNumber") patientNumber: String
    ): Call<PrescriptionHistoryResponse, ErrorResponse>

    @Headers("X-ApplicationAuthorizationToken: MobilePharmacy")
    @GET("/mobilepharmacy/prescription/detail/{patientNumber}/{prescriptionNumber}")
    fun getPrescriptionDetail(
        @Path("patientNumber") patientNumber: String,
        @Path("prescriptionNumber") prescriptionNumber: String
    ): Call<PrescriptionDetailResponse, ErrorResponse>
}

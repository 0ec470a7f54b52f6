package com.taltelin.mobile.pharmacy.domain.refills

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A prescription refill as the pharmacy services send it. [refillStatus] is a status name such as
 * "READY_FOR_PICKUP"; [patientPay] is what the patient pays for it.
 */
@Parcelize
data class PrescriptionRefill(
    @SerializedName("prescriptionNumber")
    val prescriptionNumber: String,
    @SerializedName("drugName")
    val drugName: String,
    @SerializedName("refillStatus")
    val refillStatus: String?,
    @SerializedName("patientPay")
    val patientPay: Double,
    @SerializedName("promiseDateTime")
    val promiseDateTime: String?,
    @SerializedName("facilityId")
    val facilityId: String
) : Parcelable

/*
 * Holds one prescription shown in the Rx tracker, parcelable so it can pass between Android
 * components, and built from a prescription refill by the companion factory.
 */
package com.taltelin.mobile.pharmacy.rxtracker.model

import android.os.Parcelable
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill
import com.taltelin.mobile.wallet.domain.NewPaymentCard
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RxTrackerMedItem(
    val id: String,
    val image: String?,
    val name: String,
    val ready: Boolean,
    val lastPaid: Double,
    val cost: Double,
    val promiseTime: String,
    val facilityId: String,
    val paymentCard: NewPaymentCard? = null
) : Parcelable {

    /**
     * Set from ready when the object is built; because it is outside the constructor, it is
     * neither parcelled nor part of equals, and it is recomputed after unparcelling.
     */
    val inProcess = !ready

    fun isMissingLastPaid(): Boolean {
        return lastPaid == 0.0
    }

    companion object {
        const val TAG = "RxTrackerMedItem"
        const val STATUS_IN_PROCESS = "IN_PROCESS"
        const val STATUS_READY = "READY_FOR_PICKUP"

        /**
         * Both lastPaid and cost take patientPay. Only the exact READY_FOR_PICKUP status counts as
         * ready, and a null promise time becomes an empty string.
         */
        fun toRxTrackerMedItem(rxRefill: PrescriptionRefill): RxTrackerMedItem {
            return RxTrackerMedItem(
                id = rxRefill.prescriptionNumber,
                image = null,
                name = rxRefill.drugName,
                ready = STATUS_READY == rxRefill.refillStatus,
                lastPaid = rxRefill.patientPay,
                cost = rxRefill.patientPay,
                promiseTime = rxRefill.promiseDateTime ?: "",
                facilityId = rxRefill.facilityId,
                paymentCard = null
            )
        }
    }
}

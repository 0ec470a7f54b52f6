/*
 * Holds one prescription as the checkout screens show and select it. It is built from an Rx
 * Tracker item plus a patient id and a promise date that the caller has already formatted. It is
 * parcelable, and selected is a var that defaults to true, so a new checkout starts with every
 * prescription chosen and the customer unticks them in place.
 */
package com.taltelin.mobile.pharmacy.newcheckout.model

import android.os.Parcelable
import com.taltelin.mobile.pharmacy.rxtracker.model.RxTrackerMedItem
import kotlinx.android.parcel.Parcelize

/**
 * A prescription in checkout.
 *
 * @property id The prescription number.
 * @property patientId The id of the patient it is for.
 * @property name The drug name.
 * @property ready Whether it is ready for pickup; a ready prescription is paid at [cost], one
 * still in process at [lastPaid].
 * @property promiseDate When it is promised, formatted for display, or null when unknown.
 * @property selected Whether it is chosen for payment.
 */
@Parcelize
data class CheckoutPrescription(
    val id: String,
    val patientId: String,
    val name: String,
    val ready: Boolean,
    val cost: Double?,
    val lastPaid: Double?,
    val promiseDate: String?,
    var selected: Boolean = true
) : Parcelable {
    /**
     * Copies id, name, ready, cost and lastPaid from the item unchanged; selected keeps its
     * default of true.
     */
    companion object {
        /**
         * Builds the checkout prescription for an Rx Tracker item of patient [patientId], with its
         * promise time already formatted as [promiseDate].
         */
        fun build(medItem: RxTrackerMedItem, patientId: String, promiseDate: String?): CheckoutPrescription =
            CheckoutPrescription(
                id = medItem.id,
                patientId = patientId,
                name = medItem.name,
                ready = medItem.ready,
                cost = medItem.cost,
                lastPaid = medItem.lastPaid,
                promiseDate = promiseDate
            )
    }
}

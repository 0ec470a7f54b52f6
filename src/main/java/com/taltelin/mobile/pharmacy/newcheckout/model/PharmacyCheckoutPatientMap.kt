/*
 * Groups one pharmacy's checkout prescriptions by patient in a mutable map that addOrUpdate fills,
 * and tells whether every prescription is ticked. Patients are map keys, so two equal
 * CheckoutPatient values share one entry. With no patients, or a patient whose list is empty, the
 * all-selected check returns true.
 */
package com.taltelin.mobile.pharmacy.newcheckout.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The patients of one pharmacy in checkout, each with the prescriptions to pay there.
 *
 * @property patientMap Each [CheckoutPatient] with their [CheckoutPrescription]s.
 * @property selected Whether the pharmacy is chosen for checkout.
 */
@Parcelize
data class PharmacyCheckoutPatientMap(
    val patientMap: MutableMap<CheckoutPatient, List<CheckoutPrescription>>,
    var selected: Boolean = true
) : Parcelable {

    /**
     * Sets the prescriptions of [patient], replacing any held for them before.
     */
    fun addOrUpdate(patient: CheckoutPatient, prescriptions: List<CheckoutPrescription>) {
        // A patient already in the map has their list replaced, not extended.
        patientMap[patient] = prescriptions
    }

    /**
     * True when every prescription of every patient here is selected.
     */
    fun areAllPrescriptionsSelected(): Boolean =
        patientMap.values.all { prescriptions -> prescriptions.all { it.selected } }
}

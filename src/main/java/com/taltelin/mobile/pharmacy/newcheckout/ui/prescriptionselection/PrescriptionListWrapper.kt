package com.taltelin.mobile.pharmacy.newcheckout.ui.prescriptionselection

import com.taltelin.mobile.pharmacy.newcheckout.model.CheckoutPatient
import com.taltelin.mobile.pharmacy.newcheckout.model.CheckoutPharmacy
import com.taltelin.mobile.pharmacy.newcheckout.model.CheckoutPrescription
import com.taltelin.mobile.util.StringResult

/**
 * The list items on the prescription list screen.
 */
sealed class PrescriptionListWrapper {

    /**
     * Header showing the current step
     */
    data class StepsHeader(
        val stepCount: StringResult,
        val stepTitle: StringResult
    ) : PrescriptionListWrapper()

    /**
     * Pharmacy details header
     */
    data class PharmacyWrapper(
        val pharmacyTitle: StringResult,
        val pharmacy: CheckoutPharmacy,
        val selectAll: Boolean,
    ) : PrescriptionListWrapper()

    /**
     * Patient details header
     */
    data class Patient(
        val patient: CheckoutPatient,
        val prescriptionCount: StringResult
    ) : PrescriptionListWrapper()

    /**
     * The prescriptionWrapper.
     *
     * @param prescription The data to represent on the card.
     * @param showFooter Whether the footer is shown for this prescription.
     */
    data class Prescription(
        val prescription: CheckoutPrescription,
        var showFooter: Boolean = false
    ) : PrescriptionListWrapper()
}

/*
 * Turns Rx tracker data, grouped as stores to patients to prescriptions, into a checkout map keyed
 * by pharmacy, then derives three things from that map: the prescription selection list, the
 * review-order summary and the payment items. buildCheckoutMapFromRx produces the LinkedHashMap,
 * and the other three public methods read it along with the selected flags on its pharmacies and
 * prescriptions. getReviewOrderData and addPayment total amounts the same way: a ready
 * prescription adds its cost, any other adds lastPaid, a null counts as zero, and the sum is
 * rounded to two decimals half-even after each addition. One companion date formatter is shared
 * and gets its time zone set on every use.
 */
package com.taltelin.mobile.pharmacy.newcheckout.util

import androidx.annotation.WorkerThread
import com.taltelin.mobile.R
import com.taltelin.mobile.pharmacy.newcheckout.model.CheckoutPatient
import com.taltelin.mobile.pharmacy.newcheckout.model.CheckoutPharmacy
import com.taltelin.mobile.pharmacy.newcheckout.model.CheckoutPrescription
import com.taltelin.mobile.pharmacy.newcheckout.model.PharmacyCheckoutDataWrapper
import com.taltelin.mobile.pharmacy.newcheckout.model.PharmacyCheckoutPatientMap
import com.taltelin.mobile.pharmacy.newcheckout.model.PrescriptionCheckoutItem
import com.taltelin.mobile.pharmacy.newcheckout.ui.prescriptionselection.PrescriptionListWrapper
import com.taltelin.mobile.pharmacy.newcheckout.ui.revieworder.ReviewOrderDataWrapper
import com.taltelin.mobile.pharmacy.newcheckout.ui.revieworder.ReviewOrderPharmacyDataWrapper
import com.taltelin.mobile.pharmacy.rxtracker.model.RxTrackerStore
import com.taltelin.mobile.pharmacy.rxtracker.utils.RxTrackerManager
import com.taltelin.mobile.util.StringResult
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

/**
 * Business logic/calculations/mappings for Pharmacy Checkout.
 */
class PharmacyCheckoutManager @Inject constructor() {
    /**
     * Returns AllPharmaciesOnlinePaymentDisabled when no store allows online payment,
     * AllPrescriptionAlreadyHavePayments when enabled stores yield no unpaid prescription, and
     * Success otherwise. Without an injected zone, the device default zone is used.
     */
    @WorkerThread
    fun buildCheckoutMapFromRx(
        rxMap: Map<RxTrackerStore, RxTrackerManager.RXTrackerDataWrapper>,
        timeZoneForTestingPurposeOnly: TimeZone? = null
    ): CheckoutMapResult {
        if (rxMap.keys.any { it.onlinePaymentEnabled }) {
            val timeZone = timeZoneForTestingPurposeOnly ?: TimeZone.getDefault()
            // A LinkedHashMap keeps pharmacies in rxMap's iteration order, which later sets the
            // pharmacy numbering in the selection list.
            val checkoutMap = LinkedHashMap<CheckoutPharmacy, PharmacyCheckoutPatientMap>()
            rxMap.forEach { entry ->
                val store = entry.key
                // Stores without online payment are skipped even when other stores allow it, so
                // their prescriptions never reach checkout.
                if (store.onlinePaymentEnabled) {
                    val checkoutStore = CheckoutPharmacy.build(store)
                    entry.value.patientMap.forEach { patientEntry ->
                        val checkoutPatient = CheckoutPatient.build(
                            patientEntry.key,
                            checkoutStore.facilityId
                        )

                        // mapNotNull drops the paid prescriptions, so a patient whose
                        // prescriptions all have a payment card ends up with an empty list here.
                        val checkoutPrescriptions = patientEntry.value.mapNotNull { prescription ->
                            // Do not include a prescription in the checkout map if it already has an applied payment.
                            if (prescription.paymentCard == null) {
                                // The promise time becomes display text, or null when it is
                                // missing or not a number.
                                CheckoutPrescription.build(
                                    prescription,
                                    checkoutPatient.id,
                                    getDateFormatted(prescription.promiseTime, timeZone)
                                )
                            } else {
                                null
                            }
                        }

                        // Patients with nothing to pay are never added, and a store is only given
                        // an entry once one of its patients qualifies. The map therefore never
                        // holds a pharmacy with no unpaid prescriptions.
                        if (checkoutPrescriptions.isNotEmpty()) {
                            if (checkoutMap[checkoutStore] == null) {
                                checkoutMap[checkoutStore] =
                                    PharmacyCheckoutPatientMap(mutableMapOf())
                            }

                            checkoutMap[checkoutStore]?.addOrUpdate(
                                checkoutPatient,
                                checkoutPrescriptions
                            )
                        }
                    }
                }
            }

            // An empty map here means every store with online payment had either no patients or
            // only prescriptions that already carry a payment card.
            return if (checkoutMap.isEmpty()) {
                CheckoutMapResult.AllPrescriptionAlreadyHavePayments
            } else {
                CheckoutMapResult.Success(PharmacyCheckoutDataWrapper(checkoutMap))
            }
        } else {
            return CheckoutMapResult.AllPharmaciesOnlinePaymentDisabled
        }
    }

    /**
     * Returns a flat list: one steps header, then for each selected pharmacy a pharmacy row, and
     * under it each patient row followed by that patient's prescriptions. The list is empty when
     * no pharmacy is selected.
     */
    @WorkerThread
    fun buildPrescriptionListFromCheckoutMap(
        map: LinkedHashMap<CheckoutPharmacy, PharmacyCheckoutPatientMap>
    ): List<PrescriptionListWrapper> {
        val selectedPharmacyMap = map.filterValues { it.selected }
        val list = mutableListOf<PrescriptionListWrapper>()
        if (selectedPharmacyMap.isNotEmpty()) {
            list.add(
                PrescriptionListWrapper.StepsHeader(
                    StringResult.Formatted(R.string.steps_text, listOf(1)),
                    StringResult.Resource(R.string.select_prescriptions_text)
                )
            )
            val pharmacyCount = selectedPharmacyMap.keys.size
            selectedPharmacyMap.entries.forEachIndexed { pharmacyIndex, pharmacyMapItem ->
                val pharmacyHeader = if (pharmacyCount > 1) {
                    StringResult.Formatted(
                        R.string.pharmacy_location_with_count_text,
                        listOf(pharmacyIndex + 1)
                    )
                } else {
                    StringResult.Resource(R.string.pharmacy_location_text)
                }

                list.add(PrescriptionListWrapper.PharmacyWrapper(pharmacyHeader, pharmacyMapItem.key, pharmacyMapItem.value.areAllPrescriptionsSelected()))

                pharmacyMapItem.value.patientMap.forEach { patientMapItem ->
                    val pluralStringId = R.plurals.prescriptions_count
                    // The count is the size of the patient's whole list, selected or not.
                    val pluralQuantity = patientMapItem.value.size
                    val countString = StringResult.Quantity(pluralStringId, pluralQuantity, pluralQuantity)
                    list.add(PrescriptionListWrapper.Patient(patientMapItem.key, countString))

                    list.addAll(
                        patientMapItem.value.map {
                            PrescriptionListWrapper.Prescription(it)
                        }
                    )
                }
            }
        }

        // Add a total payment section only to the last prescription item. If there are no prescriptions in the list,
        // make sure there is not a crash here.
        (list.lastOrNull() as? PrescriptionListWrapper.Prescription)?.apply { showFooter = true }

        return list
    }

    /**
     * Returns null when no selected pharmacy has a selected prescription. The review rows are
     * added as a side effect of the fold, in map order, while the total is computed.
     */
    @WorkerThread
    fun getReviewOrderData(
        map: LinkedHashMap<CheckoutPharmacy, PharmacyCheckoutPatientMap>
    ): ReviewOrderDataWrapper? {
        return mutableListOf<ReviewOrderPharmacyDataWrapper>().apply {
            val total = map.entries.fold(BigDecimal(0)) { total, entry ->
                if (entry.value.selected) {
                    // A var is needed because the inner folds count prescriptions and cannot also
                    // return the total. The lambdas update it as they go.
                    var runningTotal = total
                    // Despite its name, this counts the selected prescriptions across all patients
                    // of this pharmacy.
                    val pharmacyCount = entry.value.patientMap.values.fold(0) { pharmacyCount, prescriptionList ->
                        pharmacyCount + prescriptionList.fold(0) { prescriptionCount, prescription ->
                            if (prescription.selected) {
                                if (prescription.ready) {
                                    // For example, a ready prescription with cost 10.5 and a
                                    // not-ready one with lastPaid 4.25 give 14.75. A null cost
                                    // adds 0.
                                    runningTotal = runningTotal.add(BigDecimal(prescription.cost ?: 0.0)).setScale(2, BigDecimal.ROUND_HALF_EVEN)
                                } else {
                                    runningTotal = runningTotal.add(BigDecimal(prescription.lastPaid ?: 0.0)).setScale(2, BigDecimal.ROUND_HALF_EVEN)
                                }
                                prescriptionCount + 1
                            } else {
                                prescriptionCount
                            }
                        }
                    }

                    // A selected pharmacy with no selected prescriptions gets no row, and its
                    // unchanged running total is passed on.
                    if (pharmacyCount > 0) {
                        val prescriptionsString = StringResult.Quantity(
                            R.plurals.prescriptions_count_text,
                            pharmacyCount,
                            pharmacyCount
                        )
                        val data = ReviewOrderPharmacyDataWrapper(entry.key, prescriptionsString)
                        add(data)
                    }

                    runningTotal
                } else {
                    total
                }
            }

            if (isNotEmpty()) {
                val totalDouble = total.toDouble()
                // A total of zero, for instance when all amounts are null, shows the TBD text
                // instead of an amount.
                val estimatedTotalText = if (totalDouble <= 0) {
                    StringResult.Resource(R.string.estimated_total_tbd)
                } else {
                    StringResult.Formatted(R.string.estimated_total_text, listOf(totalDouble))
                }

                // This return exits getReviewOrderData itself from inside apply, passing the
                // filled list as the rows.
                return ReviewOrderDataWrapper(this, totalDouble, estimatedTotalText)
            } else {
                return null
            }
        }
    }

    /**
     * Walks every pharmacy in the map, not only selected ones. It emits one item per selected
     * prescription, tagged with its patient id, facility id and the given card id, and sums the
     * same way as the review total.
     */
    @WorkerThread
    fun addPayment(
        map: LinkedHashMap<CheckoutPharmacy, PharmacyCheckoutPatientMap>,
        cardId: String
    ): PharmacyCheckoutResult {
        val selectedPaymentList = mutableListOf<PrescriptionCheckoutItem>()
        var paymentTotal = BigDecimal(0)

        map.forEach { entry ->
            val facilityId = entry.key.facilityId
            entry.value.patientMap.forEach { patientMapItem ->
                val patientId = patientMapItem.key.id

                patientMapItem.value.forEach { prescription ->
                    if (prescription.selected) {
                        if (prescription.ready) {
                            paymentTotal = paymentTotal.add(BigDecimal(prescription.cost ?: 0.0)).setScale(2, BigDecimal.ROUND_HALF_EVEN)
                        } else {
                            paymentTotal = paymentTotal.add(BigDecimal(prescription.lastPaid ?: 0.0)).setScale(2, BigDecimal.ROUND_HALF_EVEN)
                        }

                        selectedPaymentList.add(
                            PrescriptionCheckoutItem(
                                prescription.id,
                                patientId,
                                facilityId,
                                cardId
                            )
                        )
                    }
                }
            }
        }

        // Failure means no prescription was selected. Success carries the item count, the total,
        // and TBD text when the total is zero or less.
        return if (selectedPaymentList.isNotEmpty()) {
            val total = paymentTotal.toDouble()
            val estimatedTotalString = if (total <= 0) {
                StringResult.Resource(R.string.total_estimated_pay_tbd)
            } else {
                StringResult.Formatted(R.string.total_estimated_pay, listOf(total))
            }
            PharmacyCheckoutResult.Success(selectedPaymentList.size, total, estimatedTotalString)
        } else {
            PharmacyCheckoutResult.Failure
        }
    }

    /**
     * Reads promiseTime as epoch milliseconds. A pattern output such as "… at 3:00 PM" becomes "…
     * at 3pm", and "… at 3:30 PM" becomes "… at 3:30 pm". Input that is null or not a number
     * yields null.
     */
    private fun getDateFormatted(promiseTime: String?, timeZone: TimeZone): String? {
        val date = promiseTime?.toLongOrNull()
        return if (date != null) {
            // The formatter is a shared instance, so the zone has to be set on each call or the
            // previous caller's zone would apply.
            val formatter = dateFormatter.apply {
                this.timeZone = timeZone
            }
            formatter.format(date).replace("AM", "am").replace("PM", "pm").replace(":00 ", "")
        } else {
            null
        }
    }

    companion object {
        /**
         * Locale.US keeps the AM/PM markers in English, which the replacements in getDateFormatted
         * depend on.
         */
        private val dateFormatter = SimpleDateFormat("EEE, MMM d 'at' h:mm a", Locale.US)
    }
}

/*
 * Turns tracker data, grouped by store and then by patient, into the flat list of items for the
 * status screen, off the main thread on the IO dispatcher. For each store it adds, in order, a
 * location header, pharmacy details, a detail header, a prescription header, a patient row
 * followed by medicine rows for each patient, and a cost footer. It also keeps a running total and
 * counts across all stores. After the loop it inserts an overview section at index 0. The
 * isMissingLastPaid field passes state from the loop to getOverViewCostValue and is cleared at the
 * end of each conversion.
 */
package com.taltelin.mobile.pharmacy.rxtracker.utils

import android.content.Context
import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.pharmacy.rxtracker.model.RxTrackerStore
import com.taltelin.mobile.pharmacy.rxtracker.newui.status.RxTrackerStatusViewModel
import com.taltelin.mobile.pharmacy.rxtracker.newui.status.RxTrackerStatusViewModel.TrackerWrapper
import com.taltelin.mobile.pharmacy.rxtracker.newui.status.RxTrackerStatusViewModel.WelcomeTextWrapper
import com.taltelin.mobile.pharmacy.rxtracker.utils.RxTrackerManager.RXTrackerDataWrapper
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RxTrackerStatusUtil @Inject constructor(
    private val context: Context,
    private val banner: TaltelinBanner
) {
    /**
     * The formatter is created lazily on first use, so the default locale is read at that moment
     * and then kept.
     */
    private val formatter: NumberFormat by lazy {
        NumberFormat.getCurrencyInstance(Locale.getDefault())
    }

    /**
     * This is instance state rather than a local, and one conversion must set it before the
     * overview value is computed.
     */
    private var isMissingLastPaid: Boolean = false

    suspend fun convertMapToRxTrackerItemList(
        rxMap: Map<RxTrackerStore, RXTrackerDataWrapper>,
        welcomeTextWrapper: WelcomeTextWrapper
    ): TrackerWrapper = withContext(Dispatchers.IO) {
        val patientItems = ArrayList<RxTrackerStatusViewModel.TrackerItems>()
        // The number of stores decides whether headers get the "n of total" suffix.
        val numberOfOrders = rxMap.keys.size
        var orderSequence = 0
        var overViewCostLabel =
            context.getString(R.string.rx_tracker_status_footer_total_amount_label_cost)
        var overViewText =
            context.getString(R.string.rx_tracker_status_overview_prescriptions_ready_text)

        // Each store's total is added, then rounded to two places with half-even rounding. For
        // example, 10.125 becomes 10.12.
        var totalAmount = BigDecimal(0.0)
        var orderTile: String
        var costLabel: String
        var costText: String
        // These counts are per prescription across all stores and patients, not per order.
        var inProcessCount = 0
        var notInProcessCount = 0
        for ((store, dataWrapper) in rxMap) {
            orderSequence++
            costLabel = context.getString(R.string.rx_tracker_status_footer_total_amount_label_cost)
            costText = formatCost(dataWrapper.total.toDouble())
            // With 3 stores, the second store's title is followed by the count text built from 2
            // and 3. With one store, only the title is shown.
            orderTile = buildTextForHeader(
                orderSequence,
                numberOfOrders,
                R.string.pharmacy_rx_tracker_store_header_label_text
            )
            patientItems.add(
                RxTrackerStatusViewModel.TrackerItems.Header(
                    R.drawable.kds_icons_location_rx,
                    orderTile
                )
            )
            patientItems.add(
                RxTrackerStatusViewModel.TrackerItems.PharmacyDetails.buildPharmacy(
                    context,
                    store,
                    banner
                )
            )

            orderTile = buildTextForHeader(
                orderSequence,
                numberOfOrders,
                R.string.pharmacy_rx_tracker_detail_header_label_text
            )
            patientItems.add(
                RxTrackerStatusViewModel.TrackerItems.Header(
                    R.drawable.kds_icons_refill_from_list,
                    orderTile
                )
            )
            patientItems.add(RxTrackerStatusViewModel.TrackerItems.PrescriptionHeader)

            for ((key, list) in dataWrapper.patientMap) {
                val numberOfPrescription = list.size
                val patientFullName = context.getString(
                    R.string.rx_tracker_status_patient_full_name,
                    key.firstName,
                    key.lastName
                )
                // The plural form is chosen by the prescription count, which is also the formatted
                // number.
                val prescriptionText =
                    context.resources.getQuantityString(
                        R.plurals.numberOfPrescriptions,
                        numberOfPrescription,
                        numberOfPrescription
                    )
                patientItems.add(
                    RxTrackerStatusViewModel.TrackerItems.PatientDetails(
                        patientFullName,
                        prescriptionText
                    )
                )

                // Any in-process prescription switches the store footer to the estimated label and
                // the overview text to the working-order text.
                list.forEach { prescription ->
                    if (prescription.inProcess) {
                        inProcessCount++
                        costLabel =
                            context.getString(R.string.rx_tracker_status_footer_total_amount_label_estimated_cost)
                        overViewCostLabel = costLabel
                        overViewText =
                            context.getString(R.string.rx_tracker_status_overview_working_order_text)
                    } else {
                        notInProcessCount++
                    }

                    // Only a prescription that is in process and missing its last-paid amount
                    // turns this store's footer into TBD and flags the overview.
                    if (prescription.isMissingLastPaid && prescription.inProcess) {
                        costText =
                            context.getString(R.string.pharmacy_rx_tracker_footer_total_amount_tbd)
                        isMissingLastPaid = true
                    }
                    // A null cost or last-paid amount is shown as a formatted zero, through
                    // formatCost.
                    patientItems.add(
                        RxTrackerStatusViewModel.TrackerItems.MedicineDetails(
                            prescription.name,
                            prescription.ready,
                            formatCost(prescription.cost),
                            formatCost(prescription.lastPaid),
                            prescription.promiseTime
                        )
                    )
                }
            }

            patientItems.add(
                RxTrackerStatusViewModel.TrackerItems.PrescriptionFooter(
                    costLabel,
                    costText,
                    context.getString(R.string.pharmacy_rx_tracker_footer_caption_label)
                )
            )
            // The footer shows this store's own total, while the overview uses this accumulated
            // sum.
            totalAmount = totalAmount.add(dataWrapper.total).setScale(
                2,
                BigDecimal.ROUND_HALF_EVEN
            )
        }

        // The overview goes first, once all orders have been totalled
        patientItems.add(
            0,
            RxTrackerStatusViewModel.TrackerItems.TopSection(
                welcomeTextWrapper,
                overViewText,
                inProcessCount,
                notInProcessCount,
                overViewCostLabel,
                getOverViewCostValue(totalAmount),
                welcomeTextWrapper.payOnlineEnabled
            )
        )

        // Clearing the flag must come after the TopSection is built, because getOverViewCostValue
        // reads it. The next conversion then starts without TBD.
        isMissingLastPaid = false

        return@withContext TrackerWrapper(patientItems)
    }

    /**
     * A null amount becomes 0.0, so it still renders as a currency amount.
     */
    private fun formatCost(amount: Double?): String =
        formatter.format(amount ?: 0.0)

    /**
     * The overview shows TBD if any in-process prescription lacked a last-paid amount. Otherwise
     * it shows the accumulated total as currency.
     */
    private fun getOverViewCostValue(value: BigDecimal): String =
        if (isMissingLastPaid) {
            context.getString(R.string.pharmacy_rx_tracker_footer_total_amount_tbd)
        } else {
            formatCost(value.toDouble())
        }

    /**
     * When total is 1 or less, the title is returned alone with no sequence text.
     */
    private fun buildTextForHeader(sequence: Int, total: Int, titleResource: Int): String {
        return if (total > 1) "${context.getString(titleResource)}${
            context
                .getString(R.string.rx_tracker_status_item_of_count_text, sequence, total)
        }" else {
            context.getString(titleResource)
        }
    }
}

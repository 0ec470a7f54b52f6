/*
 * Shows the prescription-tracker status screen as one scrolling RecyclerView list built from a
 * sealed set of TrackerItems rows. A caller passes the full row list to setData, which replaces
 * the adapter's own copy and asks for a full redraw. Each row's layout resource ID doubles as its
 * view type: getItemViewType picks it, onCreateViewHolder inflates the matching binding into one
 * of seven nested holders, and onBindViewHolder casts the row back to the type that holder
 * expects. Taps on the guest text and the pay button in the top section go out through the Action
 * listener given to the adapter.
 */
package com.taltelin.mobile.pharmacy.rxtracker.newui.status

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.extensions.resolveColorAttribute
import com.taltelin.design.util.isNightMode
import com.taltelin.mobile.R
import com.taltelin.mobile.databinding.RxTrackerStatusFooterBinding
import com.taltelin.mobile.databinding.RxTrackerStatusHeaderBinding
import com.taltelin.mobile.databinding.RxTrackerStatusMedicineDetailsBinding
import com.taltelin.mobile.databinding.RxTrackerStatusPatientDetailsBinding
import com.taltelin.mobile.databinding.RxTrackerStatusPharmacyDetailsBinding
import com.taltelin.mobile.databinding.RxTrackerStatusPrescriptionHeaderBinding
import com.taltelin.mobile.databinding.RxTrackerStatusTopSectionBinding
import com.taltelin.mobile.pharmacy.rxtracker.newui.status.RxTrackerStatusViewModel.TrackerItems
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Adapter class to populate the UI on the RxTracker status page.
 */
class RxTrackerStatusAdapter(val listener: Action) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Constant used to represent a zero dollar amount.
         */
        private const val ZERO_DOLLAR = "$0.00"
    }

    /**
     * Callbacks the host supplies for taps the list cannot handle itself; the adapter passes the
     * same listener instance to every TopSectionViewHolder it creates.
     */
    interface Action {
        fun openEnrollLink()
        /**
         * The flag tells the host where the payment request came from; the shown code only calls
         * this with true, from the top-section pay button.
         */
        fun payOnline(isFromPayNowButton: Boolean)
    }

    /**
     * List of view items to create the UI on the RxTracker Status screen.
     */
    private val trackerItems: MutableList<TrackerItems> = mutableListOf()

    /**
     * Initializes the adapter list and notifies changes to the list.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(items: List<TrackerItems>) {
        // The list is cleared and refilled instead of kept by reference, so later changes to the
        // caller's list do not reach the adapter until setData is called again.
        trackerItems.clear()
        trackerItems.addAll(items)
        // A full refresh rebinds every visible row, because no per-row diff is worked out; the
        // lint suppression above is for this call.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // The view type values come from getItemViewType, so each layout ID here must match one
        // returned there; a layout ID without a branch ends in the exception below.
        return when (viewType) {
            R.layout.rx_tracker_status_top_section -> {
                val binding = RxTrackerStatusTopSectionBinding.inflate(inflater, parent, false)
                TopSectionViewHolder(binding, listener)
            }
            R.layout.rx_tracker_status_header -> {
                val binding = RxTrackerStatusHeaderBinding.inflate(inflater, parent, false)
                HeaderViewHolder(binding)
            }
            R.layout.rx_tracker_status_pharmacy_details -> {
                val binding = RxTrackerStatusPharmacyDetailsBinding.inflate(inflater, parent, false)
                PharmacyDetailsViewHolder(binding)
            }
            R.layout.rx_tracker_status_prescription_header -> {
                val binding = RxTrackerStatusPrescriptionHeaderBinding.inflate(inflater, parent, false)
                PrescriptionHeaderViewHolder(binding)
            }
            R.layout.rx_tracker_status_patient_details -> {
                val binding = RxTrackerStatusPatientDetailsBinding.inflate(inflater, parent, false)
                PatientDetailsViewHolder(binding)
            }
            R.layout.rx_tracker_status_medicine_details -> {
                val binding = RxTrackerStatusMedicineDetailsBinding.inflate(inflater, parent, false)
                MedicineDetailsViewHolder(binding)
            }
            R.layout.rx_tracker_status_footer -> {
                val binding = RxTrackerStatusFooterBinding.inflate(inflater, parent, false)
                PrescriptionFooterViewHolder(binding)
            }

            // In case of an illegal state
            else -> throw IllegalStateException("Illegal State exception")
        }
    }

    /**
     * The when covers every TrackerItems subtype with no else branch, so a new subtype needs a
     * layout mapping here and a matching branch in onCreateViewHolder and onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (trackerItems[position]) {
        is TrackerItems.TopSection -> R.layout.rx_tracker_status_top_section
        is TrackerItems.Header -> R.layout.rx_tracker_status_header
        is TrackerItems.PharmacyDetails -> R.layout.rx_tracker_status_pharmacy_details
        is TrackerItems.PrescriptionHeader -> R.layout.rx_tracker_status_prescription_header
        is TrackerItems.PatientDetails -> R.layout.rx_tracker_status_patient_details
        is TrackerItems.MedicineDetails -> R.layout.rx_tracker_status_medicine_details
        is TrackerItems.PrescriptionFooter -> R.layout.rx_tracker_status_footer
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val items = trackerItems[position]

        // Each cast is sound only because the holder was created from the view type of this same
        // row; a holder type not listed here is silently left unbound.
        when (holder) {
            is TopSectionViewHolder ->
                holder.onBindView(items as TrackerItems.TopSection)

            is HeaderViewHolder ->
                holder.onBindView(items as TrackerItems.Header)

            is PharmacyDetailsViewHolder ->
                holder.onBindView(items as TrackerItems.PharmacyDetails)

            is PatientDetailsViewHolder ->
                holder.onBindView(items as TrackerItems.PatientDetails)

            is PrescriptionHeaderViewHolder ->
                holder.onBindView(items as TrackerItems.PrescriptionHeader)

            is MedicineDetailsViewHolder ->
                holder.onBindView(items as TrackerItems.MedicineDetails)

            is PrescriptionFooterViewHolder ->
                holder.onBindView(items as TrackerItems.PrescriptionFooter)
        }
    }

    /**
     * An empty list gives zero rows, so none of the holders are created or bound.
     */
    override fun getItemCount(): Int = trackerItems.size

    /**
     * View Holder for the top section on the RxTracker status page.
     */
    class TopSectionViewHolder(
        val binding: RxTrackerStatusTopSectionBinding,
        val listener: Action
    ) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * View references are looked up once per holder and reused on every bind, rather than read
         * from the binding each time.
         */
        private val overViewOrderText = binding.rxTrackerStatusOverviewOrderText
        private val ipBox = binding.rxTrackerStatusOverviewIpBox
        private val ipRxCount = binding.rxTrackerStatusOverviewIpRxNo
        private val readyBox = binding.rxTrackerStatusOverviewReadyBox
        private val readyRxCount = binding.rxTrackerStatusOverviewReadyRxNo
        private val costLabel = binding.rxTrackerStatusOverviewCostLabel
        private val costValue = binding.rxTrackerStatusOverviewCostValue
        private val guestText = binding.rxTrackerStatusGuestText
        private val welcomeTextTv = binding.rxTrackerStatusWelcomeText
        private val payOnlineCard = binding.rxTrackerStatusPayOnlineHeaderContainer
        private val payOnlineBtn = binding.rxTrackerStatusPayOnlineBtn

        /**
         * Initializes the onClick listeners.
         */
        init {
            // Listeners are set once in init because they depend only on the listener, not on the
            // row, so rebinding a recycled holder keeps them.
            guestText.setOnClickListener {
                listener.openEnrollLink()
            }

            // Passes true so the host knows the request came from this button.
            payOnlineBtn.setOnClickListener {
                listener.payOnline(true)
            }
        }

        /**
         * Binds the data to the respective views in the top section.
         */
        fun onBindView(topSection: TrackerItems.TopSection) {
            // The welcome text, guest-link visibility and pay-card visibility below are all read
            // from the same welcomeTextWrapper.
            welcomeTextTv.text = topSection.welcomeTextWrapper.welcomeText
            // Visibility is set on both branches because holders are recycled, and a GONE left
            // over from an earlier row would otherwise stick.
            guestText.visibility = if (topSection.welcomeTextWrapper.shouldShowGuestText) View.VISIBLE else View.GONE
            overViewOrderText.text = topSection.overViewHeaderText

            // Hide the In-Progress Rx group if the count is zero.
            if (topSection.inProgressRxCount == 0) {
                // With a zero count the whole box is hidden and its number text is not updated, so
                // it keeps whatever it last showed until the box is visible again.
                ipBox.visibility = View.GONE
            } else {
                ipBox.visibility = View.VISIBLE
                ipRxCount.text = topSection.inProgressRxCount.toString()
            }

            // Hide the Ready Rx group if the count is zero.
            if (topSection.readyRxCount == 0) {
                readyBox.visibility = View.GONE
            } else {
                readyBox.visibility = View.VISIBLE
                readyRxCount.text = topSection.readyRxCount.toString()
            }

            costLabel.text = topSection.totalCostLabel
            costValue.text = topSection.totalCostValue
            // The pay-online card follows payOnlineEnabled on each bind, in the same way as the
            // guest text.
            payOnlineCard.visibility = if (topSection.welcomeTextWrapper.payOnlineEnabled) View.VISIBLE else View.GONE
        }
    }

    /**
     * View Holder for the header banner on the RxTracker status page.
     */
    class HeaderViewHolder(binding: RxTrackerStatusHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

        private val headerIcon = binding.rxTrackerStatusHeaderIcon
        private val headerText = binding.rxTrackerStatusHeaderText

        /**
         * Binds the data to the respective views in the header banner.
         */
        fun onBindView(header: TrackerItems.Header) {
            // logo is passed straight to setImageResource, so it must be a drawable resource ID.
            headerIcon.setImageResource(header.logo)
            headerText.text = header.headerText
        }
    }

    /**
     * View Holder for the pharmacy details section on the RxTracker status page.
     */
    class PharmacyDetailsViewHolder(binding: RxTrackerStatusPharmacyDetailsBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {

        private val pharmacyLogo = binding.rxTrackerPharmacyDetailsBannerLogo
        private val pharmacyName = binding.rxTrackerPharmacyDetailsName
        private val address1 = binding.rxTrackerPharmacyDetailsAddress1
        private val address2 = binding.rxTrackerPharmacyDetailsAddress2
        private val hoursTitleText = binding.rxTrackerPharmacyDetailsHoursTitle
        private val hoursText = binding.rxTrackerPharmacyDetailsHoursText
        private val hoursOfOperationText = binding.rxTrackerPharmacyDetailsHoursOfOperationText

        /**
         * Binds the data to the respective views in the pharmacy details section.
         */
        fun onBindView(pharmacyDetails: TrackerItems.PharmacyDetails) {
            pharmacyLogo.setImageResource(pharmacyDetails.logo)

            // In night mode the logo is tinted with the theme's inkDefault colour, resolved from
            // the view's own context so it follows the current theme.
            if (pharmacyLogo.context.isNightMode) {
                pharmacyLogo.setColorFilter(pharmacyLogo.context.resolveColorAttribute(R.attr.inkDefault))
            } else {
                // Without this clear a tint added by an earlier bind would remain on the reused
                // ImageView when the context is not in night mode.
                pharmacyLogo.clearColorFilter()
            }

            pharmacyName.text = pharmacyDetails.name
            address1.text = pharmacyDetails.address1
            address2.text = pharmacyDetails.address2

            hoursTitleText.text = pharmacyDetails.pharmacyHoursText
            // The hours text is built by the row itself from the holder's context, not set as a
            // plain field like the lines around it.
            hoursText.text = pharmacyDetails.getHoursAsString(itemView.context)
            hoursOfOperationText.text = pharmacyDetails.normalHoursText
        }
    }

    /**
     * View Holder for the prescription header on the RxTracker status page.
     */
    class PrescriptionHeaderViewHolder(binding: RxTrackerStatusPrescriptionHeaderBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {

        /**
         * The prescription header has no data to bind.
         */
        @Suppress("EmptyFunctionBlock")
        fun onBindView(prescriptionHeader: TrackerItems.PrescriptionHeader) {}
    }

    /**
     * View Holder for the patient details section on the RxTracker status page.
     */
    class PatientDetailsViewHolder(binding: RxTrackerStatusPatientDetailsBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {

        private val patientName = binding.rxTrackerStatusPatientDetailsPatientName
        private val noOfPrescription = binding.rxTrackerStatusPatientDetailsRxCount

        /**
         * Binds the data to the respective views in the patient details section.
         */
        fun onBindView(patientDetails: TrackerItems.PatientDetails) {
            patientName.text = patientDetails.patientName
            // noOfPrescriptions is assigned to the text as is, so the row supplies the already
            // formatted count label.
            noOfPrescription.text = patientDetails.noOfPrescriptions
        }
    }

    /**
     * View Holder for the medicine details section on the RxTracker status page.
     */
    class MedicineDetailsViewHolder(binding: RxTrackerStatusMedicineDetailsBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {

        /**
         * One formatter per holder, using the device locale, with a pattern such as a short
         * weekday, short month, day, then "at" and a 12-hour time. Because it is per holder, it is
         * only used on the main thread during binding.
         */
        private val format = SimpleDateFormat("EEE, MMM d 'at' h:mm a", Locale.getDefault())

        private val medName = binding.rxTrackerStatusMedicineTitle
        private val medStatus = binding.rxTrackerStatusMedicineStatus
        private val medAmountTitle = binding.rxTrackerStatusMedicineAmountTitle
        private val medAmountValue = binding.pharmacyRxTrackerMedicineAmountValue
        private val medSeparator = binding.rxTrackerStatusMedicineSeparator
        private val medEstimatedPickupTitle = binding.pharmacyRxTrackerMedicineEstPickupTitle
        private val medEstimatedPickupValue = binding.pharmacyRxTrackerMedicineEstPickupValue

        /**
         * Binds the data to the respective views in the medicine details section.
         */
        fun onBindView(medicineDetails: TrackerItems.MedicineDetails) {
            medName.text = medicineDetails.rxName

            // Ready meds show their cost, while in-progress meds show the last paid amount and an
            // estimated pickup time; the tag type, label and separator are switched to match.
            if (medicineDetails.isReady) {

                // Show the READY tag.
                medStatus.tagType = 2
                medStatus.tagLabelString = itemView.resources.getString(R.string.pharmacy_rx_tracker_med_ready_text)
                medAmountTitle.text = itemView.resources.getString(R.string.pharmacy_rx_tracker_med_cost_label)
                medAmountValue.text = medicineDetails.cost

                // Hide the separator for meds that are ready.
                medSeparator.visibility = View.GONE
            } else {

                // Show the IN-PROGRESS tag.
                medStatus.tagIconDrawable = R.drawable.kds_icons_in_progress
                // In-progress uses its own icon, tag type and label; these values are set together
                // here.
                medStatus.tagType = 3
                medStatus.tagLabelString = itemView.resources.getString(R.string.pharmacy_rx_tracker_med_in_progress_text)
                medAmountTitle.text =
                    itemView.resources.getString(R.string.pharmacy_rx_tracker_med_last_paid_label)
                // The match is an exact string compare, so only the literal "$0.00" becomes the
                // N/A text; a value such as "$0" or "0.00" is shown as is.
                medAmountValue.text =
                    if (medicineDetails.lastPaid == ZERO_DOLLAR) {
                        itemView.resources.getString(R.string.pharmacy_rx_tracker_med_last_paid_na)
                    } else {
                        medicineDetails.lastPaid
                    }

                // The separator is shown only for in-progress meds, which add the estimated pickup
                // lines under it.
                medSeparator.visibility = View.VISIBLE
                medEstimatedPickupTitle.text =
                    itemView.resources.getString(R.string.pharmacy_rx_tracker_med_estimated_pickup_label)
                // estPickupTime is a string that must hold epoch milliseconds to be formatted, as
                // handled in formatPromiseTime.
                medEstimatedPickupValue.text = formatPromiseTime(medicineDetails.estPickupTime)
            }
        }

        /**
         * Formats an epoch-millis promise time; falls back to the N/A text when missing or not numeric.
         */
        private fun formatPromiseTime(promiseTime: String?): String =
            promiseTime?.toLongOrNull()?.let {
                // After formatting, the AM/PM markers are lowercased and a zero-minute part is
                // removed along with its trailing space. For example "at 3:00 PM" becomes "at 3:00
                // pm" and then "at 3pm", while "at 3:15 PM" becomes "at 3:15 pm". A null or
                // non-numeric input skips this step and falls back to the same N/A string used for
                // a zero last-paid amount.
                format.format(it)
                    .replace("AM", "am")
                    .replace("PM", "pm")
                    .replace(":00 ", "")
            } ?: itemView.context.resources.getString(R.string.pharmacy_rx_tracker_med_last_paid_na)
    }

    /**
     * View Holder for the prescription footer.
     */
    class PrescriptionFooterViewHolder(binding: RxTrackerStatusFooterBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {

        /**
         * The footer shows three values that come straight from the row, with no formatting or
         * visibility logic.
         */
        private val costLabel = binding.rxTrackerStatusFooterTextCostLabel
        private val costValue = binding.rxTrackerStatusFooterTextCostValue
        private val amountDue = binding.rxTrackerStatusFooterTextAmountDue

        /**
         * Binds the data to the respective views in the footer section.
         */
        fun onBindView(prescriptionFooter: TrackerItems.PrescriptionFooter) {
            // The label and value are both supplied by the row, so wording and currency formatting
            // are decided by whoever builds the PrescriptionFooter.
            costLabel.text = prescriptionFooter.totalEstimatedCostLabel
            costValue.text = prescriptionFooter.totalEstimatedCostValue
            amountDue.text = prescriptionFooter.amountDueText
        }
    }
}

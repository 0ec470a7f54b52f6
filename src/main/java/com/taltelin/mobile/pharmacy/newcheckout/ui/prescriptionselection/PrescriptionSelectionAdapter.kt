/*
 * Shows a checkout list that mixes four kinds of rows: a step header, a pharmacy row with a
 * select-all checkbox, a patient row and a prescription card. Each row comes from a flat list of
 * PrescriptionListWrapper items. The caller replaces the whole list through setPrescriptionList.
 * getItemViewType maps each wrapper subtype to a private int, onCreateViewHolder inflates the
 * matching binding, and onBindViewHolder casts both the holder and the item by that same int.
 * Clicks return by adapter position: holders pass the position to selectAllClicked or
 * prescriptionClicked, which look up the wrapper and hand its pharmacy or prescription to the
 * Action listener. The adapter never edits the models, so checked states follow a click only after
 * the caller sets a new list.
 */
package com.taltelin.mobile.pharmacy.newcheckout.ui.prescriptionselection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily
import com.taltelin.design.components.KdsTags
import com.taltelin.mobile.R
import com.taltelin.mobile.databinding.PhCheckoutStepsVhBinding
import com.taltelin.mobile.databinding.PresSelectionPatientVhBinding
import com.taltelin.mobile.databinding.PresSelectionPharmacyVhBinding
import com.taltelin.mobile.databinding.PresSelectionPrescriptionVhBinding
import com.taltelin.mobile.pharmacy.newcheckout.model.CheckoutPharmacy
import com.taltelin.mobile.pharmacy.newcheckout.model.CheckoutPrescription

@Suppress("UndocumentedPublicClass")
class PrescriptionSelectionAdapter(val listener: Action) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows in display order, with different row types mixed together; the list is owned here and
     * only replaced as a whole.
     */
    private val prescriptionsList = mutableListOf<PrescriptionListWrapper>()

    /**
     * Callbacks receive model objects rather than positions, so the receiver does not depend on
     * this adapter's row layout.
     */
    interface Action {
        fun onSelectAllClick(pharmacy: CheckoutPharmacy, isCheckedState: Boolean)
        fun onPrescriptionSelected(prescription: CheckoutPrescription)
    }

    /**
     * Copies the elements of newList into the adapter's own list, so later changes to the caller's
     * list object are not seen. notifyDataSetChanged rebinds every row with no diffing, which also
     * drops item animations.
     */
    @Suppress("UndocumentedPublicFunction")
    fun setPrescriptionList(newList: List<PrescriptionListWrapper>) {
        prescriptionsList.clear()
        prescriptionsList.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is always one of the constants returned by getItemViewType; any other value
        // throws.
        return when (viewType) {
            STEPS -> {
                PhCheckoutStepsVhBinding.inflate(inflater, parent, false)
                    .let { StepsViewHolder(it) }
            }
            PHARMACY -> {
                // The pharmacy holder gets a lambda that sends its position and checkbox state to
                // selectAllClicked.
                PresSelectionPharmacyVhBinding.inflate(inflater, parent, false)
                    .let { PharmacyViewHolder(it) { adapterPosition, isChecked ->
                        selectAllClicked(adapterPosition, isChecked)
                    } }
            }
            PATIENT -> {
                PresSelectionPatientVhBinding.inflate(inflater, parent, false)
                    .let { PatientViewHolder(it) }
            }
            PRESCRIPTION -> {
                // The prescription holder gets a lambda that sends its position to
                // prescriptionClicked.
                PresSelectionPrescriptionVhBinding.inflate(inflater, parent, false)
                    .let { PrescriptionViewHolder(it) { adapterPosition ->
                        prescriptionClicked(adapterPosition)
                    }
                    }
            }
            else -> throw IllegalStateException("View Type Not Supported")
        }
    }

    /**
     * Binds each item in the RecyclerView to a view.
     *
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item and the view type are both read from the same list at the same position, so the
        // casts below agree with the holder created for that type.
        val item = prescriptionsList[position]
        when (getItemViewType(position)) {
            STEPS -> { (holder as StepsViewHolder).bind(item as PrescriptionListWrapper.StepsHeader) }
            PHARMACY -> (holder as PharmacyViewHolder).bind(item as PrescriptionListWrapper.PharmacyWrapper)
            PATIENT -> (holder as PatientViewHolder).bind(item as PrescriptionListWrapper.Patient)
            PRESCRIPTION -> (holder as PrescriptionViewHolder).bind(item as PrescriptionListWrapper.Prescription)
        }
    }

    override fun getItemCount() = prescriptionsList.size

    @Suppress("UndocumentedPublicFunction")
    inner class PharmacyViewHolder(
        binding: PresSelectionPharmacyVhBinding,
        selectAllListener: (Int, Boolean) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {
        private val pharmacyLocationCount: TextView = binding.pharmacyLocationCount
        private val logo: ImageView = binding.logo
        private val storeName: TextView = binding.storeName
        private val storeAddressLine1: TextView = binding.storeAddressLine
        private val storeAddressLine2: TextView = binding.storeAddressLine2
        private val selectAllCheckbox: CheckBox = binding.selectAllCheckbox

        /**
         * The listener is attached once, when the holder is created. It reads adapterPosition at
         * click time, so it stays correct after the holder is recycled. By the time the click
         * fires, the CheckBox has already toggled, so isChecked is the new state.
         */
        init {
            selectAllCheckbox.setOnClickListener {
                selectAllListener(adapterPosition, selectAllCheckbox.isChecked)
            }
        }

        /**
         * Binds the pharmacy title, store details and select-all state of [pharmacyWrapper].
         *
         */
        @Suppress("UndocumentedPublicFunction")
        fun bind(pharmacyWrapper: PrescriptionListWrapper.PharmacyWrapper) {
            pharmacyLocationCount.text = pharmacyWrapper.pharmacyTitle.asString(itemView.context)
            pharmacyWrapper.pharmacy.let {
                storeName.text = it.name
                storeAddressLine1.text = it.address1
                storeAddressLine2.text = it.address2
            }
            // The checked state is reset from the model on every bind, because a recycled holder
            // still shows whatever its previous row left on the checkbox.
            selectAllCheckbox.isChecked = pharmacyWrapper.selectAll
        }
    }

    @Suppress("UndocumentedPublicFunction")
    inner class PatientViewHolder(
        binding: PresSelectionPatientVhBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private val patientName: TextView = binding.patientName
        private val prescriptionCount: TextView = binding.prescriptionCount

        @Suppress("UndocumentedPublicFunction")
        fun bind(patientWrapper: PrescriptionListWrapper.Patient) {
            patientName.text = patientWrapper.patient.fullName
            prescriptionCount.text = patientWrapper.prescriptionCount.asString(itemView.context)
        }
    }

    @Suppress("UndocumentedPublicFunction")
    inner class PrescriptionViewHolder(
        binding: PresSelectionPrescriptionVhBinding,
        prescriptionSelected: (Int) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {

        private val cardWrapper: MaterialCardView = binding.cardWrapper
        private val container: ConstraintLayout = binding.container
        private val checkBox: CheckBox = binding.prescCheckBox
        private val title: TextView = binding.medicineTitle
        private val status: KdsTags = binding.medicineStatus
        private val amountHeader: TextView = binding.medicineAmountTitle
        private val amountValue: TextView = binding.medicineAmountValue
        private val divider: View = binding.medicineSeparator
        private val estimatedHeader: TextView = binding.medicineEstPickupTitle
        private val estimatedValue: TextView = binding.medicineEstPickupValue
        /**
         * Read once per holder and used for the bottom corners of footer cards.
         */
        private val cornerRadius = itemView.context.resources.getDimension(R.dimen.kds_radius_8)

        /**
         * The checkbox and the whole card report the same position, so a tap on either triggers
         * one selection callback. Any local checkbox toggle is replaced by the model's value on
         * the next bind.
         */
        init {
            checkBox.setOnClickListener {
                prescriptionSelected(adapterPosition)
            }
            binding.root.setOnClickListener {
                prescriptionSelected(adapterPosition)
            }
        }

        /**
         * Binds the prescription of [prescriptionWrapper], its selection state and card corners.
         *
         */
        @Suppress("UndocumentedPublicFunction")
        fun bind(prescriptionWrapper: PrescriptionListWrapper.Prescription) {
            // The background drawable is chosen from the selected flag on each bind, so recycled
            // cards do not keep the previous row's highlight.
            if (prescriptionWrapper.prescription.selected) {
                container.background =
                    ContextCompat.getDrawable(itemView.context, R.drawable.blue_rectangle_selector)
            } else {
                container.background =
                    ContextCompat.getDrawable(itemView.context, R.drawable.rounded_light_grey_border_background)
            }
            // The top corners are always square. Every corner is set in both branches so a
            // recycled card never keeps the previous row's shape. Only rows with showFooter get
            // rounded bottom corners.
            val shapeBuilder = cardWrapper.shapeAppearanceModel.toBuilder()
            if (prescriptionWrapper.showFooter) {
                shapeBuilder
                    .setTopLeftCorner(CornerFamily.ROUNDED, 0f)
                    .setTopRightCorner(CornerFamily.ROUNDED, 0f)
                    .setBottomLeftCorner(CornerFamily.ROUNDED, cornerRadius)
                    .setBottomRightCorner(CornerFamily.ROUNDED, cornerRadius)
            } else {
                shapeBuilder
                    .setTopLeftCorner(CornerFamily.ROUNDED, 0f)
                    .setTopRightCorner(CornerFamily.ROUNDED, 0f)
                    .setBottomLeftCorner(CornerFamily.ROUNDED, 0f)
                    .setBottomRightCorner(CornerFamily.ROUNDED, 0f)
            }
            cardWrapper.shapeAppearanceModel = shapeBuilder.build()
            val prescription = prescriptionWrapper.prescription
            checkBox.isChecked = prescription.selected
            title.text = prescription.name
            // For a ready prescription, the cost label and cost are shown and the pickup section
            // and divider are hidden. Otherwise, the last-paid amount is shown and the pickup
            // section depends on promiseDate.
            if (prescription.ready) {
                status.setTagIconDrawable(R.drawable.kds_icons_check_mark)
                status.setTagType(2)
                status.setTagLabelString(
                    itemView.context.getString(R.string.pharmacy_rx_tracker_med_ready_text)
                )
                amountHeader.text =
                    itemView.context.getString(R.string.pharmacy_rx_tracker_med_cost_label)
                amountValue.text =
                    itemView.context
                        .getString(R.string.common_price_display_format, prescription.cost)
                divider.visibility = View.GONE
                estimatedHeader.visibility = View.GONE
                estimatedValue.visibility = View.GONE
            } else {
                status.setTagIconDrawable(R.drawable.kds_icons_in_progress)
                status.setTagType(3)
                status.setTagLabelString(
                    itemView.context
                        .getString(R.string.pharmacy_rx_tracker_med_in_progress_text)
                )
                amountHeader.text =
                    itemView.context.getString(R.string.pharmacy_rx_tracker_med_last_paid_label)
                // Only an exact 0.0 shows the not-available text. For example, 0.0 gives that
                // text, while 12.5 is formatted with common_price_display_format.
                amountValue.text = if (prescription.lastPaid == 0.0) {
                    itemView.context.getString(R.string.pharmacy_rx_tracker_med_last_paid_na)
                } else {
                    itemView.context
                        .getString(R.string.common_price_display_format, prescription.lastPaid)
                }
                // A promiseDate that is null, empty or only whitespace hides the pickup header,
                // the pickup value and the divider. Any other value is shown as is.
                if (prescription.promiseDate.isNullOrBlank()) {
                    estimatedHeader.visibility = View.GONE
                    estimatedValue.visibility = View.GONE
                    divider.visibility = View.GONE
                } else {
                    estimatedHeader.text =
                        itemView.context.getString(R.string.pharmacy_rx_tracker_med_estimated_pickup_label)
                    estimatedValue.text = prescription.promiseDate
                    // Visibility is set explicitly in every branch, because a recycled card may
                    // have had these views hidden.
                    estimatedHeader.visibility = View.VISIBLE
                    estimatedValue.visibility = View.VISIBLE
                    divider.visibility = View.VISIBLE
                }
            }
        }
    }

    @Suppress("UndocumentedPublicFunction")
    inner class StepsViewHolder(
        binding: PhCheckoutStepsVhBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private val stepsCount: TextView = binding.stepCountText
        private val stepTitle: TextView = binding.stepTitleText

        /**
         * Binds the step count and title of [stepsWrapper].
         *
         */
        @Suppress("UndocumentedPublicFunction")
        fun bind(stepsWrapper: PrescriptionListWrapper.StepsHeader) {
            stepsCount.text = stepsWrapper.stepCount.asString(itemView.context)
            stepTitle.text = stepsWrapper.stepTitle.asString(itemView.context)
        }
    }

    /**
     * adapterPosition can be NO_POSITION (-1), or can point into a list that has since been
     * replaced. getOrNull and the type check drop such clicks instead of throwing or sending the
     * wrong row.
     */
    private fun selectAllClicked(adapterPosition: Int, isCheckedState: Boolean) {
        val selectedPharmacy = prescriptionsList.getOrNull(adapterPosition)
        if (selectedPharmacy is PrescriptionListWrapper.PharmacyWrapper) {
            listener.onSelectAllClick(selectedPharmacy.pharmacy, isCheckedState)
        }
    }

    /**
     * The same guard as selectAllClicked: an out-of-range position, or a row that is not a
     * prescription, sends nothing to the listener.
     */
    private fun prescriptionClicked(adapterPosition: Int) {
        val selectedPrescription = prescriptionsList.getOrNull(adapterPosition)
        if (selectedPrescription is PrescriptionListWrapper.Prescription) {
            listener.onPrescriptionSelected(selectedPrescription.prescription)
        }
    }

    /**
     * The when has no else branch, so every wrapper subtype must be listed here. A new subtype
     * also needs a constant and branches in onCreateViewHolder and onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (prescriptionsList[position]) {
            is PrescriptionListWrapper.StepsHeader -> STEPS
            is PrescriptionListWrapper.PharmacyWrapper -> PHARMACY
            is PrescriptionListWrapper.Patient -> PATIENT
            is PrescriptionListWrapper.Prescription -> PRESCRIPTION
        }
    }

    /**
     * These values only need to be distinct from each other. They link getItemViewType,
     * onCreateViewHolder and onBindViewHolder.
     */
    companion object {
        private const val STEPS = 2
        private const val PHARMACY = 3
        private const val PATIENT = 4
        private const val PRESCRIPTION = 5
    }
}

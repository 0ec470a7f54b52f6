/*
 * Shows one pharmacy card and reports taps on the card or its checkbox to the listener as the
 * holder's adapter position. Each bind call copies the name, both address lines, the selection
 * state and an optional prescription count, resolved against the view's context, into the card.
 */
package com.taltelin.mobile.pharmacy.newcheckout.ui.pharmacyselection

import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.databinding.PhSelectionViewHolderBinding

/**
 * View holder for a pharmacy card
 */
class PharmacySelectionViewHolder(
    val binding: PhSelectionViewHolderBinding,
    listener: (position: Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    private val checkBox = binding.checkbox
    private val logo = binding.logo
    private val storeName = binding.storeName
    private val storeAddressLine1 = binding.storeAddressLine
    private val storeAddressLine2 = binding.storeAddressLine2
    private val prescriptionCount = binding.prescriptionCount

    init {
        // The position is read when the tap happens rather than when the holder is built, so a
        // recycled holder reports the row it currently shows.
        binding.root.setOnClickListener { listener.invoke(adapterPosition) }
        checkBox.setOnClickListener { listener.invoke(adapterPosition) }
    }

    /**
     * Bind the pharmacy data to the view
     *
     * @param pharmacyWrapper the pharmacy data to display in the view
     */
    fun bind(pharmacyWrapper: PharmacySelectionViewModel.PharmacyDataWrapper) {
        val pharmacy = pharmacyWrapper.pharmacy
        storeName.text = pharmacy.name
        storeAddressLine1.text = pharmacy.address1
        storeAddressLine2.text = pharmacy.address2
        // The checked state is set from the wrapper on every bind, so a recycled card shows its
        // own row's state and not the state of the row it showed before.
        checkBox.isChecked = pharmacyWrapper.selected
        // A null count becomes an empty string, which clears any text left from the previously
        // bound row.
        prescriptionCount.text = pharmacyWrapper.prescriptionCount?.asString(binding.root.context).orEmpty()
    }
}

package com.taltelin.mobile.pharmacy.newcheckout.ui.pharmacyselection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.databinding.PhSelectionViewHolderBinding
import com.taltelin.mobile.pharmacy.newcheckout.model.CheckoutPharmacy

/**
 * Adapter class for the pharmacy selection list
 *
 * @param selectPharmacyListener the callback to be invoked when a pharmacy is selected
 */
class PharmacySelectionAdapter(
    val selectPharmacyListener: (pharmacy: CheckoutPharmacy, position: Int) -> Unit
) :
    RecyclerView.Adapter<PharmacySelectionViewHolder>() {
    private val pharmacyList: MutableList<PharmacySelectionViewModel.PharmacyDataWrapper> =
        ArrayList()

    /**
     * Set the data to be displayed in the list
     *
     * @param newList the list of pharmacies to display
     */
    fun setPharmacyList(newList: List<PharmacySelectionViewModel.PharmacyDataWrapper>) {
        // Copies the entries into the adapter's own list, so later changes to the caller's list
        // stay off screen until this is called again.
        pharmacyList.clear()
        pharmacyList.addAll(newList)
        // No diff is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PharmacySelectionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = PhSelectionViewHolderBinding.inflate(inflater, parent, false)

        // Clicks come back as a position, so the holder never touches the list.
        return PharmacySelectionViewHolder(binding) { position: Int ->
            selectPharmacy(position)
        }
    }

    override fun onBindViewHolder(holder: PharmacySelectionViewHolder, position: Int) {
        holder.bind(pharmacyList[position])
    }

    /**
     * Select the pharmacy found at the specified position
     *
     * @param position the position to be selected
     */
    private fun selectPharmacy(position: Int) {
        // Position is the holder's adapterPosition read at click time, so it indexes the list as
        // it is now.
        selectPharmacyListener.invoke(pharmacyList[position].pharmacy, position)
    }

    override fun getItemCount(): Int {
        return pharmacyList.size
    }
}

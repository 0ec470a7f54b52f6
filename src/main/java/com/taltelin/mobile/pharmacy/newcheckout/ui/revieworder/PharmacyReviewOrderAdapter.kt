/*
 * Shows the pharmacies of the review-order screen as list rows. setPharmacyList replaces the whole
 * list and redraws every row. Each row's view button passes its current position back to the
 * adapter. The adapter then calls the pharmacySelected callback with that row's pharmacy and a
 * one-based index.
 */
package com.taltelin.mobile.pharmacy.newcheckout.ui.revieworder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.databinding.OrderReviewPharmacyVhBinding
import com.taltelin.mobile.pharmacy.newcheckout.model.CheckoutPharmacy

class PharmacyReviewOrderAdapter(
    val pharmacySelected: (pharmacy: CheckoutPharmacy, indexPostion: Int) -> Unit
) : RecyclerView.Adapter<PharmacyReviewOrderAdapter.PharmacyViewHolder>() {

    /**
     * Owned by the adapter and changed only by setPharmacyList; adapter positions index straight
     * into it.
     */
    private val pharmacyList = ArrayList<ReviewOrderPharmacyDataWrapper>()

    init {
        // RecyclerView rejects this call once observers are registered, so it runs in init, before
        // the adapter can be attached.
        setHasStableIds(true)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setPharmacyList(newList: List<ReviewOrderPharmacyDataWrapper>) {
        pharmacyList.clear()
        pharmacyList.addAll(newList)
        // With no diffing, every row is rebound after each replacement.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PharmacyViewHolder {
        val binding = OrderReviewPharmacyVhBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PharmacyViewHolder(
            binding,
            ::viewBtnListener
        )
    }

    override fun onBindViewHolder(holder: PharmacyViewHolder, position: Int) {
        holder.bind(pharmacyList[position])
    }

    override fun getItemCount(): Int = pharmacyList.size

    /**
     * The id comes from the data class's content hash, so a row whose pharmacy or count changes
     * gets a new id.
     */
    override fun getItemId(position: Int): Long =
        pharmacyList[position].hashCode().toLong()

    // Reports the selected pharmacy with a one-based index
    private fun viewBtnListener(adapterPosition: Int) {
        // NO_POSITION is reported for a holder no longer bound to a row, so such clicks are
        // dropped.
        if (adapterPosition == RecyclerView.NO_POSITION) return
        // For example, a click on the first row (position 0) reports index 1.
        pharmacySelected.invoke(pharmacyList[adapterPosition].pharmacy, adapterPosition + 1)
    }

    inner class PharmacyViewHolder(
        binding: OrderReviewPharmacyVhBinding,
        listener: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        private val logo: ImageView = binding.logo
        private val storeName: TextView = binding.storeName
        private val addressLine1: TextView = binding.storeAddressLine
        private val addressLine2: TextView = binding.storeAddressLine2
        private val prescriptionCount: TextView = binding.prescriptionCount
        private val viewBtn: Button = binding.viewButton

        init {
            viewBtn.setOnClickListener {
                // The position is read at click time, not captured in bind, so it follows the row
                // after moves.
                listener(adapterPosition)
            }
        }

        fun bind(pharmacyWrapper: ReviewOrderPharmacyDataWrapper) {
            val pharmacy = pharmacyWrapper.pharmacy
            storeName.text = pharmacy.name
            addressLine1.text = pharmacy.address1
            addressLine2.text = pharmacy.address2
            val context = itemView.context
            // StringResult needs a Context to resolve into text, so the row view's own context is
            // used.
            prescriptionCount.text = pharmacyWrapper.prescriptionCount.asString(context)
        }
    }
}

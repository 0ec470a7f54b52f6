/*
 * Binds an array of conflicted products to rows that show quantity, price, name, package details,
 * a conflict reason and two action buttons. Button clicks call the shared ItemActionListener with
 * a fixed action code and the row's current adapter position. The host can then call getItem or
 * removeItem to act on that row. The slot and overrideMethod stay fixed for the adapter's
 * lifetime, so every row computes its conflict against the same slot and method.
 */
package com.dralenix.android.app.eretail.ui.cart.conflicts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralenix.android.app.eretail.databinding.ItemConflictResolutionRowBinding
import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlot
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.presentation.cart.conflicts.ConflictStringHelper
import com.dralenix.android.app.eretail.utils.loadProductImage
import com.dralenix.android.app.eretail.utils.callbacks.ItemActionListener
import kotlin.math.ceil
import kotlin.math.floor

class ConflictsRecyclerAdapter(
        host: Context,
        private val mCallback: ItemActionListener,
        var list: Array<ProductModule>,
        val slot : FulfillmentSlot?,
        val overrideMethod: String
) : RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    private val mInflater: LayoutInflater = LayoutInflater.from(host)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val binding: ItemConflictResolutionRowBinding = ItemConflictResolutionRowBinding.inflate(mInflater, parent, false)
        return ConflictViewHolder(binding, mCallback)
    }


    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        (holder as ConflictViewHolder).bindData(list[position], slot)

    }

    fun getItem(position: Int) = list[position]

    fun removeItem(position: Int) : Boolean {
        // Removing the last remaining item clears the array and returns true without sending
        // notifyItemRemoved.
        if (list.size == 1 && position == 0) {
            list = emptyArray()
            return true
        }
        // Removal copies the array into a list, drops the entry at the position, and rebuilds the
        // array before notifying the view; the return value tells the caller whether the list is
        // now empty.
        val arrayList = list.toList() as ArrayList<ProductModule>
        arrayList.removeAt(position)
        list = arrayList.toTypedArray()
        notifyItemRemoved(position)
        return list.isEmpty()
    }

    inner class ConflictViewHolder(val binding: ItemConflictResolutionRowBinding, private var callback: ItemActionListener) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {


        init {
            with(binding) {
                // adapterPosition is read at click time, so it stays correct after earlier rows
                // have been removed.
                btnRemoveConflict.setOnClickListener { callback.onItemAction(601, adapterPosition) }
                btnSlotConflict.setOnClickListener { callback.onItemAction(602, adapterPosition) }
            }
        }

        fun bindData(item: ProductModule, selectedSlot: FulfillmentSlot?) {
            with(binding) {

                val quantity = item.getQuantity()
                // Whole quantities lose their decimal: 2.0 by weight shows "2" followed by
                // orderByUOM, 1.5 stays "1.5", and items not sold by weight are truncated, so 3.7
                // shows "3".
                var conflictReasonText: Number? = quantity
                if (!item.orderByWeight) conflictReasonText = quantity?.toInt()
                else {
                    if (floor(quantity ?: 0.0) == ceil(quantity ?: 0.0)) conflictReasonText = quantity?.toInt()
                }
                txtProductQuantity.text = if (item.orderByWeight) "$conflictReasonText ${item.orderByUOM}" else conflictReasonText.toString()

                txtAmountProduct.setAdjustedMoney(item)
                txtDescriptionProduct.text = item.name
                txtDetailsProduct.text = item.getPackageValue()

                // The conflict code is computed with the adapter's overrideMethod, not the
                // product's own fulfillment setting.
                val unrecoverablePick = item.isConflicted(selectedSlot, this@ConflictsRecyclerAdapter.overrideMethod)
                txtConflictReason.text = ConflictStringHelper(txtAmountProduct.context).getConflictString(unrecoverablePick, item, selectedSlot)
                // Conflict codes of 5 or higher hide the slot button, leaving only the remove
                // action.
                btnSlotConflict.visibility = if (unrecoverablePick >= 5) View.GONE else View.VISIBLE
                imgProduct.loadProductImage(item.image?.url)
            }
        }

    }
}

/*
 * Shows product rows for a placed order and keeps its own running count per row, so a tap updates
 * the row before any server call. A click on add or remove changes that count, redraws the row,
 * and then reports to the listeners in a fixed order. The items list itself is never changed, so
 * the counts here and the items' quantities part ways after the first tap.
 */
package com.taltelin.mobile.modifyorder.view.additems

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction

/**
 * The products a placed order may add, each with how many the order holds and buttons to add or
 * take off one. A change shows at once; [actionListener] gets the list, the row, the action and the
 * new quantity, [removeListener] the product taken off the order.
 */
class AddToModifyAdapter(
    configComponent: ConfigurationComponent,
    private val items: List<CartProduct>,
    modalityType: ModalityType,
    private val actionListener: (List<CartProduct>, Int, ItemAction?, Int) -> Unit,
    private val removeListener: (CartProduct) -> Unit,
    hideStoreBasedFeatures: Boolean
) : RecyclerView.Adapter<AddToModifyAdapter.ViewHolder>() {

    /**
     * Copied once from items at construction. Later counts live only here, so rebinding a row
     * keeps the tapped value even though items still holds the old quantity.
     */
    private val quantities = items.map { it.quantity }.toIntArray()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.modifyAddItemTitle)
        val quantity: TextView = view.findViewById(R.id.modifyAddItemQuantity)
        val remove: View = view.findViewById(R.id.modifyAddItemRemove)
        val add: View = view.findViewById(R.id.modifyAddItemAdd)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.modify_add_item_row, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Every item must be an EnrichedProduct; any other CartProduct fails this cast.
        holder.title.text = (items[position] as EnrichedProduct).title
        holder.quantity.text = holder.itemView.context.getString(R.string.modify_add_items_in_order, quantities[position])
        // Disabled at zero, so remove can't take a row's count below zero.
        holder.remove.isEnabled = quantities[position] > 0
        // The position is read at click time, not captured at bind time, so a recycled holder acts
        // on the row it now shows.
        holder.add.setOnClickListener { change(holder.bindingAdapterPosition, 1) }
        holder.remove.setOnClickListener { change(holder.bindingAdapterPosition, -1) }
    }

    private fun change(position: Int, by: Int) {
        quantities[position] += by
        notifyItemChanged(position)
        // Reaching zero reports the removal before the general action. Removing a product whose
        // count is 1 calls removeListener, then actionListener with CART_DECREMENT and 0.
        if (quantities[position] == 0) removeListener(items[position])
        actionListener(items, position, if (by > 0) ItemAction.CART_INCREMENT else ItemAction.CART_DECREMENT, quantities[position])
    }
}

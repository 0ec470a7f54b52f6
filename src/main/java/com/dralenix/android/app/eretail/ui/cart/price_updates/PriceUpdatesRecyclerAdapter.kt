/*
 * Renders cart products next to their price-change notifications as rows, pairing `list` and
 * `updates` by index. Each row shows the quantity, the adjusted amount, the name, the package
 * value, the image, and the old price in strikethrough. Tapping a row's remove button reports
 * action 601 with the row position to the callback. removeItem drops that index from the arrays
 * and returns true once the list is empty, so the caller can react to the last removal.
 */
package com.dralenix.android.app.eretail.ui.cart.price_updates

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.strikeThrough
import androidx.recyclerview.widget.RecyclerView
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ItemPriceUpdateRowBinding
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.model.response.session.SessionNotification
import com.dralenix.android.app.eretail.utils.callbacks.ItemActionListener
import com.dralenix.android.app.eretail.utils.loadProductImage
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.floor

class PriceUpdatesRecyclerAdapter(host: Context, private val mCallback: ItemActionListener, var list: Array<ProductModule>, private var updates: Array<SessionNotification>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mInflater: LayoutInflater = LayoutInflater.from(host)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemHolder = ItemPriceUpdateRowBinding.inflate(mInflater, parent, false)
        return ConflictViewHolder(itemHolder, mCallback)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The same position indexes both arrays, so they must stay equal in length and order.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ConflictViewHolder).bindData(list[position], updates[position])
    }


    inner class ConflictViewHolder(val binding: ItemPriceUpdateRowBinding, private var callback: ItemActionListener)
        : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.btnRemovePriceUpdate.setOnClickListener {
                // 601: action code for removing a price update
                callback.onItemAction(601, adapterPosition)
            }
        }

        fun bindData(item: ProductModule, update: SessionNotification) {
            val itemQuantity = item.getQuantity()
            // Whole weights drop the decimal, e.g. 2.0 shows as 2 and 1.5 stays 1.5; quantities
            // not sold by weight are truncated, e.g. 2.7 shows as 2.
            val quantity = if (item.orderByWeight) {
                if (floor(itemQuantity ?: 0.0) == ceil(itemQuantity ?: 0.0)) {
                    itemQuantity?.toInt()
                } else {
                    itemQuantity
                }
            } else {
                itemQuantity?.toInt()
            }
            binding.txtProductQuantity.text = if (item.orderByWeight) {
                "$quantity ${item.orderByUOM}"
            } else {
                quantity.toString()
            }
            binding.txtAmountProduct.setAdjustedMoney(item)
            binding.txtDescriptionProduct.text = item.name
            binding.txtDetailsProduct.text = item.getPackageValue()
            val context = itemView.context
            // The old unit price (divided by 100) times the quantity gives the former line total;
            // e.g. 250 × 2.0 / 100 = 5.0, shown as "$5.00". A missing price counts as 0 and a
            // missing quantity as 1.0.
            val oldPrice = NumberFormat.getCurrencyInstance(Locale.US)
                    .format((update.cartItemChangedPriceConfig?.oldOrderPrice ?: 0) * (itemQuantity ?: 1.0) / 100)
            // The price_update_was label stays plain and only the old price is struck through.
            binding.txtOldPricePriceUpdate.text = SpannableStringBuilder()
                    .append(context.getString(R.string.price_update_was))
                    .strikeThrough { append(oldPrice) }
            binding.imgProduct.loadProductImage(item.image?.url)
        }
    }

    fun getItem(position: Int): ProductModule {
        return list[position]
    }

    fun removeItem(position: Int): Boolean {
        // Removing the only row empties `list` and reports that nothing is left.
        if(list.size == 1 && position == 0){
            list = arrayOf()
            notifyItemRemoved(0)
            return true
        }
        // The same index is removed from both arrays so that the remaining products stay paired
        // with their notifications.
        list = (list.toList() as ArrayList<ProductModule>).apply { removeAt(position) }.toTypedArray()
        updates = updates.toMutableList().apply { removeAt(position) }.toTypedArray()
        notifyItemRemoved(position)
        return list.isEmpty()
    }
}

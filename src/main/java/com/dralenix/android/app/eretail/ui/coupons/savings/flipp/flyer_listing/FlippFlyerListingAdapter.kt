/*
 * Shows flyers in a RecyclerView, one row per FlippFlyer with its name, first-page image, a store
 * label and a short date range. The owner feeds rows through setList, which swaps the whole list
 * and the shared store name and redraws every row. A row tap goes back to the listener as action
 * 902 with the row's position, which getFlyer can turn back into a flyer.
 */
package com.dralenix.android.app.eretail.ui.coupons.savings.flipp.flyer_listing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralenix.android.app.eretail.databinding.ItemFlippFlyerListBinding
import com.dralenix.android.app.eretail.ui.coupons.savings.flipp.FlippFlyer
import com.dralenix.android.app.eretail.utils.getFlippDate
import com.dralenix.android.app.eretail.utils.loadStandardImage
import com.dralenix.android.app.eretail.utils.callbacks.ItemActionListener
import java.util.Calendar
import java.util.Locale

class FlippFlyerListingAdapter(val mCallback: ItemActionListener) :
    RecyclerView.Adapter<FlippFlyerListingAdapter.ViewHolder>() {

    /**
     * Replaced wholesale by setList; starts empty, so the item count is zero until the first call.
     */
    private var flyers: List<FlippFlyer> = listOf()
    /**
     * One store name shared by every row.
     */
    private var storeName: String = ""

    class ViewHolder(val binding: ItemFlippFlyerListBinding, mCallback: ItemActionListener) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Wired once per holder rather than on each bind, so the position is read from
         * adapterPosition at click time and follows the row after reuse.
         */
        init {
            // 902: flyer selected from the listing
            binding.root.setOnClickListener {
                mCallback.onItemAction(
                    902,
                    adapterPosition, 0
                )
            }
        }

        fun bindData(flyer: FlippFlyer, storeName: String?) {
            binding.apply {

                title.text = flyer.name

                imageView.loadStandardImage(flyer.imageFirstPage400w)

                storeName?.let {
                    store.text = it
                    store.visibility = View.VISIBLE
                } ?: run { store.visibility = View.GONE }

                val endDate = getFlippDate(flyer.validTo)
                val startDate = getFlippDate(flyer.validFrom)

                // The range is written only when both validFrom and validTo parse. It uses the
                // short month name in the device locale plus the day of the month, e.g. a flyer
                // valid March 3 to March 9 shows "Mar 3 - Mar 9" in an English locale.
                if (startDate != null && endDate != null) {
                    val calendarEnd = Calendar.getInstance()
                    val calendarStart = Calendar.getInstance()

                    calendarEnd.time = endDate
                    calendarStart.time = startDate

                    ("${calendarStart.getDisplayName(
                        Calendar.MONTH,
                        Calendar.SHORT,
                        Locale.getDefault()
                    )} ${calendarStart.get(Calendar.DATE)} - " +
                            "${calendarEnd.getDisplayName(
                                Calendar.MONTH,
                                Calendar.SHORT,
                                Locale.getDefault()
                            )} ${calendarEnd.get(Calendar.DATE)}")
                        .apply { validDate.text = this }
                }
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ItemFlippFlyerListBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup, false
        ).run {
            ViewHolder(this, mCallback)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(flyers[position], storeName)
    }

    override fun getItemCount(): Int {
        return flyers.size
    }

    fun setList(flyers: List<FlippFlyer>, storeName: String?) {
        this.flyers = flyers
        // A null name is kept as an empty string, so bindData always receives a non-null name from
        // onBindViewHolder.
        this.storeName = storeName ?: ""
        // Signals a full data change, so every visible row rebinds even when only the store name
        // changed.
        notifyDataSetChanged()
    }

    /**
     * Gives null for any position outside the list, such as the -1 reported for an unbound holder.
     */
    fun getFlyer(position: Int): FlippFlyer? {
        return flyers.getOrNull(position)
    }
}

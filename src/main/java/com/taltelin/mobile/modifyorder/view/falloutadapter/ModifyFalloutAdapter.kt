package com.taltelin.mobile.modifyorder.view.falloutadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.components.recyclerview.PaddedDividerItemDecoration
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.modifyorder.datamodel.ModifyFalloutItemWrapper
import com.taltelin.mobile.ui.TaltelinAdapter
import com.taltelin.mobile.user.TaltelinUserManagerComponent

/**
 * An adapter class that displays product information about the items declared unavailable
 */
public class ModifyFalloutAdapter(
    private val itemFalloutInterface: ItemFalloutInterface,
    private val configComponent: ConfigurationComponent,
    private val userManager: TaltelinUserManagerComponent,
    headerText: String,
    private val hideStoreBasedFeatures: Boolean = false

) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), PaddedDividerItemDecoration.DecorationAdapter, TaltelinAdapter {

    /**
     * The current list of items that fell out of the cart
     */
    public var unavailableItems: List<ModifyFalloutItemWrapper> = emptyList()

    /**
     * Keys are adapter positions that hold a header. Only position 0 does, so the item count is
     * the list size plus one.
     */
    private val headersMap: HashMap<Int, String> = hashMapOf(0 to headerText)

    init {
        // Stable ids depend on getItemId. Item ids come from the wrapper's hashCode, so equal
        // wrappers share an id.
        setHasStableIds(true)
    }

    /**
     * Creates a view holder based on the view type
     *
     * @param parent the parent view
     * @param viewType and integer that decides the view holder type
     *
     * @return Instance of RecyclerView.ViewHolder containing a product, or header view
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        HEADER_TYPE -> {
            val layout = LayoutInflater.from(parent.context)
                .inflate(R.layout.checkout_section_header_view, parent, false)
            ItemFalloutHeaderViewHolder(layout)
        }

        ITEM_TYPE -> {
            ModifyFalloutViewHolder(ModifyFalloutViewHolder.Builder(
                configComponent = configComponent,
                userManager = userManager,
                parent = parent,
                hideStoreBasedFeatures = hideStoreBasedFeatures
            )
                .withQuantityText()
                .withFulfillmentAvailabilityMessage(false))

        }

        else -> throw IllegalArgumentException("Unable to create a view holder for unknown item type: $viewType")
    }

    /**
     * Binds a header or a specific unavailable item to a view holder
     *
     * @param holder the RecyclerView.ViewHolder to bind
     * @param position the adapter position to bind
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            HEADER_TYPE -> {
                val header = holder as ItemFalloutHeaderViewHolder
                // A header position with no text is left unbound rather than failing.
                headersMap[position]?.let { header.bindHeader(it) }
            }

            ITEM_TYPE -> {
                val declinedItem = holder as ModifyFalloutViewHolder
                // Adapter positions are shifted past the headers. With the single header at 0,
                // position 1 maps to index 0.
                declinedItem.bind(
                    unavailableItems[getItemPositionExcludingHeaders(position)],
                        hideStoreBasedFeatures = hideStoreBasedFeatures
                )
            }
        }
    }

    /**
     * Gets the total number of items for the adapter to display
     *
     * @return unavailableItems list size plus the number of headers
     */
    override fun getItemCount(): Int = unavailableItems.size + headersMap.size

    /**
     * Gets the type of item that needs to be displayed
     *
     * @return Type of item that needs to be displayed
     */
    override fun getItemViewType(position: Int): Int = if (isHeader(position)) HEADER_TYPE else ITEM_TYPE

    override fun getItemId(position: Int): Long {
        return when (getItemViewType(position)) {
            // Header ids come from the header text's hash. If no text exists at that position, the
            // layout id is used instead.
            HEADER_TYPE -> headersMap[position]?.hashCode()?.toLong() ?: R.layout.checkout_section_header_view.toLong()
            ITEM_TYPE -> unavailableItems[getItemPositionExcludingHeaders(position)].hashCode().toLong()
            else -> throw IllegalArgumentException("Unable to create a view holder for unknown item type: " +
                getItemViewType(position))
        }
    }

    /**
     * Sets the list of unavailable items sorted by title; reports an empty list to [itemFalloutInterface],
     * otherwise optionally triggers a [notifyDataSetChanged] call
     */
    public fun setUnavailableItems(unavailableItems: List<ModifyFalloutItemWrapper>, notifyDataSetChanged: Boolean) {
        // Sorted by display title, so the row order does not depend on the order of the input.
        this.unavailableItems =  unavailableItems.sortedBy { it.cartItem.displayTitle }
        // This checks the argument, which has the same size as the sorted copy. An empty list
        // calls onEmptyList and skips notifyDataSetChanged even when it was requested.
        if (unavailableItems.isEmpty()) {
            itemFalloutInterface.onEmptyList()
        } else {
            if (notifyDataSetChanged) {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Decides if the current position is a header item or not
     *
     * @param adapterPosition the current position of the item
     */
    private fun isHeader(adapterPosition: Int): Boolean = headersMap.containsKey(adapterPosition)

    /**
     * Gets the position in [unavailableItems] by subtracting the headers placed before the adapter position
     */
    override fun getItemPositionExcludingHeaders(adapterPosition: Int): Int {
        var offset = 0
        val positions = headersMap.keys.sorted()
        val iterator = positions.iterator()
        // Counts the header positions that come before adapterPosition. Because the keys are
        // sorted, the loop stops at the first header at or after it. With a header at 0, position
        // 3 gives offset 1 and index 2.
        while (iterator.hasNext() && adapterPosition > iterator.next()) {
            offset++
        }

        return adapterPosition - offset
    }

    /**
     * No padded divider is drawn for any row in this list.
     */
    override fun shouldShowDecoration(viewType: Int, adapterPos: Int): Boolean = false

    public interface ItemFalloutInterface {
        public fun onEmptyList()
    }

    /**
     * Header for item fallout cards
     */
    private class ItemFalloutHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindHeader(header: String) {
            itemView.findViewById<TextView>(R.id.checkout_section_header).text = header
        }
    }

    public companion object {
        /**
         * The view types only need to be distinct from each other. onCreateViewHolder rejects any
         * other value.
         */
        private const val HEADER_TYPE = 10
        private const val ITEM_TYPE = 11
    }
}

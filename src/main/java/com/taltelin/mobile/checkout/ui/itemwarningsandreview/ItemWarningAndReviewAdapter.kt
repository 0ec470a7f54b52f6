/*
 * Shows checkout cart items with section header rows mixed in. Header text lives in a map keyed by
 * adapter position, and the items live in a separate sorted list. setItems must run first to fill
 * both: it puts items with a warning first, then builds either warning and no-warning headers or
 * one header per shipping seller. Seller mode also re-sorts the items by seller. View type, stable
 * id and binding all check the header map first; any other position becomes a list index through
 * getItemPositionExcludingHeaders.
 */
package com.taltelin.mobile.checkout.ui.itemwarningsandreview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.ui.itemwarningsandreview.ItemWarningAndReviewViewModel.ItemWarningAndReviewCartItemWrapper
import com.taltelin.mobile.components.recyclerview.PaddedDividerItemDecoration
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.newcart.ui.items.VendorHeaderViewHolder
import com.taltelin.mobile.ui.TaltelinAdapter

/**
 * The adapter for item warnings and cart items that don't have warnings
 */
class ItemWarningAndReviewAdapter(
    private val taltelinContext: TaltelinContext,
    private val hideStoreBasedFeatures: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), PaddedDividerItemDecoration.DecorationAdapter, TaltelinAdapter {

    private var reviewItems: List<ItemWarningAndReviewCartItemWrapper> = listOf()
    /**
     * Maps an adapter position to header text. Its size is added to the item count, so each key
     * must be a position below reviewItems.size plus the number of headers.
     */
    private var headersMap: HashMap<Int, String> = HashMap()
    private var shouldShowVendorHeaders = false

    companion object {
        const val VIEW_TYPE_REVIEW_HEADER = 1
        const val VIEW_TYPE_REVIEW_ITEM = 2
        const val VIEW_TYPE_VENDOR_HEADER = 3
    }

    init {
        // getItemId supplies the stable ids by hashing the header text or the item wrapper.
        setHasStableIds(true)
    }

    /**
     * Set the item list
     */
    fun setItems(
        items: List<ItemWarningAndReviewCartItemWrapper>,
        shouldShowVendorSections: Boolean = false,
        bannerName: String
    ) {
        shouldShowVendorHeaders = shouldShowVendorSections
        // sortedBy on a Boolean puts false first, so items with a non-empty warning come before
        // those without. The sort is stable, so each group keeps its input order.
        reviewItems = items.sortedBy { it.warning.isNullOrEmpty() }
        // This must run after reviewItems is set, because the header positions are counted from
        // the sorted list.
        buildHeaderMap(shouldShowVendorSections, bannerName)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_REVIEW_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.checkout_section_header_view, parent, false)

                ItemReviewHeaderViewHolder(view)
            }
            VIEW_TYPE_VENDOR_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cart_section_header_row, parent, false)

                VendorHeaderViewHolder(view)
            }
            else -> {
                CheckoutItemWarningViewHolder(
                    CheckoutItemWarningViewHolder.Builder(taltelinContext, parent, hideStoreBasedFeatures)
                        .withQuantityText()
                        .withFulfillmentAvailabilityMessage(false)
                )
            }
        }
    }

    private fun isHeader(adapterPosition: Int): Boolean = headersMap.containsKey(adapterPosition)

    private fun buildHeaderMap(shouldShowVendorSections: Boolean, bannerName: String) {
        headersMap = HashMap()
        if (!shouldShowVendorSections) {
            val withPropCount = reviewItems.count { !it.warning.isNullOrEmpty() }
            val withoutPropCount = reviewItems.size - withPropCount

            if (withPropCount > 0) {
                headersMap[0] = taltelinContext.applicationContext.getString(R.string.prop65_items_header)
            }
            if (withoutPropCount > 0 && withPropCount > 0) {
                // The second header goes after the first header and all warned items. With 2
                // warned and 3 plain items, headers land at 0 and 3, giving 7 rows.
                headersMap[withPropCount + headersMap.size] =
                    taltelinContext.applicationContext.getString(R.string.non_prop65_items_header)
            }
        } else {
            // In seller mode the warning-first order is replaced by a sort on seller name, and the
            // header map is filled during that pass.
            this.reviewItems = buildVendorHeaderMapAndSortItems(this.reviewItems, bannerName)
            notifyDataSetChanged()
        }
    }

    override fun getItemPositionExcludingHeaders(adapterPosition: Int): Int {
        var position = adapterPosition
        // Subtracts one for each header strictly before the position. With headers at 0 and 3,
        // position 4 maps to item index 2 and position 1 to index 0.
        for (index in headersMap.keys.sorted()) {
            if (adapterPosition > index) {
                position--
            } else {
                break
            }
        }
        return position
    }

    override fun getItemId(position: Int): Long {
        val hashCode = when (getItemViewType(position)) {
            VIEW_TYPE_REVIEW_HEADER -> headersMap[position]?.hashCode() ?: R.layout.checkout_section_header_view
            // getOrNull returns null past the end of the list, and Kotlin's hashCode of null is 0.
            VIEW_TYPE_REVIEW_ITEM -> reviewItems.getOrNull(
                getItemPositionExcludingHeaders(position)
            ).hashCode()
            VIEW_TYPE_VENDOR_HEADER -> headersMap[position]?.hashCode() ?: R.layout.checkout_section_header_view
            else -> throw IllegalArgumentException(
                "Unable to create a view holder for unknown item type: ${getItemViewType(position)}"
            )
        }
        return hashCode.toLong()
    }

    override fun getItemCount(): Int = reviewItems.size + headersMap.size

    override fun getItemViewType(position: Int): Int {
        return when {
            // The same header positions use a different layout depending on the seller-mode flag.
            isHeader(position) && !shouldShowVendorHeaders -> VIEW_TYPE_REVIEW_HEADER
            isHeader(position) && shouldShowVendorHeaders -> VIEW_TYPE_VENDOR_HEADER
            else -> VIEW_TYPE_REVIEW_ITEM
        }
    }

    override fun shouldShowDecoration(
        viewType: Int,
        adapterPos: Int
    ): Boolean {
        // Every row, header or item, gets the padded divider.
        return true
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (getItemViewType(position)) {
            VIEW_TYPE_REVIEW_HEADER -> {
                val viewHolder = holder as ItemReviewHeaderViewHolder
                headersMap[position]?.let {
                    viewHolder.bindHeader(it)
                }
            }
            VIEW_TYPE_VENDOR_HEADER -> {
                val viewHolder = holder as VendorHeaderViewHolder
                // A seller header with no map entry is bound with empty text.
                viewHolder.bind(headersMap[position] ?: "")
            }
            VIEW_TYPE_REVIEW_ITEM -> {
                val viewHolder = holder as CheckoutItemWarningViewHolder
                viewHolder.bind(
                    reviewItems[getItemPositionExcludingHeaders(position)],
                    hideStoreBasedFeatures
                )
            }
        }
    }

    private fun buildVendorHeaderMapAndSortItems(
        items: List<ItemWarningAndReviewCartItemWrapper>,
        bannerName: String
    ): List<ItemWarningAndReviewCartItemWrapper> {
        headersMap.clear()

        // sortedBy puts items with no shipping seller name (null) first, so the bannerName group
        // comes before the seller groups, which follow in name order.
        val itemSet = items.sortedBy {
            it.cartItem.fulfillmentDetails.firstOrNull { it.isOfModality(ModalityType.SHIP) }
                ?.sellerInfo?.name
        }
        // Holds the adapter position of the next row, counting headers and items alike.
        var positionCount = 0

        // Holds the name of the group whose header was added most recently.
        var vendorName: String? = ""
        itemSet.forEach { item ->
            val sellerInfo =
                item.cartItem.fulfillmentDetails.firstOrNull { it.isOfModality(ModalityType.SHIP) }
                    ?.sellerInfo?.name
            // Items shipped with no seller name are grouped under bannerName, and a header is
            // added only when the group changes. For sellers [null, null, A], headers land at 0
            // and 3 and items at 1, 2 and 4.
            if (sellerInfo == null) {
                if (bannerName != vendorName) {
                    vendorName = bannerName
                    headersMap[positionCount] =
                        taltelinContext.applicationContext.getString(
                            R.string.ship_vendor_header_shipped_by,
                            bannerName
                        )
                    positionCount++
                }
            } else if (sellerInfo != vendorName) {
                vendorName = sellerInfo
                headersMap[positionCount] = taltelinContext.applicationContext.getString(
                    R.string.ship_vendor_header_shipped_by,
                    sellerInfo
                )
                positionCount++
            }
            // Counts the row taken by the item itself.
            positionCount++
        }
        return itemSet
    }

    /**
     * The view holder for regular item headers
     */
    class ItemReviewHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Bind header
         */
        fun bindHeader(header: String) {
            // Looks up the TextView again on every bind.
            val headerTitle = itemView.findViewById<TextView>(R.id.checkout_section_header)
            headerTitle.text = header
        }
    }
}

/*
 * Displays in-store product search results, or a single empty-state row showing the current search
 * term when there are none. setSearchList replaces the backing list and rebinds everything.
 * getItemCount, getItemViewType and getItemId all branch on whether that list is empty, so the
 * placeholder row stays consistent. Product rows are built with in-store, aisle and map options,
 * plus add-to-list controls when showAddToList is set. Presses and item actions are forwarded to
 * the listener with the product at that position.
 */
package com.taltelin.mobile.instore.map.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.components.recyclerview.EnrichedProductViewHolder
import com.taltelin.mobile.components.recyclerview.ProductViewHolder
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.instore.map.models.InStoreProduct
import com.taltelin.mobile.instore.map.ui.adapter.view.InStoreSearchListListener
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction

/**
 * Adapter with search result from in store mappings
 */
@Suppress("FunctionName")
internal class InStoreSearchListAdapter(
    private val taltelinContext: TaltelinContext,
    private val inStoreSearchListListener: InStoreSearchListListener,
    private var showAddToList: Boolean,
    private var hideStoreBasedFeatures: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ProductViewHolder.ItemPressListener,
    ProductViewHolder.ItemActionListener {

    private val searchItems = mutableListOf<InStoreProduct>()

    companion object {
        private const val EMPTY_VIEW = 1000
        private const val PRODUCT_VIEW = 1001
    }

    /**
     * The term persists across calls that pass no term, so the empty row keeps showing the last
     * term supplied.
     */
    private var currentSearchTerm = ""

    init {
        // With stable IDs, RecyclerView identifies rows by getItemId.
        setHasStableIds(true)
    }

    /**
     * Sets the product list that will show up as search results
     */
    fun setSearchList(items: List<InStoreProduct>, searchTerm: String? = null) {
        searchItems.clear()
        searchItems.addAll(items)
        // A null term leaves the previous one, so after "milk", setSearchList(emptyList()) still
        // shows "milk".
        searchTerm?.let {
            this.currentSearchTerm = searchTerm
        }
        // No diffing is done, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            EMPTY_VIEW -> {
                val emptyView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_holder_empty, parent, false)
                InStoreEmptyViewHolder(emptyView)
            }
            PRODUCT_VIEW -> {
                EnrichedProductViewHolder.Builder(
                    taltelinContext = taltelinContext,
                    parent = parent,
                    hideStoreBasedFeatures = hideStoreBasedFeatures
                ).apply {
                    inStoreMode()
                    withAisleShown()
                    withItemPressListener(this@InStoreSearchListAdapter)
                    displayedOnMap()
                    // The action listener is attached only together with the shopping-list
                    // controls.
                    if (showAddToList) {
                        useShoppingList()
                        withItemActionListener(this@InStoreSearchListAdapter)
                    }
                }.create()
            }
            else -> {
                // getItemViewType only returns EMPTY_VIEW or PRODUCT_VIEW, so this is reached only
                // for other types.
                throw IllegalStateException("Not a valid view holder type")
            }
        }

    /**
     * An empty list still reports one row for the placeholder: 0 items gives 1, and 3 items gives
     * 3.
     */
    override fun getItemCount(): Int =
        if (searchItems.isEmpty()) {
            1
        } else {
            searchItems.size
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        when (holder) {
            is EnrichedProductViewHolder -> {
                holder.bind(
                    searchItems[position],
                    false,
                    ModalityType.IN_STORE,
                    hideStoreBasedFeatures
                )
            }
            is InStoreEmptyViewHolder -> holder.bind(currentSearchTerm)
        }
    }

    override fun getItemId(position: Int): Long =
        if (searchItems.isEmpty()) {
            // The placeholder row always uses this fixed ID, while products use their hashCode
            // widened to Long.
            1000L
        } else {
            searchItems[position].hashCode().toLong()
        }

    override fun getItemViewType(position: Int): Int = if (searchItems.isEmpty()) {
        EMPTY_VIEW
    } else {
        PRODUCT_VIEW
    }

    override fun onItemPressed(position: Int) {
        // The position indexes searchItems directly.
        inStoreSearchListListener.onProductClicked(searchItems[position], position)
    }

    /**
     * Reaching the maximum quantity triggers nothing here.
     */
    override fun onMaxQuantityReached() = Unit

    override fun onItemAction(cartQty: Int, position: Int, itemAction: ItemAction) {
        // cartQty is not forwarded; the listener receives only the product, its position and the
        // action.
        inStoreSearchListListener.onProductAction(searchItems[position], position, itemAction)
    }
}

/*
 * Drives a list that shows one header row above one row per cart item, for reviewing a modified
 * order. Every row callback turns its adapter position into a list index by subtracting
 * HEADER_COUNT, then reads cartItemList and passes the item to ActionListener. The header's "allow
 * all substitutes" state lives in mAllowAllSubs. It is recomputed from the items when one item's
 * flag changes or the list is replaced. setFulfillmentType must be called before any item row is
 * created, because row creation reads the lateinit fulfillmentType.
 */
package com.taltelin.mobile.modifyorder.view.reviewadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.domain.PriceChangeCart
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.components.recyclerview.ProductViewHolder
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.toggle.Toggle
import com.taltelin.mobile.toggle.Toggles
import com.taltelin.mobile.ui.TaltelinAdapter
import com.taltelin.mobile.util.StringUtil

class ModifyOrderReviewAdapter(
    private val configComponent: ConfigurationComponent,
    private val listener: ActionListener,
    private val toggles: Toggles,
    private val hideStoreBasedFeatures: Boolean = false
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ModifyReviewViewHolder.ItemPreferenceListener,
    ProductViewHolder.ItemPressListener,
    TaltelinAdapter,
    ProductViewHolder.ItemActionListener {

    companion object {
        private const val HEADER_COUNT = 1
        private const val HEADER_POSITION = 0
    }

    /**
     * Read only when an item row is built, and reading it before setFulfillmentType has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fulfillmentType: FulfillmentType

    private var priceChangeCart: PriceChangeCart? = null

    private var modifiableUntilText = ""

    /**
     * True when every item allows substitutes, and handed to the header on each bind.
     */
    private var mAllowAllSubs = true
    var cartItemList = emptyList<CartItem>()

    private val headerLayout = R.layout.modify_order_review_header

    interface ActionListener {
        fun updateItem(item: CartItem)
        fun allowAllSubsClicked(checked: Boolean, items: List<CartItem>)
        fun showAllowSubsInstructions()
        fun showPreferredSubPicker(item: CartItem, itemIndex: Int)
        fun onSpecialInstructionsAdded(item: CartItem)
        fun showAddItems()
        fun showProductDetails(item: CartItem, adapterPos: Int)
        fun onItemAction(cartItem: CartItem, cartQty: Int, itemAction: ItemAction, position: Int)
    }

    fun setModifiableUntilText(modifiableUntilText: String) {
        this.modifiableUntilText = modifiableUntilText
    }

    /**
     * Layout resource ids double as view types, which is why onCreateViewHolder can match on
     * headerLayout directly.
     */
    override fun getItemViewType(position: Int): Int =
        when (position) {
            0 -> headerLayout
            else -> R.layout.modify_review_row
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            headerLayout -> getModifyBasketReviewHeader(parent)
            else -> getModifyReviewViewHolderWithStepper(parent)
        }
    }

    /**
     * Item rows are shifted by the header, so position 3 binds cartItemList[2].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ModifyOrderReviewHeader -> holder.bind(priceChangeCart, modifiableUntilText, mAllowAllSubs)
            else -> (holder as ModifyReviewViewHolder).bind(
                cartItemList[getItemPositionExcludingHeaders(position)],
                hideStoreBasedFeatures
            )
        }
    }

    /**
     * The header gets allowAllSubsToggled, so its checkbox reports through the listener and also
     * updates mAllowAllSubs.
     */
    private fun getModifyBasketReviewHeader(
        parent: ViewGroup
    ) = ModifyOrderReviewHeader(
        LayoutInflater.from(parent.context).inflate(headerLayout, parent, false),
        listener,
        allowAllSubsToggled
    )

    /**
     * Turns a list index into an adapter position, so index 0 refreshes row 1.
     */
    fun notifyIndexChanged(index: Int) {
        notifyItemChanged(getAdapterPositionForItemIndex(index))
    }

    /**
     * Compares with != so an equal value causes no rebind. A real change rebinds every row,
     * including the header, which shows the price change.
     */
    fun updatePriceChangeInfo(priceChangeCart: PriceChangeCart?) {
        if (this.priceChangeCart != priceChangeCart) {
            this.priceChangeCart = priceChangeCart
            notifyDataSetChanged()
        }
    }

    private fun getModifyReviewViewHolderWithStepper(
        parent: ViewGroup
    ) = ModifyReviewViewHolder.Builder(
        configComponent,
        parent,
        this,
        toggles[Toggle.PreferredSubs].isEnabled,
        hideStoreBasedFeatures
    )
        .withItemPressListener(this)
        .fromModifyOrderFlow()
        .withFulfillmentType(fulfillmentType)
        .withFulfillmentAvailabilityMessage(false)
        .withItemActionListener(this)
        .create()

    /**
     * Changes the item in place, reports it, then recomputes the aggregate flag and rebinds only
     * the header at position 0.
     */
    override fun onAllowSubstitutesClick(adapterPosition: Int, checked: Boolean) {
        val index = getItemPositionExcludingHeaders(adapterPosition)
        val cartItem = cartItemList[index]
        cartItem.allowSubstitutes = checked
        listener.updateItem(cartItem)
        mAllowAllSubs = shouldAllSubsBeChecked()
        notifyItemChanged(0)
    }

    /**
     * Adapter positions include the header row.
     * Always use -1 as the first row is reserved for the header
     */
    override fun getItemPositionExcludingHeaders(adapterPosition: Int): Int {
        return adapterPosition - HEADER_COUNT
    }

    override fun onMaxQuantityReached() {
    }

    override fun onEditPreferredSub(adapterPosition: Int) {
        val index = getItemPositionExcludingHeaders(adapterPosition)
        val cartItem = cartItemList[index]
        listener.showPreferredSubPicker(cartItem, index)
    }

    override fun onSpecialInstructionsChanged(adapterPosition: Int, specialInstructions: String?) {
        val index = getItemPositionExcludingHeaders(adapterPosition)
        val cartItem = cartItemList[index]
        // The pattern passed is a negated character class that lists letters, digits, whitespace
        // and a few punctuation marks.
        cartItem.specialInstructions = StringUtil.removeSpecialCharactersAndEmojies("[^a-zA-Z0-9\\s\\(\\)\\.,\\/\\[\\]\\-]", specialInstructions)
        listener.updateItem(cartItem)
    }

    override fun onSpecialInstructionsFinish(adapterPosition: Int) {
        val index = getItemPositionExcludingHeaders(adapterPosition)
        val cartItem = cartItemList[index]
        listener.onSpecialInstructionsAdded(cartItem)
    }

    /**
     * Unlike the other callbacks, this one forwards the raw adapter position and not the list
     * index.
     */
    override fun onItemPressed(position: Int) {
        val index = getItemPositionExcludingHeaders(position)
        val cartItem = cartItemList[index]
        listener.showProductDetails(cartItem, position)
    }

    /**
     * The diff must be computed against the old list before cartItemList is replaced. The header
     * is refreshed only if the all-substitutes result actually flips.
     */
    fun updateList(newList: List<CartItem>) {
        val diffResult = DiffUtil.calculateDiff(ReviewDiffCallback(cartItemList, newList))
        cartItemList = newList
        val shouldAllSubsBeChecked = shouldAllSubsBeChecked()
        if (shouldAllSubsBeChecked != mAllowAllSubs) {
            mAllowAllSubs = shouldAllSubsBeChecked
            notifyItemChanged(0)
        }
        // Row changes are dispatched through ReviewListUpdateCallback rather than straight to the
        // adapter.
        diffResult.dispatchUpdatesTo(ReviewListUpdateCallback(this))
    }

    /**
     * all() returns true on an empty list, so with no items the header shows "allow all" as
     * checked.
     */
    private fun shouldAllSubsBeChecked() = cartItemList.all {
        it.isAllowSubstitutes
    }

    /**
     * Reports the new state together with the whole current list, then stores it so later header
     * binds show the same state.
     */
    private val allowAllSubsToggled: (Boolean) -> Unit = {
        listener.allowAllSubsClicked(it, cartItemList)
        mAllowAllSubs = it
    }

    /**
     * The header always counts, so an empty cart still yields one row.
     */
    override fun getItemCount() = cartItemList.size + HEADER_COUNT

    /**
     * A result below zero comes from position 0 (the header) or from a negative position, and is
     * ignored. Otherwise the list index is forwarded.
     */
    override fun onItemAction(cartQty: Int, position: Int, itemAction: ItemAction) {
        val adapterPositionExcludingHeaders = getItemPositionExcludingHeaders(position)
        if (adapterPositionExcludingHeaders >= 0) {
            listener.onItemAction(
                cartItemList[adapterPositionExcludingHeaders],
                cartQty,
                itemAction,
                adapterPositionExcludingHeaders
            )
        }
    }

    fun setFulfillmentType(fulfillmentType: FulfillmentType) {
        this.fulfillmentType = fulfillmentType
    }

    /**
     * Inverse of getItemPositionExcludingHeaders, so index 2 maps to adapter position 3.
     */
    private fun getAdapterPositionForItemIndex(index: Int) = index + HEADER_COUNT
}

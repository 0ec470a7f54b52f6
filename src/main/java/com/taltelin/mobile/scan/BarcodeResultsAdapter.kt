/*
 * Feeds a RecyclerView with products from barcode scans and passes each user action on a row back
 * to a BarcodeScanHost. Rows use a single product view type built through a private
 * EnrichedProductViewHolder builder, with this adapter registered as each of its listeners.
 * Presses, quantity changes and coupon events therefore arrive here as adapter positions and are
 * resolved against scannedItems. Quantity actions go through ProductManager before the row is
 * redrawn and the host is told. Coupon expansion state is kept by UPC in a helper, so it survives
 * rebinding, and the modality used for quantities and binding depends on whether the flow is
 * modifying an existing order.
 */
package com.taltelin.mobile.scan

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.components.product_card_coupon.ProductCardCouponExpandHelper
import com.taltelin.mobile.components.recyclerview.EnrichedProductViewHolder
import com.taltelin.mobile.components.recyclerview.MostRelevantCouponActionListener
import com.taltelin.mobile.components.recyclerview.ProductViewHolder
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.productmanager.ProductManager

/**
 * Adapter that renders the products of scanned barcodes into a list.
 *
 * @param barcodeScanHost The host of the adapter whose methods will be called back to.
 * @param mTaltelinContext Needed by the [BarcodeViewHolder.Builder].
 * @param productManager An object that manages the total cart quantity for the user.
 */

class BarcodeResultsAdapter(
    private val barcodeScanHost: BarcodeScanHost,
    private val mTaltelinContext: TaltelinContext,
    private val fromModifyOrder: Boolean,
    private val fulfillmentType: FulfillmentType?,
    private val productManager: ProductManager,
    private val currentModalityType: ModalityType?,
    private val hideStoreBasedFeatures: Boolean = false

) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ProductViewHolder.ItemPressListener,
    ProductViewHolder.ViewOptionsListener,
    ProductViewHolder.ItemActionListener,
    ProductViewHolder.TotalCartQuantityListener,
    MostRelevantCouponActionListener {

    /**
     * Computed once at construction: the fulfillment type's string form is mapped to a modality,
     * and a null fulfillmentType falls back to the default modality.
     */
    private val orderModalityType: ModalityType =
        fulfillmentType
            ?.let { ModalityType.byValue(fulfillmentType.toString()) }
            ?: ModalityType.getDefaultModalityType()

    /**
     * In the modify-order flow the order's modality always wins. For example, with fromModifyOrder
     * true and a null fulfillmentType, the default is returned even if currentModalityType is set.
     * Otherwise the current modality is used, or the default when it is null.
     */
    private fun getModalityType(): ModalityType {
        val modality: ModalityType = currentModalityType ?: ModalityType.getDefaultModalityType()
        return if (fromModifyOrder) orderModalityType else modality
    }

    /**
     * The list of scanned products to render.
     */
    private var scannedItems: List<CartProduct> = emptyList()

    /**
     * Tracks which product cards have their coupon expanded, keyed by UPC rather than position, so
     * the state follows the product when the list changes.
     */
    private val productCardCouponExpandHelper = ProductCardCouponExpandHelper()

    override fun onItemPressed(position: Int) {
        showItemDetails(position)
    }

    override fun onViewOptionsPressed(position: Int) {
        // Only this press sets fromViewOptions to true; item and total-quantity presses pass
        // false.
        showItemDetails(position, true)
    }

    override fun onTotalCartQuantityPressed(position: Int) {
        showItemDetails(position)
    }

    /**
     * Display the details of the item in the parent fragment that houses this adapter.
     *
     * @param position The [ViewHolder]'s position in the adapter.
     * @param fromViewOptions Whether or not the "view options" button was pressed.
     */
    private fun showItemDetails(position: Int, fromViewOptions: Boolean = false) {
        // The position indexes scannedItems directly, so it must belong to the list currently
        // shown, or the wrong item is sent or an IndexOutOfBoundsException is thrown.
        barcodeScanHost.listItemClicked(scannedItems[position], position, fromViewOptions)
    }

    override fun onItemAction(cartQty: Int, position: Int, itemAction: ItemAction) {
        val item = scannedItems[position]
        // The quantity is adjusted first, so the rebind triggered below and the host callback both
        // see the updated cart.
        productManager.adjustQuantityOnAction(
            cartQty,
            itemAction,
            item,
            getModalityType()
        )
        notifyItemChanged(position)
        barcodeScanHost.addButtonClicked(item, position, itemAction)
    }

    override fun onMaxQuantityReached() {
        barcodeScanHost.onMaxQuantityReached()
    }

    override fun onCouponAnalyticsAction(position: Int, action: ProductCouponAnalyticAction) {
        barcodeScanHost.onCouponAnalyticsAction(scannedItems[position], position, action)
    }

    override fun onCouponExpandCollapse(position: Int) {
        // Toggles the state for this UPC, then rebinds the row so onBindViewHolder reads the new
        // state. Rows sharing a UPC share one expansion state.
        productCardCouponExpandHelper.handleExpandCollapse(scannedItems[position].upc)
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ProductViewHolder.ITEM_VIEW_TYPE_PRODUCT -> {
                val builder = BarcodeViewHolder.Builder(
                    mTaltelinContext,
                    parent,
                    hideStoreBasedFeatures
                )
                with(builder) {
                    withMostRelevantCouponActionListener(this@BarcodeResultsAdapter)
                    withItemPressListener(this@BarcodeResultsAdapter)
                    withViewOptionsListener(this@BarcodeResultsAdapter)
                    withItemActionListener(this@BarcodeResultsAdapter)
                    withTotalCartQuantityListener(this@BarcodeResultsAdapter)
                    // The fulfillment availability message is shown only outside the modify-order
                    // flow, which also hides the most relevant coupons.
                    withFulfillmentAvailabilityMessage(!fromModifyOrder)
                    withFulfillmentType(fulfillmentType)
                    if (fromModifyOrder) {
                        fromModifyOrderFlow()
                        excludeMostRelevantCoupons()
                    }
                    // with returns the result of its last expression, so the created
                    // BarcodeViewHolder is what this branch returns.
                    create()
                }
            }
            else -> {
                // Only reachable if getItemViewType starts returning other types, since it
                // currently returns the product type for every position.
                throw IllegalArgumentException(
                    "Unable to create a view holder for unknown item type: $viewType"
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ProductViewHolder.ITEM_VIEW_TYPE_PRODUCT -> {
                val productViewHolder = holder as EnrichedProductViewHolder
                // Every entry in scannedItems must be an EnrichedProduct; any other CartProduct
                // makes this cast throw ClassCastException.
                val product = scannedItems[position] as EnrichedProduct
                productViewHolder.bind(
                    product,
                    productCardCouponExpandHelper.isExpanded(product.upc),
                    getModalityType(),
                    hideStoreBasedFeatures
                )
            }
            else -> {
                throw IllegalArgumentException("Unable to bind a view holder for unknown item type")
            }
        }
    }

    /**
     * Every position has the same view type, so only the product branches above are used.
     */
    override fun getItemViewType(position: Int): Int {
        return ProductViewHolder.ITEM_VIEW_TYPE_PRODUCT
    }

    override fun getItemCount(): Int {
        return scannedItems.size
    }

    /**
     * Update the list of scanned items.
     */
    fun setScannedItems(scannedItems: List<CartProduct>) {
        // The list is replaced as given and every row is redrawn; expansion state is kept in the
        // helper, so it survives the swap.
        this.scannedItems = scannedItems
        scannedItems.map { it.upc }
        notifyDataSetChanged()
    }

    /**
     * Adds no behaviour of its own; its builder exists so that create() returns this concrete view
     * holder type.
     */
    private class BarcodeViewHolder(builder: Builder) :
        EnrichedProductViewHolder(builder) {
        class Builder(
            taltelinContext: TaltelinContext,
            parent: ViewGroup,
            hideStoreBasedFeatures: Boolean = false
        ) : EnrichedProductViewHolder.Builder<Builder>(taltelinContext, parent, hideStoreBasedFeatures) {
            override fun create(): BarcodeViewHolder {
                return BarcodeViewHolder(this)
            }
        }
    }

    /**
     * Methods for communicating with the host of this adapter.
     */
    interface BarcodeScanHost {
        fun listItemClicked(item: CartProduct, position: Int, fromViewOptions: Boolean)
        /**
         * Called after ProductManager has already applied the quantity change for this item.
         */
        fun addButtonClicked(item: CartProduct, position: Int, itemAction: ItemAction)
        fun onMaxQuantityReached()
        fun onCouponAnalyticsAction(
            cartProduct: CartProduct,
            itemIndex: Int,
            action: ProductCouponAnalyticAction
        )
    }
}

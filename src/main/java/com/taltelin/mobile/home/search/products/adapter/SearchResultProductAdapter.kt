/*
 * Shows search results as a RecyclerView list that mixes product cards with eSpot banners, an
 * empty-state row, a more-results row, free-form items, a what's-next suggestions row and a
 * spell-check row. Search data arrives through updateData or updateDataAndNotify. These store the
 * term, type, products and flags, give the eSpots to espotController and rebuild positionMapper,
 * which then supplies the item count, view types and items for each position. onCreateViewHolder
 * builds a holder for each view type, and onBindViewHolder fills it from the stored state. Taps
 * and quantity changes come back through the listener interfaces; they are mapped from adapter
 * position to product index and then passed to productManager and searchResultActionHandlers.
 */
package com.taltelin.mobile.home.search.products.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.viewmodel.ProductViewModel
import com.taltelin.mobile.components.product_card_coupon.ProductCardCouponExpandHelper
import com.taltelin.mobile.components.recyclerview.EnrichedProductViewHolder
import com.taltelin.mobile.components.recyclerview.FreeFormItemViewHolder
import com.taltelin.mobile.components.recyclerview.MostRelevantCouponActionListener
import com.taltelin.mobile.components.recyclerview.PaddedDividerItemDecoration
import com.taltelin.mobile.components.recyclerview.ProductViewHolder
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.databinding.DeepSearchEmptyRowBinding
import com.taltelin.mobile.databinding.DeepSearchMoreResultsRowBinding
import com.taltelin.mobile.databinding.FreeformItemBinding
import com.taltelin.mobile.databinding.SpellcheckRowBinding
import com.taltelin.mobile.databinding.WhatsNextViewBinding
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.espot.model.Espot
import com.taltelin.mobile.espot.view.viewholder.SearchEspotBannerViewHolder
import com.taltelin.mobile.espot.viewmodel.EspotController
import com.taltelin.mobile.home.search.SearchType
import com.taltelin.mobile.home.search.model.SearchItem
import com.taltelin.mobile.home.search.model.SearchPageType
import com.taltelin.mobile.home.search.util.SourceView
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.productmanager.ProductManager
import com.taltelin.mobile.search.EmptyViewHolder
import com.taltelin.mobile.search.MoreResultsViewHolder
import com.taltelin.mobile.search.SpellCheckViewHolder
import com.taltelin.mobile.search.WhatsNextItemViewHolder
import com.taltelin.mobile.ui.TaltelinAdapter
import com.taltelin.mobile.ui.extensions.inflate

/**
 * RecyclerView Adapter for search results products.
 */
@Suppress("TooManyFunctions")
internal class SearchResultProductAdapter constructor(
    private val categoryName: String?,
    private var searchPageType: SearchPageType,
    private val sourceView: SourceView,
    private val taltelinContext: TaltelinContext,
    private var fulfillmentType: FulfillmentType?,
    private val excludeMostRelevantCoupons: Boolean,
    private val productManager: ProductManager,
    private var isAuthenticated: Boolean,
    private var modalityType: ModalityType,
    private val searchResultActionHandlers: SearchResultActionHandlers,
    private val scenarioAnalytics: EmptyViewHolder.UserEngagementAnalytics,
    private val hideStoreBasedFeatures: Boolean = false,
    private val addToCartClickListener: (cartQty: Int) -> Unit,
    private val whatsNextClickListener: (searchTerm: String, position: Int) -> Unit,
    private val isSpellCheckEnabled: Boolean = false
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ProductViewHolder.ItemPressListener,
    ProductViewHolder.ViewOptionsListener,
    ProductViewHolder.ItemActionListener,
    ProductViewHolder.TotalCartQuantityListener,
    PaddedDividerItemDecoration.DecorationAdapter,
    TaltelinAdapter,
    MostRelevantCouponActionListener,
    ProductViewHolder.ItemListActionListener {

    /**
     * Whether the user performed a broader category search under the current search view type.
     */
    private var isBroaderCategorySearch: Boolean = false

    /** Product search id (for analytics tracking). */
    private var productSearchId: String? = null

    /**
     * Passed to the empty row together with searchResultMessage; it is only replaced by the long
     * updateData.
     */
    private var showClearingFiltersText: Boolean = false

    /**
     * Current query. It is shown in the empty, spell-check and more-results rows and passed to
     * every analytics and click handler.
     */
    private var searchTerm: String = ""

    /**
     * Event search type code passed to the handlers. It starts as the deep-search code and is
     * replaced on each updateData.
     */
    private var searchType: Int = SearchType.DEEP_SEARCH.toCficEventSearchType()

    /**
     * A single list instance that is cleared and refilled in place. It is the same object that
     * getProductResults returns and that updateData hands to positionMapper.
     */
    private val products: MutableList<CartProduct> = mutableListOf()

    /**
     * Indexed by the position that the what's-next holder reports on click.
     */
    private var whatsNextSuggestions = listOf<SearchItem>()

    /**
     * Remembers which product cards have their coupon section expanded, keyed by upc, so the state
     * survives view recycling.
     */
    private val productCardCouponExpandHelper: ProductCardCouponExpandHelper =
        ProductCardCouponExpandHelper()

    /**
     * Deep search message text.
     */
    private var searchResultMessage = ""

    /**
     * The eSpot controller.
     */
    private var espotController: EspotController = EspotController()

    /**
     * Shown by the spell-check row. positionMapper only receives whether it is non-empty.
     */
    private var spellCheckQuery: String = ""

    /**
     * Mapper used to calculate product position to account for
     * espot banners and other search result types.
     */
    private val positionMapper = SearchResultPositionMapper(espotController)

    /**
     * The numeric view types here must match the numbers positionMapper.getItemViewType returns.
     * Any other number, including a product row, falls to the else branch and gets a product card.
     */
    @Suppress("MagicNumber")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Used by the binding-based rows. The eSpot banner inflates through the parent.inflate
        // extension instead.
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            // espot banner
            3 -> {
                // The banner reports render and tap events straight to the handlers. Removal is
                // wired later, in bindEspot.
                SearchEspotBannerViewHolder(
                    parent.inflate(layoutResId = R.layout.espot_banner_view),
                    searchResultActionHandlers.onEspotRendered,
                    searchResultActionHandlers.onEspotTapped
                )
            }
            // no results
            2 -> {
                // The empty row gets the clear-filters callback and the engagement analytics
                // passed in at construction.
                EmptyViewHolder(
                    DeepSearchEmptyRowBinding.inflate(inflater, parent, false),
                    searchResultActionHandlers.onClearFilters,
                    scenarioAnalytics
                )
            }
            // more results
            4 -> {
                MoreResultsViewHolder(DeepSearchMoreResultsRowBinding.inflate(inflater, parent, false))
            }
            // free form item
            5 -> {
                // Quantity changes on free-form items go through onItemAction, so they get the
                // same position mapping and bounds check as product cards.
                FreeFormItemViewHolder(FreeformItemBinding.inflate(inflater, parent, false)) { qty, itemAction, pos ->
                    onItemAction(qty, pos, itemAction)
                }
            }
            // what's next suggestions
            6 -> {
                // The lambda receives an index into whatsNextSuggestions, not an adapter position.
                WhatsNextItemViewHolder(WhatsNextViewBinding.inflate(inflater, parent, false)) { position ->
                    if (position < whatsNextSuggestions.size) {
                        // Guards against an index past the end of the list, for example after
                        // updateWhatsNextData replaced the list with a shorter or empty one while
                        // the row was still shown.
                        whatsNextClickListener.invoke(whatsNextSuggestions[position].term, position)
                    }
                }
            }
            // spell check
            7 ->
                SpellCheckViewHolder(SpellcheckRowBinding.inflate(inflater, parent, false))
            else ->
                EnrichedProductViewHolder
                    .Builder(taltelinContext, parent, hideStoreBasedFeatures)
                    .withMostRelevantCouponActionListener(this)
                    .withItemPressListener(this)
                    .withViewOptionsListener(this)
                    .withFulfillmentType(fulfillmentType)
                    .withFulfillmentAvailabilityMessage(sourceView != SourceView.MODIFY_ORDER)
                    .withCartItemActionListener(this)
                    .also {
                        // Quantity and cart-total listeners are attached only if the user is
                        // authenticated when the holder is built. A later setAuthenticated does
                        // not change holders that already exist.
                        if (isAuthenticated) {
                            it.withItemActionListener(this)
                            it.withTotalCartQuantityListener(this)
                        }

                        // sourceView picks the card mode. Any value not listed keeps the builder
                        // defaults.
                        when (sourceView) {
                            SourceView.MODIFY_ORDER -> it.fromModifyOrderFlow()
                            SourceView.ADD_ITEM -> {
                                // Adding items uses in-store mode with a shopping list and shows
                                // the aisle.
                                it.inStoreMode()
                                it.useShoppingList()
                                it.withAisleShown()
                            }
                            SourceView.ADD_ITEM_CART -> it.fromCartSearchFlow()
                            else -> {}
                        }

                        // The modify-order flow always excludes most-relevant coupons, whatever
                        // excludeMostRelevantCoupons says.
                        if (sourceView == SourceView.MODIFY_ORDER || excludeMostRelevantCoupons) {
                            it.excludeMostRelevantCoupons()
                        }
                    }.create()
        }
    }

    /**
     * Both the view type and the count come from positionMapper, so they include banners and the
     * other non-product rows, not just products.
     */
    override fun getItemViewType(position: Int): Int {
        return positionMapper.getItemViewType(position)
    }

    override fun getItemCount(): Int {
        return positionMapper.itemCount
    }

    @Suppress("ComplexMethod")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Skips binding when the holder has no valid adapter position.
        if (position == RecyclerView.NO_POSITION) return

        // Trimmed search term for the more results row.
        val term = searchTerm.trim().toString()
        // Picks the binding by holder class rather than by view type. Any other holder is left
        // unbound.
        when (holder) {
            is SpellCheckViewHolder -> holder.setSpellCheckMessage(
                searchTerm = searchTerm,
                spellCheckQuery = spellCheckQuery,
                showCategorySearchMessage = isBroaderCategorySearch,
                categoryName = categoryName.orEmpty()
            )
            is EmptyViewHolder -> updateSearchString(holder)
            is SearchEspotBannerViewHolder -> bindEspot(holder, position)
            is FreeFormItemViewHolder -> {
                // getItem returns null for positions that have no item, and then nothing is bound.
                positionMapper.getItem(position)?.let {
                    holder.bindView(it)
                }
            }
            is EnrichedProductViewHolder -> {
                positionMapper.getItem(position)?.let {
                    // Fulfillment type is set again on every bind because updateData may change it
                    // after the holder was created.
                    holder.modifyFulfillmentType(fulfillmentType)
                    // Expanded state is read from the helper by upc, so a recycled card shows the
                    // right coupon state for its product.
                    holder.bind(
                        cartProduct = it,
                        isExpanded = productCardCouponExpandHelper.isExpanded(it.upc),
                        modalityType = modalityType,
                        storeBasedFeaturesDisabled = hideStoreBasedFeatures
                    )
                }
            }
            is MoreResultsViewHolder -> {
                // The more-results row uses the trimmed term, while the other rows get searchTerm
                // unchanged.
                holder.setMoreResultText(term)
            }
            is WhatsNextItemViewHolder -> {
                holder.bind(whatsNextSuggestions)
            }
            // any other view holder - do nothing.
        }
    }

    /**
     * Fills the empty row. For a broader category search with items, it shows the term together
     * with the department title and no extra message.
     */
    @VisibleForTesting
    fun updateSearchString(holder: EmptyViewHolder) {
        if (isBroaderCategorySearchWithItems()) {
            holder.setSearchStringDepartment(
                searchString = searchTerm,
                searchDepartmentTitle = categoryName
            )
        } else {
            // An empty term falls back to the category name. For example, a term of "" with a
            // category of "Dairy" shows "Dairy", while a blank category shows the empty term.
            when {
                (searchTerm.isEmpty() && !categoryName.isNullOrBlank()) -> {
                    holder.setSearchString(categoryName)
                }
                else -> {
                    holder.setSearchString(searchTerm)
                }
            }

            // The extra message and the clear-filters text are set only on the non-department
            // path.
            holder.setAdditionalMessageString(
                additionalMessage = searchResultMessage,
                showClearingFiltersText = showClearingFiltersText
            )
        }
    }

    /**
     * Tells the handlers when a banner row leaves the window, so the detached eSpot can be
     * reported.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // getValidEspot returns null for non-banner holders, so nothing is reported for them.
        getValidEspot(holder)?.let { espot -> searchResultActionHandlers.onEspotDetached(espot) }
    }

    /**
     * Stores new search results and redraws the whole list.
     */
    fun updateDataAndNotify(
        searchTerm: String,
        searchType: Int,
        products: List<CartProduct>,
        eSpots: List<Espot>?,
        productSearchId: String?,
        modalityType: ModalityType,
        fulfillmentType: FulfillmentType?,
        isBroaderCategorySearch: Boolean,
        searchResultMessage: String,
        showClearingFiltersText: Boolean = false,
        isShoppingListErrorData: Boolean = false,
        spellCheckQuery: String = ""
    ) {
        updateData(
            searchTerm = searchTerm,
            searchType = searchType,
            products = products,
            eSpots = eSpots,
            productSearchId = productSearchId,
            modalityType = modalityType,
            fulfillmentType = fulfillmentType,
            isBroaderCategorySearch = isBroaderCategorySearch,
            searchResultMessage = searchResultMessage,
            showClearingFiltersText = showClearingFiltersText,
            isShoppingListErrorData = isShoppingListErrorData,
            spellCheckQuery = spellCheckQuery
        )
        // A full refresh is used because the row count and the view types at each position can all
        // change.
        notifyDataSetChanged()
    }

    /**
     * An empty list clears the what's-next row in positionMapper. A non-empty list is only stored
     * here; its row appears through insertWhatsNextAtPositionAndNotify.
     */
    fun updateWhatsNextData(
        whatsNextSuggestions: List<SearchItem> = emptyList()
    ) {
        if (whatsNextSuggestions.isEmpty()) {
            positionMapper.updateWhatsNextSuggestions(
                shouldClear = true
            )
        }

        // Stored after any clearing, so the click guard in onCreateViewHolder always checks
        // against the current list.
        this.whatsNextSuggestions = whatsNextSuggestions
    }

    /**
     * Replaces all search state without notifying. eSpots go into espotController before
     * positionMapper is rebuilt, and the mapper was built with that same controller.
     */
    @VisibleForTesting
    @Suppress("LongParameterList")
    fun updateData(
        searchTerm: String,
        searchType: Int,
        products: List<CartProduct>,
        eSpots: List<Espot>?,
        productSearchId: String?,
        modalityType: ModalityType,
        fulfillmentType: FulfillmentType?,
        isBroaderCategorySearch: Boolean,
        searchResultMessage: String = "",
        showClearingFiltersText: Boolean = false,
        isShoppingListErrorData: Boolean = false,
        spellCheckQuery: String = ""
    ) {

        this.searchTerm = searchTerm
        this.searchType = searchType
        // Products are replaced in place so that the instance shared with positionMapper and
        // getProductResults stays the same.
        this.products.clear()
        this.products.addAll(products)
        this.searchResultMessage = searchResultMessage
        this.modalityType = modalityType
        this.fulfillmentType = fulfillmentType
        // A null eSpot list counts as empty. eSpots are filtered against the new product count, so
        // this must run after products are refilled.
        espotController.setESpots(
            EspotController.filterInvalidEspots(
                this.products.size,
                eSpots ?: emptyList()
            ).toMutableList()
        )

        this.productSearchId = productSearchId
        this.isBroaderCategorySearch = isBroaderCategorySearch
        this.showClearingFiltersText = showClearingFiltersText
        // Rebuilds the row layout from the products, the broader-category flag, the shopping-list
        // error flag and whether spell-check applies.
        positionMapper.updateData(
            this.products,
            isBroaderCategorySearch,
            isShoppingListErrorData,
            spellCheckQuery.isNotEmpty(),
            isSpellCheckEnabled
        )
        // Stored after the mapper update. The mapper only needs the isNotEmpty flag, not the text.
        this.spellCheckQuery = spellCheckQuery
    }

    /**
     * Turns an adapter position into a product position using espotController alone, not
     * positionMapper.
     */
    override fun getItemPositionExcludingHeaders(adapterPosition: Int): Int {
        return espotController.translateToProductPosition(adapterPosition)
    }

    /**
     * Shows the no-results state and keeps the current modality and fulfillment type. Without
     * arguments the term is "" and the search type is 1.
     */
    fun setEmptyResult(
        searchTerm: String = "",
        searchType: Int = 1
    ) {
        updateDataAndNotify(
            searchTerm = searchTerm,
            searchType = searchType,
            products = emptyList(),
            eSpots = emptyList(),
            productSearchId = null,
            modalityType = this.modalityType,
            fulfillmentType = this.fulfillmentType,
            isBroaderCategorySearch = false,
            searchResultMessage = ""
        )
    }

    /** Item selected from the item list. */
    override fun onItemPressed(position: Int) {
        // A plain item tap opens details with fromViewOptions set to false.
        showItemDetails(position, false)
    }

    /** View options pressed. */
    override fun onViewOptionsPressed(position: Int) {
        // The only path that passes fromViewOptions as true.
        showItemDetails(position, true)
    }

    /** Total cart quantity pressed. */
    override fun onTotalCartQuantityPressed(position: Int) {
        // Handled the same way as an item tap.
        showItemDetails(position, false)
    }

    /** Item quantity action. */
    override fun onItemAction(cartQty: Int, position: Int, itemAction: ItemAction) {
        // Turns the adapter position into an index into products, skipping banner and other
        // non-product rows.
        val itemPosition: Int = positionMapper.getItemPosition(position)
        // Rejects indexes outside products, including negative ones, so no listener fires for a
        // non-product row.
        if (itemPosition in 0 until products.size) {
            // Only an increment notifies addToCartClickListener, and it does so before the
            // quantity changes.
            if (itemAction == ItemAction.CART_INCREMENT) {
                addToCartClickListener.invoke(cartQty)
            }
            // Every sourceView branch adjusts the quantity through productManager with the current
            // modality. Afterwards the action is reported with the product index, not the adapter
            // position.
            products.getOrNull(itemPosition)?.let { cartProduct ->
                when (sourceView) {
                    SourceView.MODIFY_ORDER ->
                        productManager.adjustQuantityOnAction(
                            cartQty,
                            itemAction,
                            product = cartProduct,
                            modalityType = this.modalityType
                        )
                    SourceView.ADD_ITEM ->
                        productManager.adjustQuantityOnAction(
                            cartQty,
                            itemAction,
                            product = cartProduct,
                            modalityType = this.modalityType
                        )
                    else ->
                        productManager.adjustQuantityOnAction(
                            cartQty,
                            itemAction,
                            product = cartProduct,
                            modalityType = this.modalityType
                        )
                }
                // Analytics receive itemPosition, the product's index among products only.
                searchResultActionHandlers.onActionButtonClicked(
                    searchTerm,
                    searchType,
                    cartProduct,
                    itemAction,
                    productSearchId,
                    itemPosition
                )
            }
        }
    }

    /**
     * Returns the product's view model for the current modality, or null when the position holds
     * no item.
     */
    override fun updateListQuantity(position: Int): ProductViewModel? {
        return positionMapper.getItem(position)?.getProductViewModel(this.modalityType)
    }

    /**
     * Passes the stored search type so the limit event is tagged with the current search.
     */
    override fun onMaxQuantityReached() {
        searchResultActionHandlers.onMaxQtyReached(searchType)
    }

    /**
     * Every row gets the padded divider, whatever its type or position.
     */
    override fun shouldShowDecoration(viewType: Int, adapterPos: Int): Boolean =
        true

    /**
     * Only affects product card holders created after this call.
     */
    fun setAuthenticated(authenticated: Boolean) {
        isAuthenticated = authenticated
    }

    /**
     * Returns the backing list itself, so its contents change whenever new data is loaded.
     */
    fun getProductResults(): List<CartProduct> {
        return products
    }

    /**
     * Replaces only the products and redraws. It does not call positionMapper.updateData or change
     * the eSpots.
     */
    fun updateData(products: List<CartProduct>) {
        this.products.clear()
        this.products.addAll(products)
        notifyDataSetChanged()
    }

    fun hasItems() = products.isNotEmpty()

    /**
     * True only on a category search page when the broader flag is set and at least one product is
     * present.
     */
    private fun isBroaderCategorySearchWithItems(): Boolean {
        return (searchPageType == SearchPageType.CATEGORY_SEARCH && (isBroaderCategorySearch && products.isNotEmpty()))
    }

    /**
     * Shared by the tap listeners. It maps the position and sends the product with
     * productSearchId, using an empty string when the ID is null.
     */
    private fun showItemDetails(position: Int, fromViewOptions: Boolean) {
        val itemPosition = positionMapper.getItemPosition(position)
        // Within bounds
        if (itemPosition < products.size) {
            // getOrNull also drops negative indexes, which the upper-bound check above lets
            // through.
            products.getOrNull(itemPosition)?.let {
                searchResultActionHandlers.onItemClicked(
                    searchTerm,
                    searchType,
                    it,
                    itemPosition,
                    productSearchId.orEmpty(),
                    fromViewOptions
                )
            }
        }
    }

    private fun bindEspot(
        holder: SearchEspotBannerViewHolder,
        position: Int
    ) {
        // The banner's index in espotController is taken from positionMapper, which accounts for
        // broader-category layout offsets.
        val actualPosition: Int = positionMapper.getPositionForBroaderCategory(position)
        // The lambda runs when the holder asks to remove its banner. It removes that eSpot from
        // the controller and then the row from the list.
        holder.bind(espotController, actualPosition) {
            // Removes the bound espot and its row when invoked by the view holder.
            val espot = espotController.eSpotForPosition(actualPosition)
            if (espot != null) {
                espotController.removeEspot(espot)
                // Uses the adapter position, while the controller lookup above uses the mapped
                // index.
                notifyItemRemoved(position)
            }
        }
    }

    /**
     * Returns the eSpot behind a banner holder, or null for any other holder.
     */
    @Suppress("MagicNumber")
    private fun getValidEspot(
        holder: RecyclerView.ViewHolder
    ) = when {
        // 3 is the espot banner view type
        holder is SearchEspotBannerViewHolder && holder.itemViewType == 3 ->
            espotController.eSpotForPosition(holder.adapterPosition)
        else -> null
    }

    /**
     * Adds or moves the what's-next row. The old position is read before the mapper update so an
     * existing row can be animated as a move.
     */
    fun insertWhatsNextAtPositionAndNotify(
        position: Int
    ) {
        val isNextVisible = positionMapper.isWhatsNext()
        val oldPosition = positionMapper.getWhatsNextPosition()
        positionMapper.updateWhatsNextSuggestions(
            shouldAdd = true,
            position = position
        )

        if (isNextVisible) {
            // If the row was already shown, it moves from its old slot to the new one instead of
            // being inserted a second time.
            notifyItemMoved(oldPosition, positionMapper.getWhatsNextPosition())
        } else {
            notifyItemInserted(positionMapper.getWhatsNextPosition())
        }
    }

    /**
     * positionMapper decides whether a change at this position should bring in the what's-next
     * row.
     */
    fun shouldUpdateWhatsNext(
        position: Int
    ) = positionMapper.shouldUpdateWhatsNext(position)

    fun getWhatsNextPosition() = positionMapper.getWhatsNextPosition()

    /**
     * Sends a coupon analytics event for the product at the mapped index. Rows without a product
     * send nothing.
     */
    override fun onCouponAnalyticsAction(position: Int, action: ProductCouponAnalyticAction) {
        val itemPosition: Int = positionMapper.getItemPosition(position)
        products.getOrNull(itemPosition)?.let { product ->
            searchResultActionHandlers.onCouponAnalyticsAction(
                searchTerm,
                searchType,
                product,
                itemPosition,
                action,
                productSearchId
            )
        }
    }

    /**
     * Toggles the coupon section for the product's upc. An out-of-range position passes null to
     * the helper.
     */
    override fun onCouponExpandCollapse(position: Int) {
        val itemPosition: Int = positionMapper.getItemPosition(position)
        // updating expand collapse boolean.
        productCardCouponExpandHelper.handleExpandCollapse(products.getOrNull(itemPosition)?.upc)

        // Rebinds the row so the card reads the new expanded state from the helper.
        notifyItemChanged(position)
    }
}

/*
 * Backs the cart screen by keeping displayed, Compose-observable state in sync with a shared
 * repository and a network caller, both inherited. The cart data lives in the repository's product
 * map. After a session refresh, a list of rows is built from it in one of two ways: a plain copy,
 * or in in-store mode a sorted list with section headers and a completed section. Quantity changes
 * are applied to the local state first and then sent through the repository. Local totals are
 * recomputed right away, and a background request then replaces them with server totals. The UI
 * reads one-shot dialog, undo and navigation events from state holders and calls back into the
 * public handlers, mainly onProductAction, onFilterSelected and the list, dialog and checkout
 * entry points.
 */
package com.dralenix.android.app.eretail.presentation.cart

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.TenantFeaturesImpl
import com.dralenix.android.app.eretail.model.LocationAddress
import com.dralenix.android.app.eretail.model.analytics.AddedProductEventData
import com.dralenix.android.app.eretail.model.response.PageDetailModule
import com.dralenix.android.app.eretail.model.response.cart.CartTotals
import com.dralenix.android.app.eretail.model.response.error.ERetailErrorResponseContainer
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.model.response.session.SessionModule
import com.dralenix.android.app.eretail.model.response.session.SessionNotification
import com.dralenix.android.app.eretail.model.substitutions.SubstitutionPreference
import com.dralenix.android.app.eretail.network.ERetailResponse
import com.dralenix.android.app.eretail.presentation.list.view.AddConfigurableProductsHandler
import com.dralenix.android.app.eretail.presentation.shared.grid.ProductAction
import com.dralenix.android.app.eretail.presentation.shared.loading.ERetailState
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageState
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule
import com.dralenix.android.app.eretail.presentation.shared.ui.DialogButton
import com.dralenix.android.app.eretail.presentation.shared.ui.DialogConfiguration
import com.dralenix.android.app.eretail.presentation.shared.ui.DialogReplaceWarning
import com.dralenix.android.app.eretail.ui.view_model.Event
import com.dralenix.android.app.eretail.ui.view_model.NotesDrawerViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.getCurrentFulfillment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Screen state holder for the cart. Almost all of its data comes from mRepo, and server calls go
 * through mCaller. Composables read the mutableStateOf fields, so setting any of them triggers
 * recomposition.
 */
class CartViewModel(viewModelDependencies: ViewModelDependencies) : NotesDrawerViewModel(viewModelDependencies) {

    init {
        // A forced refresh from the base class reruns the full first-composition sequence: local
        // totals, conflicts, then a session fetch.
        onForceRefresh = { onComposed() }
    }

    /**
     * Read on every access, so the checkout flow always sees the repository's current setting.
     */
    private val hideUpsell: Boolean
        get() = mRepo.hideUpsell

    val isOptionsMenuOpen = mutableStateOf(false)
    /**
     * Read by the list picker UI. selectListAddToCart sets it to true and selectListToAddCart sets
     * it to false before the picker opens.
     */
    var hideCreateListOption: Boolean = true
    /**
     * Set to true only after addCartToList's success callback runs.
     */
    var isAddingCartToList: Boolean = false

    /**
     * Loading state for the list picker popup, kept apart from the screen-wide state so fetching
     * lists does not blank the cart.
     */
    val popupState = mutableStateOf(LoadingAndMessageState(ERetailState.LOADED))
    val showAllListPopup = mutableStateOf(false)
    /**
     * Stays null until displayAllLists gets a successful response. A failed request leaves the
     * previous value in place.
     */
    val lists = mutableStateOf<Array<ItemListModule>?>(null)

    /**
     * Live view of the repository's cart map, keyed by product string key. The cast means the
     * repository must hold a SnapshotStateMap, or every access throws ClassCastException.
     */
    val productStateMap: SnapshotStateMap<String, MutableStateProductModule>
        get() = mRepo.cartProducts as SnapshotStateMap<String, MutableStateProductModule>

    /**
     * Rows shown on screen. In in-store mode the sort functions also insert header-only rows built
     * with headerTitle, so this list is not just products.
     */
    val products = mutableStateOf<List<MutableStateProductModule>>(emptyList())

    /**
     * Aggregate substitution flag: one of SUBSTITUTIONS_NONE, SUBSTITUTIONS_SOME or
     * SUBSTITUTIONS_ALL, as computed by getSubstitutionsFromRepo.
     */
    val isSubstitutionsEnabledForAll = mutableStateOf(SUBSTITUTIONS_SOME)

    /**
     * Key of the one row whose quantity selector is open, or null when none is. This lets
     * OPEN_QUANTITY_SELECTOR close the previous box when a different one opens.
     */
    private var openQuantityProductKey: String? = null

    val cartCount: State<Int>
        get() = mRepo.cartCount

    /**
     * Starts at zero totals so the UI has a value before the first calculation. setTotalValue
     * writes locally computed values, and getTotals then replaces them with the server's response.
     */
    val totalValue = mutableStateOf<CartTotals?>(CartTotals(0, 0))
    /**
     * Pending server-totals request. setTotalValue cancels it so a slow, older response cannot
     * overwrite a newer local total.
     */
    internal var totalsJob: Job? = null

    /**
     * A pickup location's address takes precedence over the delivery address.
     */
    val address: LocationAddress?
        get() {
            return mRepo.pickUpAddress?.locationAddress
                ?: mRepo.deliveryAddress
        }

    /**
     * Falls back from the pickup location name to the delivery address name, and then to an empty
     * string when neither is set.
     */
    val title: String
        get() {
            return (mRepo.pickUpAddress?.locationName)
                ?: mRepo.deliveryAddress?.name ?: ""
        }

    /**
     * Written by the UI. Nothing in this class reads it.
     */
    var isInStoreCompleteDialogOpen = false
    /**
     * Private state backing the showListCompleteDialog property, so reading that property from
     * composition registers an observer.
     */
    private val showListCompleteDialogState = mutableStateOf(false)
    var showListCompleteDialog: Boolean
        get() = showListCompleteDialogState.value
        set(value) {
            showListCompleteDialogState.value = value
        }

    /**
     * Navigation requests are wrapped in Event and held in state so the screen observes them. The
     * UI is expected to consume each Event once.
     */
    private val navigationEventState = mutableStateOf<Event<NavigationEvent>?>(null)
    var navigationEvent: Event<NavigationEvent>?
        get() = navigationEventState.value
        set(value) {
            navigationEventState.value = value
        }

    private var lastUndoProductName = ""
    /**
     * Quantity to restore on undo. A decrement stores one step, and REMOVE_ALL stores the full
     * quantity. onProductRemoved copies it into mLastRemovedProductContainerQuantity.
     */
    private var undoQuantity = 1.0

    /**
     * Cart products that have a positive quantity and conflict with the selected fulfillment slot.
     * A non-empty array sends checkout to the conflicts screen.
     */
    var conflicted = mutableStateOf(emptyArray<ProductModule>())
        private set
    var notifications = mutableStateOf(emptyArray<SessionNotification>())
        private set

    /**
     * Set to a new Event for each removal that can be undone. The screen uses it to offer undo,
     * which comes back as ProductAction.UNDO.
     */
    val undoEvent = mutableStateOf<Event<ProductModule>?>(null)

    /**
     * Note of the last removed item. The UNDO success callback re-attaches it to the new cart item
     * and then clears it.
     */
    private var mLatestUndoNote: String? = null

    /**
     * Current in-store sort code. onFilterSelected only ever sets it to DEFAULT_SORT, AISLE_SORT
     * or DEPARTMENT_SORT.
     */
    val selectFilterType = mutableStateOf(DEFAULT_SORT)

    /**
     * Set by addCartToList to the rows that could not be added because they are unavailable at the
     * location.
     */
    val unavailableProducts = mutableStateOf<List<MutableStateProductModule>>(emptyList())

    /**
     * Handler that asks the user to choose options for configurable products before they are
     * added. addListToCart replaces its onSelectionsDone callback on each use.
     */
    val addConfigurableProductsHandler = AddConfigurableProductsHandler(viewModelScope, mCaller) {}
    /**
     * Quantity to re-add on undo. Null means UNDO falls back to 1.0.
     */
    private var mLastRemovedProductContainerQuantity: Double? = null
    /**
     * Dialog currently shown, or null for none. Every button handler in this class sets it back to
     * null before it acts.
     */
    val dialog = mutableStateOf<DialogConfiguration?>(null)

    /**
     * Entry point for the screen's first composition. Local totals and conflicts are filled in
     * straight from the cached map so the screen has content while the session request runs.
     */
    fun onComposed() {
        setTotalValue()
        setConflicts()
        fetchProducts(ERetailState.LOADING)
    }

    /**
     * Marks the screen as loading, then fetches only once no repository actions are running.
     * Fetching while a quantity update is still in flight could return a cart without that change.
     */
    internal fun fetchProducts(initialLoadingState: ERetailState = ERetailState.LOADING) {
        state.value = LoadingAndMessageState(initialLoadingState)
        if (mRepo.areActionsRunning) {
            checkActions()
        } else {
            actuallyFetch()
        }
    }

    /**
     * Refreshes the session through the repository. A response with a parsed error goes to the
     * failure path. Anything else, including a null response, is treated as success and the cached
     * map is used.
     */
    fun actuallyFetch() {
        mRepo.updateSession { r: ERetailResponse<SessionModule>? ->
            val parsedError = r?.getParsedError()
            if (parsedError != null) {
                onGetProductFailure(parsedError)
            } else {
                useFetchedData()
            }
        }
    }

    /**
     * Rebuilds displayed rows from the refreshed map. In-store mode forces a re-sort so headers
     * and the completed section are regenerated. Otherwise the rows are a flat copy of the map
     * values. Local totals are set before the server request, and the state then flips to LOADED.
     */
    internal fun useFetchedData() {
        if (isInStoreMode) {
            onFilterSelected(selectFilterType.value, true)
        } else {
            products.value = productStateMap.values.toList()
        }
        setConflicts()
        setTotalValue()
        getTotals()
        state.value = LoadingAndMessageState(ERetailState.LOADED)
    }

    /**
     * Polls every 200 ms by launching a new coroutine each round, until the repository reports no
     * running actions, then fetches.
     */
    internal fun checkActions(count: Int = 0) {
        viewModelScope.launch {
            delay(200)
            if (mRepo.areActionsRunning) {
                checkActions(count + 1)
            } else {
                actuallyFetch()
            }
        }
    }

    /**
     * Rebuilds the conflict list from the whole cached map, not the displayed rows, so header rows
     * are never included. A null quantity counts as 0 and is skipped. Session notifications are
     * copied, with an empty array when there is no session.
     */
    private fun setConflicts() {
        val session = mRepo.session
        val products = productStateMap.values.map { it.baseProduct }
        val slot = session?.selectedOrderFulfillmentSlot
        conflicted.value = products.filter {
            (it.getQuantity() ?: 0.0) > 0 &&
                it.isConflicted(slot, slot.getCurrentFulfillment(mRepo)) != 0
        }.toTypedArray()
        notifications.value = session?.notifications ?: emptyArray()
    }

    /**
     * Computes a provisional total on the device. Zero-quantity entries left in the map after
     * removal are skipped. For example, line totals 3.5 and 4.75 sum to 8.25, which toInt
     * truncates to 8.
     */
    private fun setTotalValue() {
        // Cancels any in-flight server totals request so its response cannot replace this newer
        // local figure.
        totalsJob?.cancel()
        val cartTotals = CartTotals(0, 0)
        var total = 0.0
        productStateMap.values.forEach {
            if (it.quantity.value > 0) {
                total += it.baseProduct.getActualTotal()
            }
        }
        cartTotals.estimatedTotal = total.toInt()
        // Keeps the savings figure from the last totals object when one exists. Only when that is
        // null are per-item savings summed and truncated.
        cartTotals.savings = totalValue.value?.savings
            ?: productStateMap.values.sumOf { it.getTotalSavings() }.toInt()
        totalValue.value = cartTotals
    }

    /**
     * An expired session shows a toast and starts a new session. Every error, including that one,
     * leaves the screen in an error state whose retry reruns fetchProducts.
     */
    private fun onGetProductFailure(error: ERetailErrorResponseContainer) {
        if (error.isSessionNotFound()) {
            toast(R.string.toast_session_expired)
            createSession(false) {}
        }
        state.value = getLoadingMessageError(R.string.loading_get_cart_failed, error) {
            fetchProducts(ERetailState.LOADING)
        }
    }

    /**
     * Empties the whole cart through the repository. The first lambda handles failure and the
     * second handles success.
     */
    fun removeAllItems() {
        state.setLoadingState(true)
        mRepo.clearCart({
            state.value = getLoadingMessageError(R.string.error_emptying_cart, it) {
                fetchProducts()
            }
        }, {
            // Zeroes each displayed row right away so totals and the list drop to empty before the
            // refetch completes.
            products.value.forEach { it.setQuantity(0.0) }
            setTotalValue()
            getTotals()
            fetchProducts(ERetailState.LOADING)
        })
    }

    /**
     * Launches a server totals request and keeps its Job so setTotalValue can cancel it. The
     * result is applied on the main thread, and only a successful response replaces totalValue, so
     * a failure keeps the local figure.
     */
    private fun getTotals() {
        totalsJob = viewModelScope.launch {
            val r = mCaller.getCartTotals()
            withContext(Dispatchers.Main) {
                if (r.isSuccessful) {
                    totalValue.value = r.body()
                }
            }
        }
    }

    /**
     * Applies one substitution choice to every displayed row. A row without a cart id is sent with
     * an empty id.
     */
    fun setAllSubstitutions(checked: Boolean) {
        val subs = products.value.map {
            SubstitutionPreference(it.cartId ?: "", checked)
        }.toTypedArray()
        val mapped = subs.associateBy { it.cartItemId }
        setSubstitutions(subs)
        // Walks the whole map, not only displayed rows. Any entry whose cart id is not in the
        // submitted set is set to false, even when checked is true.
        productStateMap.values.forEach {
            productStateMap[it.key]?.setSubstitution(mapped[it.cartId]?.allowSubstitution == true)
        }
        isSubstitutionsEnabledForAll.value = if (checked) SUBSTITUTIONS_ALL else SUBSTITUTIONS_NONE
        // Saves the repository's data through storeSharedPreferencesData after the change.
        mRepo.storeSharedPreferencesData()
    }

    /**
     * Flips one product's flag, records the new value in the repository under its cart item id
     * (empty when unknown), and saves. The aggregate is recomputed from the repository afterwards,
     * even when the key was not found.
     */
    private fun toggleSubstitution(productKey: String) {
        val productState = productStateMap[productKey]
        productState?.let { product ->
            val cartItemId = product.baseProduct.cartItemId ?: ""
            mRepo.addSubstitution(cartItemId, product.toggleSubstitution())
            mRepo.storeSharedPreferencesData()
        }
        val newVal = getSubstitutionsFromRepo()
        isSubstitutionsEnabledForAll.value = newVal
    }

    fun saveInStorePreferenceData() {
        mRepo.saveInStoreCheckedProducts()
        mRepo.saveInStoreSortPreference(selectFilterType.value)
    }

    /**
     * Builds a new analytics context on every access, labelled "Cart" with a page detail of
     * "Cart".
     */
    private val addedProductEvent: AddedProductEventData
        get() {
            return AddedProductEventData(null, null, "Cart").apply {
                details = PageDetailModule("", "Cart")
            }
        }

    /**
     * Single dispatcher for row interactions. Any action first closes the options menu. Quantity
     * changes are sent through mRepo.updateItemQuantity, and local totals are recomputed right
     * after the request is issued. Each response callback refreshes server totals, and a failed
     * response puts the screen in an error state with a refetch retry.
     */
    fun onProductAction(productKey: String, action: ProductAction) {
        if (isOptionsMenuOpen.value) isOptionsMenuOpen.value = false

        when (action) {
            ProductAction.DECREMENT -> {
                val product = productStateMap[productKey]
                product?.let {
                    // Stores the size of one decrement step so undo can restore exactly what this
                    // tap removed.
                    undoQuantity = it.baseProduct.getQuantityChange(false)
                    product_removed_from_cart_event(it.baseProduct, addedProductEvent)
                    mRepo.updateItemQuantity(
                        it.baseProduct,
                        false,
                        null,
                        it.baseProduct.configurationChoices
                    ) { response ->
                        if (response != null && !response.isSuccessful) {
                            state.value = getLoadingMessageError(R.string.toast_error_remove_items, response.getParsedError()) {
                                fetchProducts()
                            }
                        }
                        getTotals()
                    }
                    // Runs once the update has been issued. When the row's quantity is at or below
                    // zero, the item counts as removed: undo is offered and it is dropped from the
                    // conflict list so checkout is not blocked by an item no longer in the cart.
                    if (it.quantity.value <= 0) {
                        onProductRemoved(it.baseProduct)
                        if (conflicted.value.any { conflict -> conflict.cartItemId == it.baseProduct.cartItemId }) {
                            conflicted.value = conflicted.value.filter { conflict ->
                                conflict.cartItemId != it.baseProduct.cartItemId
                            }.toTypedArray()
                        }
                    }
                    setTotalValue()
                }
            }
            ProductAction.INCREMENT -> {
                val product = productStateMap[productKey]
                product?.let {
                    // A weight-ordered product at its limit reports a change of 0.0, which stops
                    // the increment here.
                    val newQuantity = it.baseProduct.getQuantityChange(true)
                    if (it.baseProduct.orderByWeight && newQuantity == 0.0) {
                        toast(R.string.toast_product_reached_max_permitted_value)
                        // Non-local return out of the let lambda, which exits onProductAction
                        // entirely so no request or analytics event is sent.
                        return
                    }
                    // Only an explicit false blocks the increment. A null availability is allowed
                    // through.
                    if (it.baseProduct.isAvailableForLocation == false) {
                        toast(R.string.product_details_product_unavailable_at_store)
                        return
                    }
                    product_added_to_cart_event(it.baseProduct, addedProductEvent)
                    mRepo.updateItemQuantity(
                        it.baseProduct,
                        true,
                        null,
                        it.baseProduct.configurationChoices
                    ) { response ->
                        if (response != null && !response.isSuccessful) {
                            state.value = getLoadingMessageError(R.string.toast_error_add_items, response.getParsedError()) {
                                fetchProducts()
                            }
                        }
                        getTotals()
                    }
                    setTotalValue()
                }
            }
            ProductAction.REMOVE_ALL -> {
                val product = productStateMap[productKey]
                product?.let {
                    // Captures the full quantity and the note before removal, so undo can restore
                    // both.
                    val quantity = it.quantity.value
                    undoQuantity = quantity
                    mLatestUndoNote = it.note.value
                    if (conflicted.value.any { c -> c.cartItemId == it.baseProduct.cartItemId }) {
                        conflicted.value = conflicted.value.filter { c ->
                            c.cartItemId != it.baseProduct.cartItemId
                        }.toTypedArray()
                    }
                    product_removed_from_cart_event(it.baseProduct, addedProductEvent, quantity)
                    mRepo.updateItemQuantity(
                        it.baseProduct,
                        false,
                        quantity,
                        it.baseProduct.configurationChoices,
                    ) { response ->
                        if (response != null && !response.isSuccessful) {
                            state.value = getLoadingMessageError(R.string.toast_error_remove_items, response.getParsedError()) {
                                fetchProducts()
                            }
                        }
                        getTotals()
                    }
                    onProductRemoved(it.baseProduct)
                    setTotalValue()
                }
            }
            ProductAction.OPEN_QUANTITY_SELECTOR -> {
                // Keeps at most one quantity selector open. A different row's open box is closed
                // before this one toggles.
                if (openQuantityProductKey != productKey) {
                    openQuantityProductKey?.let {
                        productStateMap[it]?.toggleQuantityBox(false)
                    }
                }
                productStateMap[productKey]?.let {
                    it.toggleQuantityBox()
                    // Remembers the key only when the toggle left the box open. Closing the same
                    // row clears it.
                    openQuantityProductKey = if (it.isQuantityBoxOpen.value) it.key else null
                }
            }
            ProductAction.TOGGLE_SUBSTITUTION -> {
                toggleSubstitution(productKey)
            }
            ProductAction.TOGGLE_IN_STORE_CHECKBOX -> {
                val productModule = productStateMap[productKey]
                productModule?.toggleIsChecked()
                // Every remaining product in the cart has been checked off
                if (productStateMap.values.none { it.quantity.value > 0 && !it.isChecked.value && it.headerTitle == null }) {
                    showListCompleteDialog = true
                }
                // Re-sorts so the toggled row moves into or out of the completed section.
                onFilterSelected(selectFilterType.value, true)
            }
            ProductAction.UNDO -> {
                val product = productStateMap[productKey]
                product?.let {
                    product_added_to_cart_event(it.baseProduct, addedProductEvent)
                    // Re-adds the removed amount stored by onProductRemoved, or 1.0 when none was
                    // stored.
                    mRepo.updateItemQuantity(
                        it.baseProduct,
                        true,
                        mLastRemovedProductContainerQuantity ?: 1.0,
                        it.baseProduct.configurationChoices,
                    ) { response ->
                        if (response != null && !response.isSuccessful) {
                            state.value = getLoadingMessageError(R.string.toast_error_add_items, response.getParsedError()) {
                                fetchProducts()
                            }
                        } else {
                            mLatestUndoNote?.let { note ->
                                mRepo.getCartItemId(it.baseProduct)?.let { this.addCartNote(it, note) }
                            }
                            mLatestUndoNote = null
                            mLastRemovedProductContainerQuantity = null
                            // In-store mode re-sorts with headers. Otherwise the flat list is
                            // rebuilt only when its size no longer matches the map.
                            if (isInStoreMode) {
                                onFilterSelected(selectFilterType.value, true)
                            } else if (products.value.size != productStateMap.values.size) {
                                products.value = productStateMap.values.toList()
                            }
                            val session = session
                            val slot = session?.selectedOrderFulfillmentSlot
                            // Adds the restored item back to the conflict list when it conflicts
                            // with the current slot. This mirrors the pruning done when it was
                            // removed.
                            if (it.baseProduct.isConflicted(
                                    slot,
                                    session?.selectedOrderFulfillmentSlot.getCurrentFulfillment(mRepo)
                                ) != 0
                            ) {
                                conflicted.value += it.baseProduct
                            }
                        }
                        getTotals()
                    }
                    // Copies the stored undo note onto the row's local state so the note shows on
                    // screen without waiting for the server.
                    it.setNote(mLatestUndoNote)
                    setTotalValue()
                }
            }
            else -> {}
        }
    }

    /**
     * Runs in a coroutine. The undo event is set to null first and a new Event is set 200 ms
     * later, so repeated removals come through as separate state changes.
     */
    private fun onProductRemoved(product: ProductModule) {
        viewModelScope.launch {
            undoEvent.value = null
            delay(200)
            // Drops price-change notifications that point at the removed cart item.
            notifications.value = notifications.value.filter {
                it.cartItemChangedPriceConfig?.cartItemId != product.cartItemId
            }.toTypedArray()
            // Clears the cart id and zeroes the quantity instead of deleting the entry, so the
            // same map entry can be reused on undo.
            productStateMap[product.convertToStringKey()]?.updateCartId(null)
            productStateMap[product.convertToStringKey()]?.setQuantity(0.0)
            // Undo data is recorded and offered unless the product is explicitly unavailable at
            // the location. A null availability still offers undo.
            if (product.isAvailableForLocation != false) {
                // Overwrites any note captured earlier by REMOVE_ALL with the product's own user
                // note.
                mLatestUndoNote = product.userNote()
                mLastRemovedProductContainerQuantity = undoQuantity
                lastUndoProductName = product.name
                undoEvent.value = Event(product)
            }
            if (isInStoreMode) {
                onFilterSelected(selectFilterType.value, true)
            }
        }
    }

    /**
     * Unknown codes fall back to DEFAULT_SORT, so for example 99 sorts as 20. Rows are rebuilt
     * only when the sort changes or forceRefresh is set, which every internal caller passes to
     * pick up check or quantity changes.
     */
    fun onFilterSelected(type: Int, forceRefresh: Boolean = false) {
        val sort = if (type in listOf(DEFAULT_SORT, DEPARTMENT_SORT, AISLE_SORT)) {
            type
        } else {
            DEFAULT_SORT
        }
        if (selectFilterType.value != sort || forceRefresh) {
            selectFilterType.value = sort
            orderArrayProducts(sort)
        }
    }

    /**
     * The default order keeps the map's iteration order: unchecked rows first, then a
     * COMPLETED_ITEMS header when anything is checked, then the checked rows. Rows with a quantity
     * of 0 or less are filtered out at the end.
     */
    private fun orderArrayProducts(filter: Int) {
        if (filter == AISLE_SORT) {
            sortByAisle()
        } else if (filter == DEPARTMENT_SORT) {
            sortByDepartment()
        } else {
            val unChecked = productStateMap.values.filter { !it.isChecked.value }
            val isChecked = productStateMap.values.filter { it.isChecked.value }
            val updated = mutableListOf<MutableStateProductModule>()
            unChecked.forEach { updated.add(it) }
            if (isChecked.isNotEmpty()) {
                updated.add(MutableStateProductModule(headerTitle = COMPLETED_ITEMS))
            }
            isChecked.forEach { updated.add(it) }
            products.value = updated.filter {
                it.quantity.value > 0
            }.toList()
        }
    }

    /**
     * Groups unchecked, in-cart products under one header per aisle, then adds a completed
     * section. A missing or empty location goes under the NULL_DEPARTMENT_OR_AISLE sentinel.
     */
    private fun sortByAisle() {
        val cartProducts = productStateMap.values.toMutableList()
        val products = cartProducts
            .filter { it.quantity.value > 0 }

        val locations = products.map {
            it.baseProduct.inStoreLocation?.ifEmpty { NULL_DEPARTMENT_OR_AISLE } ?: NULL_DEPARTMENT_OR_AISLE
        }.toCollection(mutableSetOf()).sortedBy { it }

        val updated = mutableListOf<MutableStateProductModule>()

        locations.forEach { location ->
            val unChecked = products.filter {
                val aisleMatch = if (location == NULL_DEPARTMENT_OR_AISLE) {
                    it.baseProduct.inStoreLocation.isNullOrEmpty()
                } else {
                    it.baseProduct.inStoreLocation == location
                }
                aisleMatch && !it.isChecked.value
            }
            // An aisle whose products are all checked gets no header. Its products show up only in
            // the completed section.
            if (unChecked.isNotEmpty()) {
                updated.add(MutableStateProductModule(headerTitle = location))
            }
            unChecked.forEach {
                updated.add(it)
            }
        }

        val isChecked = products.filter { it.isChecked.value }

        if (isChecked.isNotEmpty()) {
            updated.add(MutableStateProductModule(headerTitle = COMPLETED_ITEMS))
        }

        isChecked.forEach {
            updated.add(it)
        }
        this.products.value = updated.toList()
    }

    /**
     * Same grouping as sortByAisle, but keyed on the first department's name. Departments are not
     * sorted. The set keeps the order in which each first appears in the map.
     */
    private fun sortByDepartment() {
        val cartProducts = productStateMap.values.toMutableList()
        val products = cartProducts
            .filter { it.quantity.value > 0 }

        val departments = products.map {
            it.baseProduct.department?.firstOrNull()?.name?.ifEmpty { NULL_DEPARTMENT_OR_AISLE } ?: NULL_DEPARTMENT_OR_AISLE
        }.toCollection(mutableSetOf())

        val updated = mutableListOf<MutableStateProductModule>()

        departments.forEach { department ->
            val unChecked = products.filter {
                val departmentMatch = if (department == NULL_DEPARTMENT_OR_AISLE) {
                    // Matches products with no department list, an empty list or an empty first
                    // name to the sentinel group.
                    it.baseProduct.department?.firstOrNull()?.name.isNullOrEmpty()
                } else {
                    it.baseProduct.department?.firstOrNull()?.name == department
                }
                departmentMatch && !it.isChecked.value
            }
            if (unChecked.isNotEmpty()) {
                updated.add(MutableStateProductModule(headerTitle = department))
            }
            unChecked.forEach {
                updated.add(it)
            }
        }

        // Every checked product goes here whatever its department, so each product appears exactly
        // once in the result.
        val isChecked = products.filter {
            it.isChecked.value == true
        }
        if (isChecked.isNotEmpty()) {
            updated.add(MutableStateProductModule(headerTitle = COMPLETED_ITEMS))
        }
        isChecked.forEach {
            updated.add(it)
        }
        this.products.value = updated.toList()
    }

    /**
     * Marks every displayed row checked, header rows included, then shows the completion dialog
     * and regroups so everything moves to the completed section.
     */
    fun checkAllItems() {
        products.value.forEach { it.setIsChecked(true) }
        showListCompleteDialog = true
        onFilterSelected(selectFilterType.value, true)
    }

    fun uncheckAllItems() {
        products.value.forEach { it.setIsChecked(false) }
        onFilterSelected(selectFilterType.value, true)
    }

    /**
     * When opening, the aggregate substitution flag is refreshed from the repository so the menu
     * shows the current state.
     */
    fun toggleIsMenuOpen() {
        if (!isOptionsMenuOpen.value) {
            isSubstitutionsEnabledForAll.value = getSubstitutionsFromRepo()
        }
        isOptionsMenuOpen.value = !isOptionsMenuOpen.value
    }

    /**
     * Opens the list picker in a loading state and fetches lists with the type argument "product".
     * The popup moves to LOADED on both success and failure. A failure simply keeps the previous
     * lists.
     */
    internal fun displayAllLists() {
        isOptionsMenuOpen.value = false
        showAllListPopup.value = true
        popupState.value = LoadingAndMessageState(ERetailState.LOADING)
        viewModelScope.launch {
            val response = mCaller.getLists(null, "product")
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    lists.value = response.body()?.itemListModules
                }
                popupState.value = LoadingAndMessageState(ERetailState.LOADED)
            }
        }
    }

    fun selectListAddToCart() {
        hideCreateListOption = true
        displayAllLists()
    }

    @VisibleForTesting
    internal fun openAddToCartDialog(addList: () -> Unit) {
        // Confirmation for copying a list into the cart. The primary button runs addList directly.
        dialog.value = DialogConfiguration(
            headerId = R.string.view_list_send_to_cart,
            subHeaderId = R.string.list_dialog_selected_items_will_be_added,
            primaryButton = DialogButton(
                R.string.view_list_send_to_cart,
            ) {
                addList()
            },
            secondaryButtonId = DialogButton(
                R.string.list_dialog_replace_cart,
                if (cartCount.value > 0) {
                    {
                        // Clears the current dialog before opening the replace confirmation in its
                        // place.
                        viewModelScope.launch {
                            dialog.value = null
                            onReplaceCartClicked(addList)
                        }
                    }
                } else null,
            ),
            isInStore = isInStoreMode,
            warningMessage = {
                if (cartCount.value > 0) {
                    DialogReplaceWarning(
                        cartCount.value,
                        isInStoreMode,
                    )
                }
            },
        )
    }

    /**
     * Second-step confirmation for replacing the cart. It cannot be dismissed, so the user must
     * answer Yes or No.
     */
    @VisibleForTesting
    internal fun onReplaceCartClicked(addList: () -> Unit) {
        val config = DialogConfiguration(
            headerId = R.string.list_dialog_replace_cart,
            subHeaderId = R.string.list_dialog_replace_cart_confirm,
            subHeaderView = {
                DialogReplaceWarning(
                    mRepo.cartCount.value,
                    isInStoreMode,
                )
            },
            primaryButton = DialogButton(R.string.YES) {
                // Adds the list only after clearing succeeds. On failure the dialog closes and the
                // error retry reopens this confirmation.
                mRepo.clearCart(
                    { error ->
                        dialog.value = null
                        state.value = getLoadingMessageError(R.string.error_emptying_cart, error) {
                            onReplaceCartClicked(addList)
                        }
                    },
                    { addList() },
                )
            },
            secondaryButtonId = DialogButton(R.string.NO) {
                dialog.value = null
            },
            isInStore = isInStoreMode,
            isDismissible = false,
        )
        dialog.value = config
    }

    /**
     * Loads a list, turns its products into cart products, and asks for configuration choices when
     * needed before the add-to-cart confirmation. Only the last module's product items are used. A
     * missing body gives an empty list.
     */
    fun addListToCart(id: String, name: String) {
        state.value = LoadingAndMessageState(ERetailState.LOADING)
        showAllListPopup.value = false
        viewModelScope.launch {
            val r = mCaller.getList(id)
            val list = r.body()?.itemListModules?.lastOrNull()?.items?.productItems ?: arrayOf()
            val products = list.map { getMutableProduct(it).baseProduct }
            // An empty list shows a toast and stops the loading state without opening any dialog.
            if (products.isEmpty()) {
                toast(R.string.cart_empty_list_title)
                state.setLoadingState(false)
            } else {
                // Set before prompting, so the add dialog opens after the configuration step or
                // straight away when nothing needs configuring. Each product is then added on its
                // own request, and every response refreshes server totals.
                addConfigurableProductsHandler.onSelectionsDone = {
                    openAddToCartDialog {
                        dialog.value = null
                        products.forEach { product ->
                            mRepo.updateItemQuantity(product, true, null, product.configurationChoices) {
                                getTotals()
                            }
                        }
                    }
                }
                state.value = LoadingAndMessageState(ERetailState.LOADED)
                // When configurable products are present, the handler takes over and the coroutine
                // ends here.
                if (addConfigurableProductsHandler.promptForConfigurationsIfHasConfigurables(products.toList())) {
                    return@launch
                } else {
                    addConfigurableProductsHandler.onSelectionsDone()
                }
            }
        }
    }

    fun selectListToAddCart() {
        hideCreateListOption = false
        displayAllLists()
    }

    /**
     * Adds the cart's available products to a saved list and records the unavailable ones. Both
     * passes de-duplicate by product id, and the first row seen for an id decides the result. A
     * product whose availability is null is counted in neither group.
     */
    fun addCartToList(id: String, name: String) {
        val itemsVisited = mutableSetOf<String>()
        val unavailableItems = products.value.filter {
            if (itemsVisited.contains(it.baseProduct.productId)) {
                false
            } else {
                itemsVisited.add(it.baseProduct.productId)
                it.baseProduct.isAvailableForLocation == false && it.quantity.value > 0
            }
        }
        // Cleared so the second pass can visit every product id again.
        itemsVisited.clear()
        val cartProducts = products.value.filter {
            if (itemsVisited.contains(it.baseProduct.productId)) {
                false
            } else {
                itemsVisited.add(it.baseProduct.productId)
                it.quantity.value > 0 && it.baseProduct.isAvailableForLocation == true
            }
        }
        val arrayCopy = cartProducts.map { it.baseProduct.productId }.toTypedArray()

        showAllListPopup.value = false

        addProductsToList(
            id,
            arrayCopy,
        ) {
            isAddingCartToList = true
            unavailableProducts.value = unavailableItems
            // Toast arguments are the added count, the total count and the list name. For example,
            // 3 available and 1 unavailable gives "3", "4" and the name.
            toast(
                R.string.toast_added_to_list,
                arrayOf(
                    arrayCopy.count().toString(),
                    (arrayCopy.size + unavailableItems.size).toString(),
                    name,
                )
            )
        }
    }

    /**
     * Ids of displayed rows that are available at the location and in the cart. Unlike
     * addCartToList, duplicates are kept.
     */
    fun getCartProductIdsArray(): Array<String> {
        return products.value.filter {
            it.baseProduct.isAvailableForLocation == true && it.quantity.value > 0
        }.map { it.baseProduct.productId }.toTypedArray()
    }

    /**
     * An empty repository list or one with no true values gives NONE. All true gives ALL. A mix
     * such as [true, false] gives SOME. A null allowSubstitution counts as not true.
     */
    fun getSubstitutionsFromRepo(): Int {
        val subs = mRepo.substitutions
        if (subs.isEmpty()) {
            return SUBSTITUTIONS_NONE
        } else if (!subs.any { it.allowSubstitution == true }) {
            return SUBSTITUTIONS_NONE
        } else if (subs.all { it.allowSubstitution == true }) {
            return SUBSTITUTIONS_ALL
        }
        return SUBSTITUTIONS_SOME
    }

    fun hideListComplete() {
        showListCompleteDialog = false
        isOptionsMenuOpen.value = false
    }

    /**
     * Routes checkout. In-store sessions without conflicts only get a toast. Any conflict goes to
     * the conflicts screen first. A first-time pickup user who has not changed location sees a
     * disclaimer listing the pickup address. Otherwise the flow goes to last-minute items, or
     * straight to the checkout flow when upsell is hidden or the fake delivery mode flag is set.
     */
    fun onCheckoutButtonClick() {
        val hasConflicts = conflicted.value.isNotEmpty()
        if (sessionIsInStore && !hasConflicts) {
            toast(R.string.toast_checkout_instore_warning)
        } else if (!hasConflicts) {
            mAnalytics2.checkout_started(products.value.map { it.baseProduct }.toTypedArray(), totalValue.value, session?.currentLocation)
            if (!TenantFeaturesImpl.FAKE_DELIVERY_MODE) {
                // Shown only for pickup sessions when the user has neither seen the disclaimer nor
                // changed location.
                val showExtraPopup = mRepo.sessionIsPickup &&
                    !mRepo.prefs.getUserSeenPickupChangeDisclaimer() && !mRepo.prefs.getUserHasChangedLocation()
                if (showExtraPopup) {
                    val pickupAddress = mRepo.pickUpAddress
                    if (pickupAddress != null) {
                        var message = ""
                        if (!pickupAddress.locationName.isNullOrEmpty()) {
                            message += pickupAddress.locationName + "\n"
                        }
                        if (!pickupAddress.locationAddress?.address1.isNullOrEmpty()) {
                            message += pickupAddress.locationAddress?.address1 + "\n"
                        }
                        // The city line is added only when city, state and postal code are all
                        // present. For example, one city, state and postal code give "City, ST
                        // 12345".
                        if (!pickupAddress.locationAddress?.city.isNullOrEmpty() &&
                            !pickupAddress.locationAddress?.state.isNullOrEmpty() &&
                            !pickupAddress.locationAddress?.postalCode.isNullOrEmpty()
                        ) {
                            message += pickupAddress.locationAddress?.city + ", " + pickupAddress.locationAddress?.state + " " + pickupAddress.locationAddress?.postalCode
                        }
                        // When no address parts were available, the dialog is skipped and the user
                        // goes straight to last-minute items.
                        if (message.isNotEmpty()) {
                            dialog.value = DialogConfiguration(
                                headerId = R.string.cart_dialog_pickup_location_change_title,
                                subHeaderText = message,
                                primaryButton = DialogButton(
                                    R.string.cart_dialog_pickup_location_change_disclaimer_pos_button,
                                ) {
                                    // Both buttons record that the disclaimer was seen, so it is
                                    // not shown on later checkouts. They differ only in where they
                                    // navigate.
                                    mRepo.prefs.setUserSeenPickupChangeDisclaimer(true)
                                    dialog.value = null
                                    navigationEvent = Event(NavigationEvent.NAVIGATE_TO_LAST_MINUTE)
                                },
                                secondaryButtonId = DialogButton(
                                    R.string.cart_dialog_pickup_location_change_disclaimer_neg_button,
                                ) {
                                    mRepo.prefs.setUserSeenPickupChangeDisclaimer(true)
                                    dialog.value = null
                                    navigationEvent = Event(NavigationEvent.NAVIGATE_TO_FULFILLMENT)
                                },
                                isDismissible = false,
                            )
                        } else {
                            navigationEvent = Event(NavigationEvent.NAVIGATE_TO_LAST_MINUTE)
                        }
                    } else {
                        navigationEvent = Event(NavigationEvent.NAVIGATE_TO_LAST_MINUTE)
                    }
                } else if (hideUpsell) {
                    checkoutDialog()
                } else {
                    navigationEvent = Event(NavigationEvent.NAVIGATE_TO_LAST_MINUTE)
                }
            } else {
                checkoutDialog()
            }
        } else {
            navigationEvent = Event(NavigationEvent.NAVIGATE_TO_CONFLICTS)
        }
    }

    /**
     * In fake delivery mode the user confirms in a non-dismissible dialog before going to
     * checkout. Otherwise checkout opens directly.
     */
    private fun checkoutDialog() {
        if (TenantFeaturesImpl.FAKE_DELIVERY_MODE) {
            dialog.value = DialogConfiguration(
                headerId = R.string.dialog_place_delivery_order,
                subHeaderId = R.string.dialog_check_out_message,
                primaryButton = DialogButton(R.string.dialog_proceed) {
                    dialog.value = null
                    navigationEvent = Event(NavigationEvent.NAVIGATE_TO_CHECKOUT)
                },
                secondaryButtonId = DialogButton(R.string.CANCEL) {
                    dialog.value = null
                },
                isDismissible = false,
            )
        } else {
            navigationEvent = Event(NavigationEvent.NAVIGATE_TO_CHECKOUT)
        }
    }

    fun onPriceUpdatesClicked() {
        navigationEvent = Event(NavigationEvent.NAVIGATE_TO_PRICE_UPDATES)
    }

    /**
     * Destinations the screen can be sent to through navigationEvent.
     */
    enum class NavigationEvent {
        NAVIGATE_TO_FULFILLMENT,
        NAVIGATE_TO_LAST_MINUTE,
        NAVIGATE_TO_CHECKOUT,
        NAVIGATE_TO_CONFLICTS,
        NAVIGATE_TO_PRICE_UPDATES,
    }

    companion object {
        /**
         * Sentinel grouping key for products without an aisle or department. It is also shown as
         * that group's header title.
         */
        const val NULL_DEPARTMENT_OR_AISLE = "null"
        /**
         * Header title of the section holding checked-off items.
         */
        const val COMPLETED_ITEMS = "completed"
        /**
         * Sort codes accepted by onFilterSelected. Any other value is replaced by DEFAULT_SORT.
         */
        const val DEFAULT_SORT = 20
        const val DEPARTMENT_SORT = 22
        const val AISLE_SORT = 21
        /**
         * Values for isSubstitutionsEnabledForAll, as returned by getSubstitutionsFromRepo.
         */
        const val SUBSTITUTIONS_NONE = 0
        const val SUBSTITUTIONS_SOME = 1
        const val SUBSTITUTIONS_ALL = 2
    }
}

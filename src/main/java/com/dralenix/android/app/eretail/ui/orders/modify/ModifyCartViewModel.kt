/*
 * Backs a screen for changing an existing order: it loads the order, turns its items into editable
 * rows and collects per-item edits (quantity, note, substitution flag) into a pending update list
 * that is priced and later submitted. getProducts fetches the order, copySummary derives the
 * status code and button state and keeps a baseline copy of the first loaded summary, and
 * parseComplete places substitution rows right after the items they belong to. Edits from
 * onProductAction, saveNotes and toggleSubstitution all pass through updateList, which compares
 * each edit with the baseline, keeps only differing items in mUpdateList, resets the button and
 * asks for a new preview total. updateListCall, cancelOrder and addAllItems send the edits, a
 * cancellation or a re-add of items to the cart, and report back through loading state, LiveData
 * events, toasts and a dialog.
 */
package com.dralenix.android.app.eretail.ui.orders.modify

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.request.cart.AddProductRequestBody
import com.dralenix.android.app.eretail.model.request.order.UpdateOrderItemObject
import com.dralenix.android.app.eretail.model.response.order.InStoreOrderDetailsModule
import com.dralenix.android.app.eretail.model.response.order.InStoreProductModule
import com.dralenix.android.app.eretail.model.response.order.OrderDetailsModule
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.network.ERetailCallerMaster
import com.dralenix.android.app.eretail.network.ERetailResponse
import com.dralenix.android.app.eretail.presentation.shared.grid.ProductAction
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule
import com.dralenix.android.app.eretail.presentation.shared.ui.DialogButton
import com.dralenix.android.app.eretail.presentation.shared.ui.DialogConfiguration
import com.dralenix.android.app.eretail.ui.orders.OrderStateHelper
import com.dralenix.android.app.eretail.ui.view_model.Event
import com.dralenix.android.app.eretail.ui.view_model.NotesDrawerViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.isAuthError
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ModifyCartViewModel(
    viewModelDependencies: ViewModelDependencies
) : NotesDrawerViewModel(viewModelDependencies) {

    /**
     * Status code from OrderStateHelper, set in copySummary; it is compared against 3 and 5 to
     * pick the button and whether notes are editable, and it holds 8 until an order has been
     * loaded.
     */
    var mState = 8

    var mHasQuantityUpdate = false

    /**
     * Current order; its orderId is what getProducts fetches, so it must be set before getProducts
     * is called.
     */
    var mOrderSummary: OrderDetailsModule? = null
    /**
     * Baseline that updateList compares edits against; it is written only when still null, so
     * reloads keep the first loaded snapshot.
     */
    var mOriginalSummary: OrderDetailsModule? = null
    /**
     * Pending edits, at most one entry per orderItemId, because updateList overwrites an existing
     * entry instead of adding a second one.
     */
    private var mUpdateList: ArrayList<UpdateOrderItemObject> = arrayListOf()
    var mInStoreDetails: InStoreOrderDetailsModule? = null

    /**
     * Written only by copySummary, updateList and displayInStoreProducts.
     */
    var buttonState by mutableStateOf(ModifyButtonStates.ADD_TO_ORDER)
        private set

    /**
     * Becomes true once displayInStoreProducts has stored a non-null product array.
     */
    fun isInStore() = inStoreProducts.value != null

    /**
     * Product most recently dropped to zero, with its base quantity reset to the value before the
     * drop so that UNDO can restore it.
     */
    var undoEvent: Event<ProductModule>? by mutableStateOf(null)

    private val _updateListResponseLiveData =
        MutableLiveData<Event<ERetailResponse<String>>>()
    val updateListResponseLiveData: LiveData<Event<ERetailResponse<String>>>
        get() = _updateListResponseLiveData

    private val _cancelOrderResponseLiveData =
        MutableLiveData<Event<ERetailResponse<String>>>()
    val cancelOrderResponseLiveData: LiveData<Event<ERetailResponse<String>>>
        get() = _cancelOrderResponseLiveData

    /**
     * Keeps the placeholder until a preview succeeds; failed previews leave the last shown value
     * in place.
     */
    val totalUpdate = mutableStateOf("?.??")

    /**
     * A missing summary or orderId falls back to an empty id; on a non-auth failure the error's
     * retry action simply calls getProducts again.
     */
    fun getProducts() {
        state.setLoadingState(true)
        viewModelScope.launch {
            val result = mCaller.getOrderDetails(orderId = mOrderSummary?.orderId ?: "")
            if (result.isSuccessful) {
                mOrderSummary = result.body()
                // Runs before parseComplete so that membership items are removed and tempQuantity
                // is set on the same products the rows are built from.
                copySummary()
                // getTempMutable reuses a cached row whose key matches, so a reload keeps the
                // quantity, note and flag the user has already changed.
                orderedProducts.value = parseComplete().map { getTempMutable(it) }
                orderDetails.value = mOrderSummary
                state.setLoadingState(false)
            } else if (result.errorCode().isAuthError) {
                onAuthError()
            } else {
                state.setLoadingMessageError(R.string.loading_get_products, result.parsedError) {
                    getProducts()
                }
            }
        }
    }

    fun copySummary() {
        val statusHelper = OrderStateHelper()
        // The forced unwraps require the response to carry a status and a fulfillment type.
        mState = statusHelper.getAppropriateStatus(
            status = mOrderSummary!!.status!!,
            type = mOrderSummary!!.fulfillments!!.fulfillmentType!!,
            cancellationRequest = mOrderSummary!!.cancellationRequest
        )
        // Example: status 6 gives ADD_ALL_ORDER_ITEMS, 3 to 5 hide the button, and 0 to 2 give
        // ADD_TO_ORDER.
        buttonState = when {
            mState > 5 -> ModifyButtonStates.ADD_ALL_ORDER_ITEMS
            mState >= 3 -> ModifyButtonStates.BUTTON_HIDDEN
            else -> ModifyButtonStates.ADD_TO_ORDER
        }

        mOrderSummary?.products =
            mOrderSummary?.products?.filter { productModule -> !productModule.isMembership() }
                ?.toTypedArray() ?: arrayOf()
        if (mOriginalSummary == null) {
            // The Gson round trip serializes and parses the summary, so the baseline summary is a
            // separate object from mOrderSummary.
            mOriginalSummary =
                Gson().fromJson(
                    Gson().toJson(
                        mOrderSummary,
                        OrderDetailsModule::class.java
                    ), OrderDetailsModule::class.java
                )
            mOriginalSummary?.products =
                mOrderSummary?.products?.filter { productModule -> !productModule.isMembership() }
                    ?.toTypedArray() ?: arrayOf()
        }
        mOrderSummary?.products?.forEach {
            // Ordered units take priority; getQuantity is used only when the order carries no
            // ordered quantity.
            it.tempQuantity = (
                it.orderedQuantity?.units ?: it.getQuantity()
            )
            it.isModifyCartInProgress = true
        }
        // Prices whatever mUpdateList holds at this moment.
        getOrderPreviewTotal()
    }

    private fun getOrderPreviewTotal() {
        // The array is copied before launching, so edits made while the request is in flight do
        // not alter this request.
        val array = mUpdateList.toTypedArray()
        viewModelScope.launch {
            val response = mCaller.previewOrderTotal(
                mOrderSummary!!.orderId!!,
                updateRequest = array
            )
            if (response.isSuccessful) {
                // The body is divided by 100 and shown as US currency; for example a body of
                // "1999" becomes 19.99 and displays as "$19.99".
                totalUpdate.value = NumberFormat.getCurrencyInstance(Locale.US)
                    .format(response.body()!!.toDouble() / 100)
            }
        }
    }

    /**
     * Submits every pending edit in one call; the second and third arguments are sent as null and
     * an empty array.
     */
    fun updateListCall() {
        state.setLoadingState(true)
        // Null notes are replaced with empty strings before the array is built.
        mUpdateList.forEach { if (it.customerNote == null) it.customerNote = "" }
        val array = mUpdateList.toTypedArray()
        viewModelScope.launch {
            val response = (mCaller as ERetailCallerMaster).updateOrderFulfillment(
                mOrderSummary!!.orderId!!,
                null,
                arrayOf(),
                array
            )
            if (response.isSuccessful) {
                mRepo.refreshScreen(mutableSetOf(5))
                // Success and ordinary failure both post an event so the observer can react, while
                // an auth error posts nothing and goes to onAuthError.
                _updateListResponseLiveData.postValue(
                    Event(response)
                )
            } else if (response.errorCode().isAuthError) {
                onAuthError()
            } else {
                _updateListResponseLiveData.postValue(Event(response))
                // Tapping the error only clears the loading state; no retry is offered.
                state.setLoadingMessageError(
                    defaultErrorStrId = R.string.loading_order_update_products_failed,
                    errorResponseContainer = response.parsedError,
                    onClick = { state.setLoadingState(false) }
                )
            }
        }
    }


    val orderDetails = mutableStateOf(null as OrderDetailsModule?)
    /**
     * Grouped rows from parseComplete; isNextProductSame reads neighbouring entries of this list.
     */
    val orderedProducts = mutableStateOf(emptyList<MutableStateProductModule>())


    /**
     * Re-adds the order's items to the cart, reducing each requested quantity by what
     * mRepo.cartProducts already holds for that product key.
     */
    fun addAllItems() {
        state.setLoadingState(true)
        viewModelScope.launch {

            val filteredProducts =
                mOrderSummary?.products?.filter { it.getFilledState() < 21 }?.toTypedArray() ?: arrayOf()

            val replacements = arrayListOf<MutableStateProductModule>()
            val array = arrayListOf<AddProductRequestBody>()
            filteredProducts.forEach {
                val temp = mRepo.cartProducts[it.convertToStringKey()]
                // Example: a weighed item ordered at 2.0 with 0.5 already in the cart asks for
                // 1.5, and with 3.0 in the cart maxOf keeps the request at 0.0 rather than a
                // negative amount.
                val changeQuantity =
                    if (it.orderByWeight && temp?.baseProduct?.getQuantityChange(true) == 0.0) {
                        replacements.add(temp)
                        return@forEach
                    } else if (temp != null && it.orderByWeight) {
                        maxOf((it.getQuantity() ?: 0.0) - temp.quantity.value, 0.0)
                    } else {
                        // Otherwise the cart entry's step is used, or, for a product not in the
                        // cart, its full quantity when weighed and its own step when not.
                        temp?.baseProduct?.getQuantityChange(true)
                            ?: (if (it.orderByWeight) it.getQuantity() ?: 0.0 else it.getQuantityChange(
                                true
                            ))
                    }
                array.add(AddProductRequestBody(productId = it.productId, quantity = changeQuantity, configurationChoices = it.configurationChoices))

            }

            val master = mCaller as ERetailCallerMaster

            var response = master.addProductsToCart(array.toTypedArray())
            // A 409 code skips the retry; any other failure removes each product named by an
            // error's referentId, lists it as a replacement and retries once with the remaining
            // products.
            if (!response.isSuccessful && response.errorCode() != 409) {
                // Drop the rejected products and retry with the rest
                val errors = response.parsedError?.errorResponse?.error?.errors
                errors?.forEach { error ->
                    val pe = filteredProducts.find { pe -> pe.productId == error.referentId }
                    if (pe != null) replacements.add(
                        MutableStateProductModule(pe)
                    )
                    array.removeAll { item -> item.productId == error.referentId }
                }
                response = master.addProductsToCart(array.toTypedArray())
            }
            // If every product was removed, the array is empty and the result is treated as
            // success, so the dialog still appears.
            if (!response.isSuccessful && array.isNotEmpty()) {
                if (response.errorCode() == 409) {
                    // A 409 code adds a toast on top of the error message.
                    toast(R.string.toast_error_add_items_max)
                }
                state.setLoadingMessageError(
                    defaultErrorStrId = R.string.toast_error_add_items,
                    errorResponseContainer = response.parsedError
                )
            } else {
                state.setLoadingState(false)

                dialog.value = DialogConfiguration(
                    headerId = R.string.checkout_item_modify_add_items_to_cart_message,
                    icon = R.drawable.ic_check_order_progress_vd,
                    primaryButton = DialogButton(R.string.OK) {
                        // Tapping OK moves the collected replacements into unavailableProducts and
                        // closes the dialog.
                        unavailableProducts.value = replacements
                        dialog.value = null
                    }
                )
            }
        }
    }

    /**
     * Example: an item ordered at 2 changed to 1 is added; changed back to 2 with the same note
     * and flag it is removed again, and an empty list restores ADD_TO_ORDER.
     */
    private fun updateList(obj: UpdateOrderItemObject) {
        val original = mOriginalSummary?.products?.find { it.orderItemId == obj.orderItemId }
        val contains = mUpdateList.indexOfFirst { it.orderItemId == obj.orderItemId }
        // An item missing from the baseline never counts as equal, so its edit is always kept.
        val hasQuantity = original?.getQuantity() == obj.quantity
        val isEqualOriginal =
            (hasQuantity && ((original!!.userNote() ?: "") == (obj.customerNote ?: "") && original.isSubstitutionAllowed == obj.isSubstitutionAllowed))
        if (isEqualOriginal) {
            if (contains > -1 && contains < mUpdateList.size) {
                mUpdateList.removeAt(contains)
            }
        } else if (contains == -1) {
            mUpdateList.add(obj)
        } else {
            mUpdateList[contains].customerNote = obj.customerNote ?: ""
            mUpdateList[contains].quantity = obj.quantity
            mUpdateList[contains].isSubstitutionAllowed = obj.isSubstitutionAllowed
        }
        // Statuses up to 3 update the button; CANCEL_ORDER is chosen when every cached row, not
        // only the edited one, is at zero.
        if(mState <= 3) {
            buttonState =
                if (mUpdateList.isEmpty()) ModifyButtonStates.ADD_TO_ORDER
                else if (tempMutable.all { it.quantity.value == 0.0 }) ModifyButtonStates.CANCEL_ORDER
                else ModifyButtonStates.UPDATE_ORDER

        }
        getOrderPreviewTotal()
    }

    /**
     * Main items come first, each followed by its secondary rows; a substitute, or a copy of a
     * partly fulfilled item, becomes a secondary row marked with properProduct false.
     */
    private fun parseComplete(): ArrayList<ProductModule> {
        val products = mOrderSummary?.products ?: arrayOf()
        val finalProducts = arrayListOf<ProductModule>()
        val performSubProcess = arrayListOf<ProductModule>()
        products.forEach {
            if (it.substitutedOrderItemId != null) {
                val completed = ProductModule(it, null)
                completed.properProduct = false
                performSubProcess.add(completed)
            } else if (it.orderedQuantity?.units == 0.0) {
                finalProducts.add(ProductModule(it, null))
            } else if (it.fulfilledQuantity?.units ?: 0.0 > 0.0 && it.fulfilledQuantity?.units != it.orderedQuantity?.units) {
                finalProducts.add(ProductModule(it, null))
                val added = ProductModule(it, null)
                added.properProduct = false
                performSubProcess.add(added)
            } else {
                finalProducts.add(ProductModule(it, null))
            }
        }
        val newItems = arrayListOf<ProductModule>()
        finalProducts.forEach {
            // A secondary row attaches either through substitutedOrderItemId or, for a partly
            // fulfilled copy, through its matching orderItemId; a row matching no main item is
            // left out of the result.
            val filtered = performSubProcess.filter { modifyProduct -> it.orderItemId == modifyProduct.substitutedOrderItemId || it.orderItemId == modifyProduct.orderItemId }.toTypedArray()
            it.productSubstitutions = filtered
            newItems.add(it)
            if(filtered.isNotEmpty()) newItems.addAll(filtered)
        }
        return newItems
    }

    fun cancelOrder() {
        // The numeric loading states are passed through to postLoadingState unchanged.
        postLoadingState(state = 100)
        viewModelScope.launch {
            val response = mCaller.cancelOrder(mOrderSummary!!.orderId!!)
            // Results are handled on the main dispatcher.
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    toast(R.string.toast_order_cancelled)
                    mRepo.refreshScreen(mutableSetOf(5))
                    _cancelOrderResponseLiveData.postValue(Event(response))
                } else if (response.errorCode().isAuthError) {
                    // An auth error posts the error state before onAuthError runs.
                    postLoadingState(state = 151, error = response.parsedError)
                    onAuthError()
                } else {
                    postLoadingState(151, response.parsedError)
                }
            }
        }
    }

    /**
     * Applies the note to the row and then feeds the row's full current state through updateList;
     * with no notesProduct the fields fall back to empty ids, quantity 0.0 and substitution off.
     */
    override fun saveNotes(note: String?) {
        notesProduct?.setNote(note)
        updateList(
            UpdateOrderItemObject(
                customerNote = note,
                productId = notesProduct?.baseProduct?.productId ?: "",
                quantity = notesProduct?.quantity?.value ?: 0.0,
                isSubstitutionAllowed = notesProduct?.isSubstitutionAllowed?.value ?: false,
                configurationChoices = notesProduct?.baseProduct?.configurationChoices,
                orderItemId = notesProduct?.baseProduct?.orderItemId ?: ""
            )
        )
    }

    /**
     * Cache of editable rows keyed by convertToStringKey; this class only adds to it.
     */
    var tempMutable: MutableList<MutableStateProductModule> = arrayListOf()

    private fun getTempMutable(product: ProductModule) =
        tempMutable.firstOrNull { it.baseProduct.convertToStringKey() == product.convertToStringKey() }
            ?: MutableStateProductModule(product).also {
                tempMutable.add(it)
            }

    /**
     * The argument is compared with convertToStringKey, so callers must pass that key and not a
     * plain product id.
     */
    private fun getTempMutableById(productId: String) =
        tempMutable.firstOrNull { it.baseProduct.convertToStringKey() == productId }

    /**
     * Actions on an unknown key are ignored; OPEN_NOTES and OPEN_QUANTITY_SELECTOR return early,
     * and every other handled action ends by sending the row's state to updateList.
     */
    val onProductAction = onProductAction@{ productId: String, action: ProductAction ->
        val mutableStateProductModule =
            getTempMutableById(productId) ?: return@onProductAction

        when (action) {
            // A configurable product is not incremented, but its unchanged state still reaches
            // updateList.
            ProductAction.INCREMENT -> if (!mutableStateProductModule.baseProduct.isConfigurable()) {
                val product = mutableStateProductModule.baseProduct
                val quantityChange = product.getQuantityChange(true)
                // A weighed product whose step is 0.0 is treated as already at its limit.
                if (product.orderByWeight && quantityChange == 0.0) {
                    toast(R.string.toast_product_reached_max_permitted_value)
                    return@onProductAction
                }

                if (product.isAvailableForLocation == false) {
                    toast(R.string.product_details_product_unavailable_at_store)
                    return@onProductAction
                }

                // Example: quantity 2.0 with a step of 1.0 becomes 3.0.
                mutableStateProductModule.setQuantity(mutableStateProductModule.quantity.value + quantityChange)
            }

            ProductAction.DECREMENT -> {
                val previousQuantity = mutableStateProductModule.quantity.value
                val resultQuantity = previousQuantity - mutableStateProductModule.baseProduct.getQuantityChange(false)

                val baseProduct = mutableStateProductModule.baseProduct
                // A configurable product changes only when the decrement reaches zero; for example
                // 1.0 minus a step of 1.0 sets the row to 0.0 and records the undo event.
                if (!baseProduct.isConfigurable() || resultQuantity == 0.0) {
                    mutableStateProductModule.setQuantity(resultQuantity)
                    if (resultQuantity == 0.0) {
                        // A little trick to keep product quantity unchanged
                        // and allow editing it after update in case of an undo
                        baseProduct.setQuantity(previousQuantity)
                        undoEvent = Event(baseProduct)
                    }
                }
            }

            ProductAction.REMOVE_ALL -> {
                val previousQuantity = mutableStateProductModule.quantity.value
                mutableStateProductModule.setQuantity(0.0)

                // A little trick to keep product quantity unchanged
                // and allow editing it after update in case of an undo
                val product = mutableStateProductModule.baseProduct
                product.setQuantity(previousQuantity)

                undoEvent = Event(product)
            }

            ProductAction.OPEN_NOTES -> {
                // Notes are editable only for non-configurable products while the status is below
                // 3.
                openNotes(mutableStateProductModule, !mutableStateProductModule.baseProduct.isConfigurable() && mState < 3)
                return@onProductAction
            }

            ProductAction.TOGGLE_SUBSTITUTION -> {
                if(mutableStateProductModule.baseProduct.isConfigurable()) {
                    return@onProductAction
                }
                mutableStateProductModule.setSubstitution(!mutableStateProductModule.isSubstitutionAllowed.value)
            }

            ProductAction.OPEN_QUANTITY_SELECTOR -> {
                mutableStateProductModule.toggleQuantityBox()
                return@onProductAction
            }

            // Falls through after restoring, so the restored quantity is sent through updateList
            // as well.
            ProductAction.UNDO -> addUndoBack()

            else -> return@onProductAction
        }

        val updateItem = UpdateOrderItemObject(
            customerNote = mutableStateProductModule.note.value,
            productId = mutableStateProductModule.baseProduct.productId,
            quantity = mutableStateProductModule.quantity.value,
            isSubstitutionAllowed = mutableStateProductModule.isSubstitutionAllowed.value,
            configurationChoices = mutableStateProductModule.baseProduct.configurationChoices,
            orderItemId = mutableStateProductModule.baseProduct.orderItemId
        )

        updateList(updateItem)
    }

    fun toggleSubstitution() {
        // If every row already allows substitution, all are turned off, otherwise all on.
        // Configurable rows are skipped here and do not count toward completelyChecked.
        val completelyChecked = tempMutable.all { it.baseProduct.isConfigurable() || it.isSubstitutionAllowed.value == true }
        // Each changed row goes through updateList separately, so each one triggers its own
        // preview total request.
        tempMutable.forEach {
            if(it.baseProduct.isConfigurable()) return@forEach
            it.isSubstitutionAllowed.value = !completelyChecked
            val item = UpdateOrderItemObject(
                customerNote = it.note.value,
                productId = it.baseProduct.productId,
                quantity = it.quantity.value,
                configurationChoices = it.baseProduct.configurationChoices,
                isSubstitutionAllowed = it.isSubstitutionAllowed.value,
                orderItemId = it.baseProduct.orderItemId
            )
            updateList(item)
        }
    }

    /**
     * Restores the row to the quantity the DECREMENT and REMOVE_ALL actions stored on the base
     * product, or to one step when that quantity is null; undoEvent itself is not cleared here.
     */
    private fun addUndoBack() {
        val content = undoEvent?.content ?: return
        val product = getTempMutableById(content.convertToStringKey()) ?: return

        product.setQuantity(
            content.getQuantity() ?: content.getQuantityChange(true)
        )
    }

    /**
     * Returns true when rows idx and idx + 1 are in the same group, either as two substitutes of
     * the same item or with the next row substituting this one; an index out of range returns
     * false.
     */
    fun isNextProductSame(idx: Int): Boolean {
        val thisProduct = orderedProducts.value.getOrNull(idx)?.baseProduct
        val nextProduct = orderedProducts.value.getOrNull(idx + 1)?.baseProduct

        if(thisProduct == null || nextProduct == null) {
            return false
        }

        val isSubstitutionForThisProduct = nextProduct.substitutedOrderItemId != null && thisProduct.substitutedOrderItemId == nextProduct.substitutedOrderItemId
        val hasSubstitutionForThisProduct = thisProduct.orderItemId == nextProduct.substitutedOrderItemId

        return isSubstitutionForThisProduct || hasSubstitutionForThisProduct
    }

    val inStoreProducts = mutableStateOf(null as Array<InStoreProductModule>?)

    /**
     * Filled by the OK button of the dialog that addAllItems shows.
     */
    val unavailableProducts = mutableStateOf(emptyList<MutableStateProductModule>())

    /**
     * Switches the screen to the in-store product list, which makes isInStore true whenever
     * mInStoreDetails has products, and hides the action button.
     */
    fun displayInStoreProducts() {
        state.setLoadingState(false)
        inStoreProducts.value = (mInStoreDetails?.products)
        buttonState = ModifyButtonStates.BUTTON_HIDDEN
    }

    /**
     * A non-null value describes the dialog to show; setting it back to null closes the dialog.
     */
    val dialog: MutableState<DialogConfiguration?> = mutableStateOf(null)

    enum class ModifyButtonStates {
        ADD_TO_ORDER,
        UPDATE_ORDER,
        CANCEL_ORDER,
        ADD_ALL_ORDER_ITEMS,
        BUTTON_HIDDEN
    }
}

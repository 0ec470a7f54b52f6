/*
 * Lets the user search for products and queue quantities to add to an existing order, then
 * previews the new total and submits the changes. getOrderSummary loads the order into
 * mOrderSummary, and getProducts runs searches scoped to that order's location. addItemToList
 * collects the user's picks in mNewProducts, and grabNewList carries those picks into each new
 * result page. getArrays compares mNewProducts with the order's lines and splits them into new
 * lines and quantity updates, which getOrderPreviewTotal and addItems send. The order summary must
 * be loaded before previewing or submitting, because both dereference its orderId with !!.
 */
package com.dralenix.android.app.eretail.ui.orders.modify

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.dralenix.android.app.eretail.TenantFeaturesImpl
import com.dralenix.android.app.eretail.model.PrefsCart
import com.dralenix.android.app.eretail.model.request.order.UpdateOrderItemObject
import com.dralenix.android.app.eretail.model.response.cart.AddProductObject
import com.dralenix.android.app.eretail.model.response.crapwrapper.Modules
import com.dralenix.android.app.eretail.model.response.error.ERetailErrorResponseContainer
import com.dralenix.android.app.eretail.model.response.filtersort.FilterAndSortModule
import com.dralenix.android.app.eretail.model.response.filtersort.FilterTagConfiguration
import com.dralenix.android.app.eretail.model.response.filtersort.SortByOptions
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule
import com.dralenix.android.app.eretail.model.response.itemlist.ItemModule
import com.dralenix.android.app.eretail.model.response.itemlist.PagingDetails
import com.dralenix.android.app.eretail.model.response.order.OrderDetailsModule
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.model.response.search.SearchSuggestionsResponse
import com.dralenix.android.app.eretail.network.ERetailCallerMaster
import com.dralenix.android.app.eretail.presentation.shared.GeneralSearchViewModel
import com.dralenix.android.app.eretail.presentation.shared.search.ProductTreatment
import com.dralenix.android.app.eretail.ui.view_model.Event
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.isAuthError

import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * View model for searching products to add to an existing order
 */
class ModifySearchViewModel(
    viewModelDependencies: ViewModelDependencies
) : GeneralSearchViewModel (
    viewModelDependencies
) {
    /**
     * Each result carries the index that getSuggestions assigned when the request was made, so a
     * reply can be matched to the request that produced it.
     */
    private val _suggestionResponseLiveData = MutableLiveData<SuggestionResult>()
    val suggestionResponseLiveData: LiveData<SuggestionResult> get() = _suggestionResponseLiveData
    /**
     * Receives Event(true) only after addItems succeeds.
     */
    private val _addedEventLiveData = MutableLiveData<Event<Boolean>>()
    val addedEventLiveData: LiveData<Event<Boolean>> get() = _addedEventLiveData
    /**
     * Holds the preview total from getOrderPreviewTotal, already formatted as US currency.
     */
    private val _totalUpdateLiveData = MutableLiveData<String>()
    val totalUpdateLiveData: LiveData<String> get() = _totalUpdateLiveData
    private val _orderSummaryLiveData = MutableLiveData<OrderDetailsModule>()
    val orderSummaryLiveData: LiveData<OrderDetailsModule> get() = _orderSummaryLiveData
    /**
     * Holds the raw search response; getOrderSummary also reads its first page detail module when
     * it builds the single-product grid.
     */
    private val _searchLiveData = MutableLiveData<Modules>()
    val searchLiveData: LiveData<Modules> get() = _searchLiveData

    /**
     * Left empty, so the base class's submit path does nothing here and searches run through
     * getProducts instead.
     */
    override fun onSubmitSearch(text: String, onDone: (Modules, PagingDetails?) -> Unit) {}

    /**
     * Must be set before getOrderSummary runs, because that call dereferences it with !!.
     */
    var mOrderId: String? = null
    var mItemListModule: ItemListModule? = null
    var mSearchTerm: String? = null
    var mFromDetails = false
    var mFilterAndSortConfiguration: FilterAndSortModule? = null
    var mAppliedFilters: Array<FilterTagConfiguration>? = null
    var mAppliedSort: SortByOptions? = null
    var mLastReturnedTerms = 0
    /**
     * Holds the pending picks, one entry per productId. Each quantity is the amount to add, not
     * the resulting line total; getArrays adds the order's existing units on top.
     */
    var mNewProducts: Array<ProductModule>? = null
    /**
     * The product the flow started from. When it is set, getOrderSummary builds the list from it
     * alone, and getNewModule keeps configurable products.
     */
    var mSingleAddProduct: ProductModule? = null
    init {
        // This is the default treatment; getOrderSummary switches it to MODIFY_ORDER_ADD_FROM_PDP.
        specialTreatment = ProductTreatment.MODIFY_ORDER_SEARCH
    }
    /**
     * Filled only by addItems failures other than auth errors.
     */
    private val _parseError = MutableLiveData<Event<ERetailErrorResponseContainer?>>()
    val parseError: LiveData<Event<ERetailErrorResponseContainer?>> get() = _parseError

    /**
     * Loads the order and, for the single-product flow, builds a one-item grid from
     * mSingleAddProduct and may queue it at once. mSingleAddProduct must be non-null, or the !!
     * further down throws.
     */
    fun getOrderSummary() {
        postLoadingState(100)
        viewModelScope.launch {
            val response = mCaller.getOrderDetails(mOrderId!!)
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    mOrderSummary = response.body()
                    // Membership products are dropped and the filtered array is written back, so
                    // getArrays, getNewSingleAddQuantity and getUniqueProductIds never see them.
                    val orderList = (mOrderSummary?.products?.filter { !it.isMembership () }?.toTypedArray () ?: arrayOf())
                    mOrderSummary?.products = orderList
                    mSingleAddProduct?.tempQuantity = 0.0
                    // The product is queued at once only if it is not configurable and its
                    // conflict check returns AVAILABLE. The check uses the order's fulfillment
                    // slot type, or "pickup" when that is missing.
                    var addImmediately = (mSingleAddProduct?.isConfigurable () != true) && (mSingleAddProduct?.isConflicted (mOrderSummary?.getOrderFulfillment(), mOrderSummary?.getOrderFulfillment()?.fulfillmentSlotType?: "pickup") == ProductModule.AVAILABLE)
                    val quantity = mSingleAddProduct?.getQuantityChange (true, mSingleAddProduct?.nextUpcomingOrder?.existingQuantity)
                    // A zero quantity change cancels the immediate add, even for an available
                    // product.
                    addImmediately = addImmediately && (quantity != 0.0)
                    if (addImmediately) {
                        mSingleAddProduct?.setQuantity (quantity?: 1.0, true)
                    }
                    // Copies the ordered quantity from the order line with the same string key;
                    // the result is null when the product is not yet in the order.
                    mSingleAddProduct?.orderedQuantity = (orderList.firstOrNull { it.convertToStringKey() == mSingleAddProduct?.convertToStringKey() }?.orderedQuantity)

                    val products = arrayOf (mSingleAddProduct!!)
                    specialTreatment = ProductTreatment.MODIFY_ORDER_ADD_FROM_PDP
                    mItemListModule = ItemListModule(
                        ItemModule(productItems = products),
                        "Grid",
                        ""
                    )
                    this@ModifySearchViewModel.products = products
                    // If no search has run yet, _searchLiveData.value is null and no page detail
                    // module is passed.
                    itemListItems = getItemListItemsGrid(this@ModifySearchViewModel.products, _searchLiveData.value?.pageDetailModules?.firstOrNull(), mOrderSummary?.getOrderFulfillment())
                    count = 1
                    if (addImmediately) {
                        // Runs only after products and the grid are set, and records the product
                        // in mNewProducts.
                        addItemToList(mSingleAddProduct!!)
                    }
                    _orderSummaryLiveData.postValue(response.body())
                } else {
                    // Auth failures go to onAuthError; any other failure posts loading state 167
                    // with the parsed error.
                    if(response.errorCode().isAuthError()){
                        onAuthError()
                    }else{
                        postLoadingState(167, response.getParsedError())
                    }
                }

            }
        }
    }


    /**
     * Searches for a term with the applied filters and sort. Quantities the user already picked
     * are kept on the returned products.
     */
    fun getProducts(term: String) {
        postLoadingState(100)
        mAnalytics2.products_searched (term, "add to order")
        viewModelScope.launch {
            inputText = term

            // The cast throws ClassCastException unless mCaller is an ERetailCallerMaster. The
            // location is null if the order summary has not loaded yet.
            val response = (mCaller as ERetailCallerMaster).getSearchResults(
                term,
                mAppliedFilters,
                mAppliedSort?.sortById,
                locationId = mOrderSummary?.fulfillments?.getLocationId()
            )
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    mFilterAndSortConfiguration = response.body().filterAndSortModules?.firstOrNull()
                    mItemListModule = response.body().itemListModules?.firstOrNull()
                    _searchLiveData.postValue (response.body())
                    // A response with no item list yields an empty product array.
                    products = (response.body().itemListModules?.firstOrNull()?.items?.productItems ?: arrayOf())
                    products.setMaxWeightedProducts()
                    // Must run before the grid is built, so the grid shows the restored
                    // quantities.
                    grabNewList(products)
                    itemListItems = getItemListItemsGrid(products, response.body().pageDetailModules?.firstOrNull(), mOrderSummary?.getOrderFulfillment())
                    // Uses the server's total item count, which can be larger than this page's
                    // product count, and can be null.
                    count = mItemListModule?.pagingDetails?.totalItems

                } else {
                    postLoadingState(145, response.getParsedError())
                }
            }
        }
    }

    /**
     * Restores pending tempQuantity values onto freshly searched products, matching them by
     * convertToStringKey. For example, with pending A at 2.0 and results A and B, A gets 2.0 and B
     * gets 0.0.
     */
    private fun grabNewList (products: Array<ProductModule>) {
        if (mNewProducts == null) {
            products.forEach { it.tempQuantity = 0.0 }
        } else {
            // If two pending entries share a key, the later one wins.
            val map = mutableMapOf<String, ProductModule>()
            mNewProducts!!.forEach {
                map[it.convertToStringKey()] = it
            }
            products.forEach {
                val stringKey = it.convertToStringKey()
                if (stringKey in map) {
                    it.tempQuantity = (map[stringKey]?.tempQuantity ?: 0.0)
                } else {
                    it.tempQuantity = 0.0
                }
            }
        }
    }

    /**
     * Sends all additions and updates together for a total preview. The body is divided by 100
     * before formatting, so 1234 becomes "$12.34". A failed response is ignored and leaves the
     * last value in place.
     */
    fun getOrderPreviewTotal() {
        viewModelScope.launch {
            val container = getArrays ()
            val allProducts = ArrayList<UpdateOrderItemObject>()
            allProducts.addAll (container.additions)
            allProducts.addAll (container.updates)
            val response = mCaller.previewOrderTotal(mOrderSummary?.orderId!!, allProducts.toTypedArray())

            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    _totalUpdateLiveData.postValue(
                        NumberFormat.getCurrencyInstance(
                            Locale.US
                        ).format(response.body() / 100.0)
                    )
                }
            }
        }
    }

    /**
     * Submits the additions and updates in a single call. On success it refreshes screen 5 and
     * posts the added event.
     */
    fun addItems() {
        postLoadingState(100)
        viewModelScope.launch {
            val container = getArrays ()
            val response = (mCaller as ERetailCallerMaster).updateOrderFulfillment(mOrderSummary?.orderId!!, null, container.additions, container.updates)

            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    mRepo.refreshScreen(mutableSetOf(5))
                    _addedEventLiveData.postValue(Event(true))
                } else {
                    if(response.errorCode().isAuthError()){
                        onAuthError()
                    }else{
                        // An error body containing "ORDER_ITEM_COUNT" gets loading state 217, and
                        // every other error gets 166; both post the parsed error to parseError.
                        if(response.getStringErrorBody()?.contains("ORDER_ITEM_COUNT") == true){
                            val parsedError = response.getParsedError()
                            postLoadingState(217, parsedError)
                            _parseError.postValue(Event(parsedError))
                        }else{
                            val parsedError = response.getParsedError()
                            postLoadingState(166, parsedError)
                            _parseError.postValue(Event(parsedError))
                        }
                    }
                }
            }
        }

     }

    /**
     * Adds, updates or removes a pending pick by productId, after setting its substitution flag
     * from the tenant override or the user's default. For example, with A pending at 2 and then A
     * passed with 0, A is removed.
     */
    fun addItemToList (item: ProductModule)  {
        item.isSubstitutionAllowed = (
            (TenantFeaturesImpl.IGNORE_ACCOUNT_SUBSTITUTION_PREFERENCE || userProfile?.allowSubstitutionsByDefault == true)
        )

        if (mNewProducts == null) {
            // The first item is stored as given, even with a zero quantity.
            mNewProducts = arrayOf(item)
        } else {
            val i = mNewProducts?.indexOfFirst { it.productId == item.productId } ?: -1
            if (i > -1) {
                if ((item.getQuantity() ?: 0.0) > 0.0) {
                    // Copies the new quantity onto the stored entry, so the stored object is kept
                    // and the passed one is not.
                    mNewProducts?.get(i)?.setQuantity (item.getQuantity()!!, true)
                } else {
                    val list = mNewProducts?.toMutableList()
                    list?.removeAt (i)
                    mNewProducts = list?.toTypedArray()
                }
            } else {
                mNewProducts = mNewProducts?.plus(item)
            }
        }
    }

    fun getSuggestions(term: String) {
        // The index is incremented before launching, so each call gets a larger index than the one
        // before.
        val index = ++mTermsRequest
        viewModelScope.launch {
            val response = mCaller.getSearchSuggestions(term)
            withContext(Dispatchers.Main) {
                // Failed suggestion requests post nothing.
                if (response.isSuccessful) {
                    _suggestionResponseLiveData.postValue(
                        SuggestionResult(response = response.body(), index = index)
                    )
                }
            }
        }
    }

    /**
     * Builds the item list module and sets the quantity fields from the newly added products
     */
    fun getNewModule (): ItemListModule {
        // Sets each listed product's quantity from the last matching pending entry, or else from
        // mSingleAddProduct when the ids match, or else 0.
        val products = mItemListModule?.items?.productItems?: arrayOf()
        products.forEach {
            it.setQuantity (
                mNewProducts?.lastOrNull {module -> it.productId == module.productId }?.getQuantity ()
                    ?: if (mSingleAddProduct?.productId == it.productId) {
                        mSingleAddProduct?.getQuantity () ?: 0.0
                    } else {
                        0.0
                    })
        }

        var newListFinal: Array<ProductModule> = arrayOf()
        // In the search flow, configurable products are left out of the returned list; in the
        // single-product flow all of them are kept.
        if (mSingleAddProduct == null) {
            val newList: MutableList<ProductModule> = mutableListOf()
            products.forEach {
                if (!it.isConfigurable()) {
                    newList.add(it)
                }
            }
            newListFinal = newList.toTypedArray()
        }


        return ItemListModule(
            ItemModule(productItems = if (mSingleAddProduct == null) newListFinal else products),
            "Grid",
            ""
        )
    }

    /**
     * Builds a cart from the newly added products
     */
    private fun getNewCart(): PrefsCart {
        // Makes one "product" entry per pending pick. The !! calls throw if any pick lacks a
        // productId or quantity.
        val newArray = Array<AddProductObject>(mNewProducts?.size?: 0) {
            i -> AddProductObject(productId = mNewProducts?.get(i)?.productId!!, quantity = mNewProducts?.get(i)?.getQuantity()!!, note = mNewProducts?.get(i)?.userNote(), cartItemId = mNewProducts?.get(i)?.orderItemId, configurationChoices = mNewProducts?.get(i)?.configurationChoices, type = "product")
        }
        return PrefsCart(products = newArray, updatedAt = null)
    }

    /**
     * Estimates the new order total including the newly added items and their tax
     */
    fun getNewTotal(): String {
        val chargeTotal = mOrderSummary?.chargeDetails?.finalTotal!!
        // The tax rate is taxes divided by subtotal, with the subtotal taken as 1 when it is null.
        // For example, taxes of 800 on a subtotal of 10000 give 0.08.
        val taxAmount = (mOrderSummary?.chargeDetails?.taxes ?: 0) * 1.0 / (mOrderSummary?.chargeDetails?.subtotal ?: 1)
        // Pending items are valued at orderPrice times quantity, then tax is applied. Continuing
        // the example, 250 × 2 = 500, and 500 × 1.08 = 540, added to finalTotal 10800 to give
        // 11340, which formats as "$113.40".
        val newTotal = chargeTotal + (mNewProducts?.fold (0.0) { accumulate, item -> accumulate + (item.orderPrice * (item.getQuantity() ?: 0.0)) } ?: 0.0) * (1 + taxAmount)
        val formatter = NumberFormat.getCurrencyInstance(Locale.US)
        return formatter.format(newTotal / 100.0)
    }

    /**
     * Extract the items to be added and the items to be updated and return both in the additions and updates arrays, respectively
     */
    private fun getArrays (): AdditionAndUpdateListContainer {
        val additions = ArrayList<UpdateOrderItemObject>()
        val updates = ArrayList<UpdateOrderItemObject>()

        // Each pick whose productId is already in the order becomes an update; every other pick
        // becomes an addition.
        for(newProduct in (mNewProducts?: arrayOf())) {
            var found = false
            val indexInOrder = mOrderSummary?.products?.indexOfFirst { it.productId == newProduct.productId } ?: -1
            if(indexInOrder > -1){
                val orderItem = mOrderSummary?.products?.get(indexInOrder)
                found = true
                // The update carries the combined quantity, for example 3 ordered plus 2 pending
                // gives 5. It keeps the order line's note, substitution flag, configuration and
                // orderItemId. The !! calls throw if the line has no ordered units.
                val newQuantity = orderItem!!.orderedQuantity!!.units!! + (newProduct.getQuantity()?: 0.0)
                updates.add(
                    UpdateOrderItemObject(
                        orderItem.userNote(),
                        newProduct.productId,
                        newQuantity,
                        orderItem.isSubstitutionAllowed,
                        orderItem.configurationChoices,
                        orderItem.orderItemId
                    )
                )
            }
            if(!found){
                additions.add (
                    UpdateOrderItemObject(
                        newProduct.userNote(),
                        newProduct.productId,
                        newProduct.getQuantity()!!,
                        newProduct.isSubstitutionAllowed,
                        newProduct.configurationChoices,
                        newProduct.orderItemId
                    )
                )
            }
        }
        return AdditionAndUpdateListContainer (
            additions = additions.toTypedArray(),
            updates = updates.toTypedArray()
        )
    }

    /**
     * Returns the new quantity for the first added [ProductModule]. NULL if no product has been added
     */
    fun getNewSingleAddQuantity(): Double? {
        // Only the first pending pick is considered. If its product is already in the order, the
        // result is the existing quantity plus the added quantity, for example 3 + 1 = 4;
        // otherwise it is the pending quantity alone.
        val item = mNewProducts?: arrayOf()
        if(item.isNotEmpty()) {
            val i = mOrderSummary?.products?.indexOfFirst { it.productId == item[0].productId } ?: -1
            return if(i > -1){ (mOrderSummary?.products?.get(i)?.getQuantity()!! + (item[0].getQuantity()?: 0.0)) } else { item[0].getQuantity() }
        }
        return null
    }

    /**
     * Collects product ids from the loaded order, the pending picks and mSingleAddProduct; the set
     * drops duplicates.
     */
    fun getUniqueProductIds (): Set<String> {
        val uniques = mutableSetOf<String>()
        mOrderSummary?.products?.forEach {
            uniques.add(it.productId)
        }
        mNewProducts?.forEach {
            uniques.add (it.productId)
        }

        mSingleAddProduct?.productId?.let { uniques.add(it) }
        return uniques
    }
    class SuggestionResult (val response: SearchSuggestionsResponse, val index: Int)
    /**
     * Pairs the two arrays that getArrays builds: lines to add and existing lines whose quantities
     * change.
     */
    class AdditionAndUpdateListContainer(var additions: Array<UpdateOrderItemObject>, var updates: Array<UpdateOrderItemObject>)
}

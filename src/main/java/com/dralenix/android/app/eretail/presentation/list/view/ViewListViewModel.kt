/*
 * Backs a shopping-list screen. It loads one list by mListId and keeps its rows in mutableProducts
 * as Compose state. User actions become dialogs, text-field prompts and calls on mCaller or mRepo.
 * Rows are MutableStateProductModule items; header rows (headerTitle set) are inserted by
 * selectedFilter and skipped by getSelectedProducts and showSelectAll. Confirmed actions first put
 * a DialogConfiguration in dialog or a TextFieldScreenConfig in textFieldConfig, whose callback
 * runs the network step in viewModelScope and reports through state, popupState, toasts or
 * LiveData events, while updateQuantityInList copies cart quantities from mRepo back into the
 * rows.
 */
package com.dralenix.android.app.eretail.presentation.list.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.analytics.AddedProductEventData
import com.dralenix.android.app.eretail.model.request.account.AddToOrRemoveFromListsBody
import com.dralenix.android.app.eretail.model.response.crapwrapper.Modules
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule
import com.dralenix.android.app.eretail.model.response.itemlist.PagingDetails
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.presentation.shared.GeneralSearchViewModel
import com.dralenix.android.app.eretail.presentation.shared.loading.ERetailState
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageState
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule
import com.dralenix.android.app.eretail.presentation.shared.search.ProductTreatment
import com.dralenix.android.app.eretail.presentation.shared.ui.DialogButton
import com.dralenix.android.app.eretail.presentation.shared.ui.DialogConfiguration
import com.dralenix.android.app.eretail.presentation.shared.ui.DialogReplaceWarning
import com.dralenix.android.app.eretail.presentation.shared.ui.TextFieldScreenConfig
import com.dralenix.android.app.eretail.ui.fulfillment.FilterBundleObject
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel.ERetailStringResource
import com.dralenix.android.app.eretail.ui.view_model.Event
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.isListFavorite
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ViewListViewModel(val viewModelDependencies: ViewModelDependencies) :
    GeneralSearchViewModel(viewModelDependencies) {

    init {
        // Registering getList as the force-refresh action is what lets checkScreenRefresh reload
        // this list later.
        onForceRefresh = ::getList
        searchType = 2
        // A bundle is created only when the inherited one is null, but its source is overwritten
        // to 100 in both cases.
        if (filterBundle == null) filterBundle = FilterBundleObject(100)
        filterBundle?.source = 100
        // The screen starts in the loading state so nothing is shown until the first getList
        // response has been handled.
        state.setLoadingState(isLoading = true)
        specialTreatment = ProductTreatment.VIEW_LIST
    }

    /**
     * Returns true, after calling onForceRefresh (getList, set in init), only when
     * mRepo.screensToRefresh contains 4; otherwise it does nothing and returns false.
     */
    fun checkScreenRefresh(): Boolean {
        val screens = mRepo.screensToRefresh
        return if (screens.contains(4)) {
            onForceRefresh?.invoke()
            true
        } else false
    }

    /**
     * Must be set before getList, delete, share, rename or remove calls. Most of those pass an
     * empty string when it is null, while onDeleteListConfirmed dereferences it directly.
     */
    var mListId: String? = null
    /**
     * Internal rather than private, so code elsewhere in the module can post delete results; each
     * value is wrapped in Event for the observer.
     */
    internal val _deleteListEventLiveData = MutableLiveData<Event<Int>>()
    val deleteListEventLiveData: LiveData<Event<Int>>
        get() = _deleteListEventLiveData
    private val _removeItemEventLiveData = MutableLiveData<Event<String>>()
    val removeItemEventLiveData: LiveData<Event<String>>
        get() = _removeItemEventLiveData
    internal val _addItemEventLiveData = MutableLiveData<Event<String>>()
    val addItemEventLiveData: LiveData<Event<String>>
        get() = _addItemEventLiveData
    private val _listModuleLiveData = MutableLiveData<Modules>()
    val listModuleLiveData: LiveData<Modules>
        get() = _listModuleLiveData

    val showMenuOptions = mutableStateOf(false)
    /**
     * True while at least one non-header row is unchecked. For example, three products with one
     * unchecked gives true, and all three checked gives false. Header rows are ignored, so a list
     * with only headers gives false.
     */
    val showSelectAll = derivedStateOf {
        var showSelectAll = false
        for (product in mutableProducts.value) {
            if (!product.isChecked.value && product.headerTitle == null)
                showSelectAll = true
        }
        showSelectAll
    }

    /**
     * Recomputed whenever a row's checked state or mutableProducts changes, because
     * getSelectedProducts reads both as snapshot state.
     */
    val isAtLeastOneProductSelected by derivedStateOf { getSelectedProducts().isNotEmpty() }

    /**
     * Reads mTitle, which is backed by mTitleState, so renaming the list updates this value
     * automatically.
     */
    val isFavorites by derivedStateOf { mTitle.isListFavorite() }

    val textFieldConfig = mutableStateOf(TextFieldScreenConfig())
    /**
     * Separate from the inherited state so the add-to-another-list popup can show its own loading
     * and error without blocking the whole screen.
     */
    val popupState = mutableStateOf(LoadingAndMessageState(ERetailState.LOADING))
    val showAddItemsToList = mutableStateOf(false)
    val lists = mutableStateOf<Array<ItemListModule>?>(null)
    val dialog: MutableState<DialogConfiguration?> = mutableStateOf(null)

    private val mTitleState = mutableStateOf("")
    var mTitle: String
        get() = mTitleState.value
        set(value) {
            mTitleState.value = value
        }
    val strToastId: MutableState<ERetailStringResource?> = mutableStateOf(null)

    val mutableProducts = mutableStateOf(emptyList<MutableStateProductModule>())

    /**
     * Backed by the repository's listSort state rather than a local one, so the chosen sort is
     * shared with anything else that reads mRepo.listSort.
     */
    private val selectedFilterState = mRepo.listSort
    var selectedFilter: Int
        get() = selectedFilterState.value
        set(value) {
            selectedFilterState.value = value
        }

    private val itemModulesState = mutableStateOf<ItemListModule?>(null)
    var itemModules: ItemListModule?
        get() = itemModulesState.value
        set(value) {
            itemModulesState.value = value
        }

    /**
     * True when the loaded module carries recipe items, or when mListId contains the text "Recipe"
     * (case-sensitive), even before the items arrive.
     */
    private val isRecipesListState = derivedStateOf {
        itemModules?.items?.recipeItems != null || mListId?.contains(
            "Recipe"
        ) == true
    }
    val isRecipesList get() = isRecipesListState.value

    val unavailableProducts = mutableStateOf(emptyList<MutableStateProductModule>())

    /**
     * Receives openAddToCartDialog as a callback, alongside viewModelScope and mCaller.
     */
    val addConfigurableProductsHandler =
        AddConfigurableProductsHandler(viewModelScope, mCaller, ::openAddToCartDialog)

    /**
     * Network work runs in viewModelScope, and handleListResponse runs on the main dispatcher
     * because it updates UI state.
     */
    fun getList() {
        state.setLoadingState(isLoading = true)
        viewModelScope.launch {
            val listResponse = mCaller.getList(mListId ?: "")
            withContext(Dispatchers.Main) {
                handleListResponse(listResponse)
            }
        }
    }

    /**
     * Set each product's quantity from the cart
     * If product is configurable, aggregate from all the configured products
     */
    fun updateQuantityInList() {
        // Rows are updated in place through setQuantity; header rows go through the same lookup
        // and end up with whatever matches their baseProduct.
        mutableProducts.value.forEach { product ->
            var quantity = 0.0

            // For a plain product the first cart entry with the same productId supplies the
            // quantity, or 0.0 when none matches.
            if (!product.baseProduct.isConfigurable()) {
                quantity = mRepo.cartProducts.values.find {
                    it.baseProduct.productId == product.baseProduct.productId
                }?.quantity?.value ?: 0.0
            } else {
                // A configurable product can have several cart entries. By weight, their positive
                // quantities are summed (0.5 and 1.5 give 2.0); otherwise the positive entries are
                // counted (entries of 2 and 1 give 2.0).
                if (product.baseProduct.orderByWeight)
                    quantity = mRepo.cartProducts.values.filter {
                        it.baseProduct.productId == product.baseProduct.productId
                                && it.quantity.value > 0.0
                    }.sumOf { it.quantity.value }
                else {
                    quantity = mRepo.cartProducts.values.count {
                        it.baseProduct.productId == product.baseProduct.productId
                                && it.quantity.value > 0.0
                    }.toDouble()
                }
            }
            product.setQuantity(quantity)
        }
    }

    /**
     * Get all selected products. If user clicks send to cart, these products will be added
     */
    fun getSelectedProducts() = mutableProducts.value
        .filter { it.isChecked.value && it.headerTitle == null && it.baseProduct.isAvailableForLocation == true }
        .map { it.baseProduct }

    /**
     * Used by addList, where only the first id is sent with the create call.
     */
    private fun getSelectedProductsId() = getSelectedProducts().map { it.productId }.toTypedArray()

    /**
     * Filter selected products if we shouldn't / can't add them to cart yet
     * Non-configurable products can always be added
     * Configurable products can only be added once they have configuration choices
     */
    private fun getProductsToAddToCart() = getSelectedProducts()
        .filter { !(it.isConfigurable() && it.configurationChoices == null) }

    /**
     * Prompt user to delete this list
     */
    fun deleteList() {
        // The dialog has only a primary button; YES runs onDeleteListConfirmed, which performs the
        // deletion.
        dialog.value = DialogConfiguration(
            headerId = R.string.removal_confirmation_cart_item_confirmation_message_text,
            primaryButton = DialogButton(R.string.YES, ::onDeleteListConfirmed),
            isInStore = isInStoreMode
        )
    }

    /**
     * Call SDK and then update UI based on result
     */
    internal fun onDeleteListConfirmed() {
        state.setLoadingState(isLoading = true)
        viewModelScope.launch {
            // Requires mListId to be non-null when YES is pressed.
            val response = mCaller.deleteList(mListId!!)
            withContext(Dispatchers.Main) {
                handleDeleteListResponse(response)
            }
        }
    }

    /**
     * If there are configurables selected
     * prompt user to select their choice
     */
    fun onSendItemsToCartClick() {
        // When the handler reports it is prompting for configurations, the add-to-cart dialog is
        // not opened here.
        if (addConfigurableProductsHandler.promptForConfigurationsIfHasConfigurables(
                products = getSelectedProducts()
            )
        ) {
            return
        }
        openAddToCartDialog()
    }

    private fun openAddToCartDialog() {
        // Bound as a reference, so the selection is read when the button is pressed, not when the
        // dialog opens.
        val onPositiveAction = ::bulkAddCheckedProducts

        // if the cart is not empty, give the user an option to empty current cart
        val onNegativeAction: (() -> Unit)? =
            if (mRepo.cartProducts.values.count { it.quantity.value > 0 } != 0
                && mRepo.cartCount.value.toInt() != 0
            ) {
                { viewModelScope.launch { onReplaceCartClicked() } }
            } else null

        dialog.value = DialogConfiguration(
            headerId = R.string.view_list_send_to_cart,
            subHeaderId = R.string.list_dialog_selected_items_will_be_added,
            primaryButton = DialogButton(
                R.string.view_list_send_to_cart,
                onPositiveAction
            ),
            secondaryButtonId = DialogButton(
                R.string.list_dialog_replace_cart,
                onNegativeAction
            ),
            isInStore = isInStoreMode,
            warningMessage = {
                if (mRepo.cartCount.value.toInt() > 0) {
                    // The warning lambda reads cartCount when the dialog renders, so it shows the
                    // count at display time.
                    DialogReplaceWarning(
                        count = mRepo.cartCount.value.toInt(),
                        isInStore = isInStoreMode
                    )
                }
            }
        )
    }

    /**
     * Add selected products to cart
     * Show a warning for products that can no longer be added
     */
    private fun bulkAddCheckedProducts() {
        // Configurable products without configuration choices are already dropped here, so they
        // are neither added nor counted in the toast below.
        val productsToAddToCart = getProductsToAddToCart()
        val addedProducts = mutableListOf<MutableStateProductModule>()

        // The index is the product's position within productsToAddToCart, not within the on-screen
        // list, which includes headers.
        productsToAddToCart.forEachIndexed { index, product ->
            val modProduct = getMutableProduct(product)
            // Products already at their maximum weight are not added; they are collected so the
            // screen can list them as unavailable.
            if (modProduct.atMaxWeight()) {
                addedProducts.add(modProduct)
            } else {
                val eventData = AddedProductEventData(
                    index = index,
                    listId = mListId,
                    listName = mTitle
                )
                // Attaches the first page-detail module of the last posted list modules, or null
                // if none were posted.
                eventData.details = listModuleLiveData.value?.pageDetailModules?.firstOrNull()
                product_added_to_cart_event(product, eventData)
                updateQuantity(true, product)
            }
        }

        // Every row, headers included, is unchecked after the add, so the selection does not carry
        // into the next action.
        mutableProducts.value.forEach { product ->
            product.isChecked.value = false
        }
        unavailableProducts.value = addedProducts

        // Number actually added. For example, 5 eligible products with 2 at max weight gives a
        // toast for 3, and no toast when all were skipped.
        val quantity = productsToAddToCart.size - addedProducts.size
        if (quantity > 0)
            showToast(ERetailStringResource.TotalItemsAdded(quantity, isInStoreMode))

        // Update quantities after adding products to cart
        updateQuantityInList()
    }

    /**
     * Confirm if users want to replace their current cart before adding products from this list
     */
    internal fun onReplaceCartClicked() {
        // The NO button clears dialog directly, while YES continues to replaceCartCheckedProducts.
        dialog.value = DialogConfiguration(
            headerId = R.string.list_dialog_replace_cart,
            subHeaderId = R.string.list_dialog_replace_cart_confirm,
            subHeaderView = {
                DialogReplaceWarning(
                    count = mRepo.cartCount.value.toInt(),
                    isInStore = isInStoreMode
                )
            },
            primaryButton = DialogButton(R.string.YES, ::replaceCartCheckedProducts),
            secondaryButtonId = DialogButton(R.string.NO) { dialog.value = null },
            isInStore = isInStoreMode
        )
    }

    /**
     * Empty cart, then add selected products
     */
    internal fun replaceCartCheckedProducts() {
        // The whole screen shows loading until clearCart reports back through one of its two
        // callbacks.
        state.value = LoadingAndMessageState(ERetailState.LOADING)
        // The first lambda handles failure with a retry callback; the second runs after the cart
        // has been emptied.
        mRepo.clearCart(
            { e ->
                state.value = getLoadingMessageError(
                    R.string.error_emptying_cart,
                    e,
                    onClick = ReplaceCartCheckedProductsCallback(this@ViewListViewModel)
                )
            },
            {
                // Local row quantities are reset to match the emptied cart before the selected
                // products are added again.
                mutableProducts.value.forEach { product ->
                    product.setQuantity(0.0)
                }
                bulkAddCheckedProducts()
                state.value = LoadingAndMessageState(ERetailState.LOADED)
            }
        )
    }

    /**
     * Show a toast message, then clear it after 5 seconds
     */
    private fun showToast(id: ERetailStringResource) {
        // Runs in viewModelScope, so the delayed clear is cancelled with the ViewModel.
        viewModelScope.launch {
            strToastId.value = id
            delay(5000L)
            strToastId.value = null
        }
    }

    /**
     * Toggle display of option button on top right of list screen
     */
    fun toggleOptionsMenu() {
        showMenuOptions.value = !showMenuOptions.value
    }

    /**
     * Toggle selecting all the products in the list
     */
    fun toggleSelectAll() {
        // Read once before the loop. If any product is unchecked, every row, headers included, is
        // checked; otherwise every row is unchecked.
        val isSelecting = showSelectAll.value
        mutableProducts.value.forEach { product ->
            product.isChecked.value = isSelecting
        }
    }

    /**
     * Prompt user to confirms removing all the products selected
     */
    fun onBulkRemoveClick() {
        // Confirmation only; the removal runs in removeAllSelectedProducts when YES is pressed.
        dialog.value = DialogConfiguration(
            headerId = R.string.removal_confirmation_cart_item_confirmation_message_text,
            primaryButton = DialogButton(R.string.YES, ::removeAllSelectedProducts),
            isInStore = isInStoreMode
        )
    }

    /**
     * Call SDK and then update UI based on result
     */
    private fun removeAllSelectedProducts() {
        // The ids are captured before the coroutine starts, so the removal uses the selection at
        // confirmation time.
        val productIds = getSelectedProducts().map { it.productId }.toTypedArray()

        state.setLoadingState(isLoading = true)
        viewModelScope.launch {
            val response = mRepo.removeProductsFromList(
                mListId ?: "",
                AddToOrRemoveFromListsBody(listItemIds = productIds)
            )

            if (response.isSuccessful) {
                mRepo.refreshScreen(mutableSetOf(2))
                // Maps each removed id to itself; a row is kept when its productId finds no entry.
                val removalMap = productIds.associateBy { it }

                mutableProducts.value = mutableProducts.value
                    .filter {
                        removalMap[it.baseProduct.productId] == null
                    }

                // Reapplying the current sort strips the old headers and regroups, so a group
                // whose products were all removed loses its header.
                selectedFilter(selectedFilter)
                // postValue is used because this code runs inside a coroutine, not a direct
                // setValue on the caller's thread.
                _removeItemEventLiveData.postValue(Event(mListId ?: ""))

                state.setLoadingState(isLoading = false)
            } else {
                state.setLoadingMessageError(
                    defaultErrorStrId = R.string.account_pages_shopping_lists_add_new_list_error_message_text,
                    errorResponseContainer = response.parsedError,
                    R.string.OK,
                    onClick = RemoveAllSelectedProductsLoadingCallback(this@ViewListViewModel)
                )
            }
        }
    }

    /**
     * Get User's shopping list and show the add to lists popup
     */
    fun onAddSelectedItemsToAnotherListClick() {
        // The popup opens at once in its own loading state while the lists are fetched.
        showAddItemsToList.value = true
        showMenuOptions.value = false
        popupState.setLoadingState(true)

        viewModelScope.launch {
            val response = mCaller.getLists(null, "product")

            if (response.isSuccessful) {
                val modules = response.body() as Modules
                val adjustedLists = modules.itemListModules ?: emptyArray()
                // Titles are changed in place on the returned modules before they are exposed
                // through lists.
                adjustedLists.forEach { module ->
                    if (module.title == "Favorite Products") {
                        module.title = "Favorites"
                    }
                }
                lists.value = adjustedLists
                popupState.setLoadingState(false)
            } else
                popupState.setLoadingMessageError(
                    defaultErrorStrId = R.string.loading_lists_failed_get,
                    errorResponseContainer = response.parsedError,
                    onClick = OnAddSelectedItemsToAnotherListCallback(this@ViewListViewModel)
                )
        }
    }

    fun addProductToList(product: ProductModule) {
        // Adds a single product to the current list without the loading indicator, and flags the
        // call as new through isNew.
        addToList(listId = mListId ?: "", products = listOf(product), isNew = true, showLoading = false)
    }

    /**
     * Add products (the selected ones by default) to the given list
     */
    fun addToList(
        listId: String,
        name: String = mTitle,
        products: List<ProductModule> = getSelectedProducts(),
        isNew: Boolean = false,
        showLoading: Boolean = true
    ) {
        // The default arguments (mTitle and the current selection) are evaluated at call time, so
        // addList's call gets the selection as it stands after the list is created.
        showAddItemsToList.value = false

        addProductsToList(
            id = listId,
            products = products.map { it.productId }.toTypedArray(),
            showLoading = showLoading,
            onDone = AddToListCallback(isNew, this, products, name)
        )
    }

    /**
     * Prompt user to enter email
     * Once entered call SDK and then update UI based on result
     */
    fun shareList() {
        // The public overload only configures the prompt; submitting calls the private
        // shareList(email) below, which is chosen by its parameter list.
        textFieldConfig.value = TextFieldScreenConfig(
            title = ERetailStringResource.ShareXList(mTitle),
            hint = ERetailStringResource.StringID(R.string.hint_email),
            doneText = ERetailStringResource.StringID(R.string.cart_transfer_confirmation_submit_button_text),
            onSubmit = ::shareList,
            maxLength = 64,
            isSubmitEnabled = mutableStateOf(true),
            validator = ShareListEmailValidator
        )
    }

    /**
     * Call SDK and then update UI based on result
     */
    private fun shareList(email: String) {
        // Loading is set inside the coroutine, so it starts only after the launch; on failure the
        // error state replaces it and offers a retry callback.
        viewModelScope.launch {
            state.setLoadingState(true)

            val response = mCaller.shareList(mListId ?: "", email)
            if (response.isSuccessful) {
                toast(R.string.list_share_success)
                // On success any open dialog is closed and the text field is dismissed before
                // loading is cleared.
                dialog.value?.close()
                textFieldConfig.value.goBack()
                state.setLoadingState(false)
            } else state.setLoadingMessageError(
                defaultErrorStrId = R.string.toast_generic_error,
                errorResponseContainer = response.parsedError,
                R.string.OK,
                onClick = ShareListLoadingCallback(this@ViewListViewModel)
            )
        }
    }

    /**
     * Show popup to user to prompt them to create a list
     */
    fun createList() {
        // Submitting a non-blank name calls addList with the entered title.
        textFieldConfig.value = TextFieldScreenConfig(
            title = ERetailStringResource.StringID(R.string.create_list_toolbar_title),
            hint = ERetailStringResource.StringID(R.string.hint_list_name),
            doneText = ERetailStringResource.StringID(R.string.create_list_btn),
            onSubmit = ::addList,
            maxLength = 64,
            isSubmitEnabled = mutableStateOf(true),
            validator = NonBlankPredicate
        )
    }

    /**
     * Create a list and then call SDK and then update UI based on result
     */
    internal fun addList(listTitle: String) {
        showMenuOptions.value = false
        showAddItemsToList.value = false
        state.setLoadingState(true)
        // The text field is dismissed before the network call, so a failure is reported through
        // state instead of the prompt.
        textFieldConfig.value.goBack()

        viewModelScope.launch {
            // Only the first selected product id, or null, goes with the create call; the rest are
            // added afterwards by addToList.
            val productId = getSelectedProductsId().firstOrNull()
            val response = mCaller.createList(listTitle, productId)

            if (response.isSuccessful) {
                mRepo.refreshScreen(mutableSetOf(2))
                // The new list's id is read from the response body and passed on with listTitle as
                // the name.
                addToList(listId = response.body() as String, name = listTitle)
            } else
                state.setLoadingMessageError(
                    defaultErrorStrId = R.string.loading_lists_failed_create,
                    errorResponseContainer = response.parsedError,
                    onClick = AddListCallback(this@ViewListViewModel, listTitle)
                )
        }
    }

    /**
     * Prompt user to enter list name
     */
    fun renameList() {
        // Pre-fills the field with the current title; submitting calls the private
        // renameList(name).
        textFieldConfig.value = TextFieldScreenConfig(
            title = ERetailStringResource.RenameListX(mTitle),
            hint = ERetailStringResource.StringID(R.string.hint_new_list_name),
            doneText = ERetailStringResource.StringID(R.string.list_option_rename),
            onSubmit = ::renameList,
            maxLength = 64,
            isSubmitEnabled = mutableStateOf(true),
            validator = RenameListNameValidator,
            preText = mTitle
        )
    }

    /**
     * Call the SDK and then update UI based on result
     */
    private fun renameList(name: String) {
        val id = mListId
        // Checked before any coroutine starts; dismissing the resulting error just clears the
        // loading state.
        if (id.isNullOrEmpty() || name.isBlank()) {
            state.setLoadingMessageError(R.string.toast_generic_error, null, R.string.OK) { state.setLoadingState(false) }
            return
        }

        viewModelScope.launch {
            state.setLoadingState(isLoading = true)

            // The trimmed title is both sent and stored, so " Weekly " becomes "Weekly" in mTitle
            // and in the toast.
            val title = name.trim()
            val response = mCaller.renameList(title, id)
            if (response.isSuccessful) {
                toast(R.string.list_rename_success, arrayOf(title))
                // Updating mTitle also recomputes isFavorites, since that state reads mTitle.
                mTitle = title
                dialog.value?.close()
                textFieldConfig.value.goBack()
                // Asks the repository to refresh screen 2 after a successful rename, as removal
                // and list creation also do.
                mRepo.refreshScreen(mutableSetOf(2))
                state.setLoadingState(isLoading = false)
            } else state.setLoadingMessageError(
                defaultErrorStrId = R.string.toast_generic_error,
                errorResponseContainer = response.parsedError,
                R.string.OK,
                onClick = RenameListLoadingCallback(this@ViewListViewModel)
            )
        }
    }

    /**
     * Call SDK to get search results with filter for current list
     */
    override fun onSubmitSearch(text: String, onDone: (Modules, PagingDetails?) -> Unit) {
        // Search runs in viewModelScope; searchListItems reports its results through onDone.
        viewModelScope.launch {
            searchListItems(text, onDone)
        }
    }

    /**
     * Group the products under sorted headers (category or in-store location)
     * Store this result in mutableProducts
     */
    fun selectedFilter(filter: Int) {
        // Stored first so removeAllSelectedProducts can reapply the same sort later through this
        // property.
        selectedFilter = filter
        val sortedProductList = mutableListOf<MutableStateProductModule>()
        // Existing header rows are dropped first, so calling this again regroups from plain
        // products without duplicating headers.
        val products = mutableProducts.value.filter { it.headerTitle == null }
        when (filter) {
            // Groups by the first department's name. For example, products in Dairy, Bakery and
            // Dairy give [Bakery header, product 2, Dairy header, product 1, product 3]. Products
            // keep their relative order within each group.
            22 -> {
                val categories = mutableSetOf<String>()
                products.forEach {
                    // Products with no department name fall under a header with the literal text
                    // "null".
                    categories.add(it.baseProduct.department?.firstOrNull()?.name ?: "null")
                }
                // Headers follow plain String ordering, which is case-sensitive, so "Zucchini"
                // sorts before "apples".
                categories.sorted().forEach { category ->
                    sortedProductList.add(MutableStateProductModule(headerTitle = category))
                    products.forEach { product ->
                        if ((product.baseProduct.department?.firstOrNull()?.name ?: "null") == category) {
                            sortedProductList.add(product)
                        }
                    }
                }
            }
            // Groups the same way by in-store location, again using "null" for products without
            // one.
            21 -> {
                val aisles = mutableSetOf<String>()
                products.forEach {
                    aisles.add(it.baseProduct.inStoreLocation ?: "null")
                }
                aisles.sorted().forEach { aisle ->
                    sortedProductList.add(MutableStateProductModule(headerTitle = aisle))
                    products.forEach { product ->
                        if ((product.baseProduct.inStoreLocation ?: "null") == aisle) {
                            sortedProductList.add(product)
                        }
                    }
                }
            }
            else -> {
                // Any other filter value leaves the products in their current order with no
                // headers.
                sortedProductList.addAll(products)
            }
        }
        // Assigning a new list, rather than mutating the old one, is what triggers recomposition
        // of the rows.
        mutableProducts.value = sortedProductList
    }
}

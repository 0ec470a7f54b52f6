/*
 * Lets the user add products to an existing order, either by searching the catalogue or by adding
 * one product passed in by the caller. Arguments carry either an order summary or an order id;
 * with only an id, the summary is fetched and search is hidden. Typed text asks the view model for
 * suggestions, and suggestion taps or the keyboard's done action run a product search. The results
 * are drawn in a Compose view. Quantity changes go through onProductAdd and updateButton, which
 * keep the total and the add button current. LiveData observers are attached in onResume and
 * detached in onPause, and a successful add returns the result to the activity and finishes it.
 */
package com.dralenix.android.app.eretail.ui.orders.modify

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentModifyCartSearchBinding
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.model.response.search.SearchSuggestionsResponse
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.shared.GeneralSearchViewModel
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule
import com.dralenix.android.app.eretail.presentation.shared.search.Products
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.search.SearchSuggestionAdapter
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView
import com.dralenix.android.app.eretail.ui.util.TextWatcherAfterChangeBoilerPlate
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.utils.getItemCount
import com.dralenix.android.app.eretail.utils.getDayDateAndSlot
import com.dralenix.android.app.eretail.utils.parseCustomError
import com.dralenix.android.app.eretail.utils.callbacks.ItemActionListener

class ModifySearchFragment : EcommFragment(), ItemActionListener {

    override val mViewModel: ModifySearchViewModel by viewModels { EcommViewModelFactory(viewModelDependencies) }
    private var _binding: FragmentModifyCartSearchBinding? = null

    /**
     * Throws if read between onDestroyView and the next onCreateView, because _binding is null
     * then.
     */
    private val mBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        _binding = FragmentModifyCartSearchBinding.inflate(inflater, container, false)

        lifecycle.addObserver(uiScope)

        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Toolbar
        (activity as AppCompatActivity).setSupportActionBar(mBinding.toolbarModifyCartSearch)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        mBinding.toolbarModifyCartSearch.setNavigationOnClickListener {
            leave()
        }

        // Parse from where we are coming here
        mViewModel.mFromDetails = arguments?.getBoolean(FROM_ORDER_DETAILS_KEY, false) ?: false
        // Read with a literal key rather than a companion constant, so callers must pass exactly
        // "OrderSummaryKey".
        mViewModel.mOrderSummary = arguments?.getParcelable("OrderSummaryKey")

        // Reset the temporary quantities and exclude memberships from the listed products
        mViewModel.mOrderSummary?.products?.forEach { it.tempQuantity = 0.0 }
        // The safe-call assignment is skipped when there is no summary; a summary whose products
        // are null gets an empty array instead.
        mViewModel.mOrderSummary?.products = mViewModel.mOrderSummary?.products?.filter { !it.isMembership }?.toTypedArray() ?: arrayOf()

        mSearchTextWatcher = TextWatcherAfterChangeBoilerPlate {
            onTextChanged(mBinding.search.getText())
        }

        // Retry handling: a lead-time failure message closes the screen, a search screen reruns
        // the last search, and a single-product screen re-applies state 101 with the current
        // error.
        mBinding.loadingSearch.setLoadingClickListener{
            if (mBinding.loadingSearch.currentMessage == getString(R.string.loading_order_update_lead_time_failed)) {
                leave()
            } else if(mViewModel.mSingleAddProduct == null) {
                // mSearchTerm is asserted non-null, so this branch assumes a search has already
                // been run.
                mViewModel.getProducts(mViewModel.mSearchTerm!!)
            } else {
                mBinding.loadingSearch.updateState(101, (mViewModel.loadingStateLiveData.value as LoadingAndMessageView.LoadingLiveDataModel?)?.error)
                mViewModel.postLoadingState(101)
            }
        }

        // Button view
        mBinding.btnCartSearch.setOnClickListener {
            mViewModel.addItems()
        }

        // The order summary wasn't passed in, so it has to be fetched
        if (mViewModel.mOrderSummary == null) {

            // Single product to add, if one was passed in
            mViewModel.mSingleAddProduct = arguments?.getParcelable(PRODUCT_ADD_KEY)

            // Hide search
            mBinding.search.visibility = View.GONE
            // With no summary, the screen only edits the order, so the search field and its shade
            // are hidden.
            mBinding.shadeSearch.visibility = View.GONE

            // Fetch the order summary by its id
            mViewModel.mOrderId = arguments?.getString(ORDER_ID_KEY)!!
            // ORDER_ID_KEY is mandatory on this path; a missing id throws before the fetch starts.
            mViewModel.getOrderSummary()

        } else {
            setToolbarTitle()
        }

        // The Compose list reads its items from the view model, and its actions route back to this
        // fragment.
        mBinding.composeView.setContent {
            ERetailTheme {
                Products(
                    items = mViewModel.itemListItems,
                    products = mViewModel.products,
                    viewModel = (mViewModel as GeneralSearchViewModel),
                    actions = ComposeActions.getModifySearchActions(mViewModel as GeneralSearchViewModel, this)
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()

        mBinding.search.setTextWatcher(mSearchTextWatcher)
        // Searches only on the done action and only for non-empty text; returning false lets the
        // editor's default handling still run.
        mBinding.search.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mViewModel.mSearchTerm = v?.text.toString()
                if (mViewModel.mSearchTerm?.isNotEmpty() == true)
                    mViewModel.getProducts(mViewModel.mSearchTerm ?: "")
            }
            false
        }

        // Redraws results that already exist, for example when the fragment resumes after a pause.
        if (mViewModel.mItemListModule != null)
            populateProducts()

        mViewModel.loadingStateLiveData.observe(viewLifecycleOwner) {
            // Each emission is asserted non-null before the state and error are applied to the
            // loading view.
            mBinding.loadingSearch.updateState(it!!.state, it.error)
        }

        mViewModel.totalUpdateLiveData.observe(viewLifecycleOwner) {
            mBinding.txtAmountModifyCartSearch.text = it
        }

        mViewModel.accountErrorLiveData.observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let {
                // Opens secondary route 44 for sign-in; its result is handled by
                // unAuthAddToExistingOrderActivity.
                unAuthAddToExistingOrderActivity.launch(intentSecondaryRoute(context!!, 44))
            }
        }

        mViewModel.addedEventLiveData.observe(viewLifecycleOwner) {
            it.contentIfNotHandled?.let {
                onAddSuccess()
            }
        }

        mViewModel.suggestionResponseLiveData.observe(viewLifecycleOwner) {
            populateSuggestions(it.response, it.index)
        }

        // A fetched summary sets the title and list, and updateButton(null) recomputes the total
        // and button without adding an item.
        mViewModel.orderSummaryLiveData.observe(viewLifecycleOwner) {
            setToolbarTitle()
            populateProducts()
            updateButton(null)
        }

        mViewModel.searchLiveData.observe(viewLifecycleOwner) {
            populateProducts()
        }
        mViewModel.parseError.observe(viewLifecycleOwner) {
            it.contentIfNotHandled?.let {
                // The error parser gets the single product wrapped in an array when one was
                // passed, otherwise the order's products.
                val item =mViewModel.mSingleAddProduct?.let { arrayOf(it) } ?: mViewModel.mOrderSummary?.products
                it.parseCustomError(context, item, 3)?.let {msg->
                    mBinding.loadingSearch.overrideMessageButtonText(msg.message,msg.title)
                    mBinding.loadingSearch.overrideButtonText(getString(R.string.Close))
                }
            }
        }

    }

    /**
     * Removes the observers added in onResume, so the next resume does not register duplicates on
     * the same owner.
     */
    override fun onPause() {
        mViewModel.loadingStateLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.totalUpdateLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.accountErrorLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.addedEventLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.suggestionResponseLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.orderSummaryLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.searchLiveData.removeObservers(viewLifecycleOwner)
        super.onPause()
    }

    private fun leave() {
        // Navigates up within the nav graph only for a plain search screen; for a single-product
        // add or an entry from order details, the hosting activity is finished instead.
        if (mViewModel.mSingleAddProduct == null && !mViewModel.mFromDetails) {
            NavHostFragment.findNavController(this).navigateUp()
        } else {
            activity?.finish()
        }
    }

    override fun onItemAction(type: Int, position: Int, optionalPosition: Int) {
        // Type 200 comes from a suggestion tap. Filters and sort are cleared so the new term
        // starts fresh.
        if (type == 200) {
            mViewModel.mSearchTerm = mSuggestionAdapter?.getItem(position)
            mViewModel.mAppliedFilters = null
            mViewModel.mAppliedSort = null
            // The watcher is detached around setText so that the programmatic text does not
            // trigger onTextChanged, which would request suggestions and hide the product list.
            mBinding.search.removeTextWatcher(mSearchTextWatcher)
            mBinding.search.setText(mViewModel.mSearchTerm)
            mBinding.search.setTextWatcher(mSearchTextWatcher)
            mViewModel.getProducts(mViewModel.mSearchTerm!!)
            hideKeyboard()
        }
    }

    private lateinit var mSearchTextWatcher: TextWatcherAfterChangeBoilerPlate
    private var mSuggestionAdapter: SearchSuggestionAdapter? = null

    //region on product add

    fun onProductAdd(product: MutableStateProductModule, isAdd: Boolean) {
        // Calculate the quantity change
        val updatedProduct = product.baseProduct
        // Matches the product against the existing order by productId; a product not yet in the
        // order gives 0 for both the change and the ordered units.
        val oldItem = mViewModel.mOrderSummary?.products?.find { op -> op.productId == updatedProduct.productId}
        val changeQuantity = oldItem?.getQuantityChange(true, oldItem.orderedQuantity?.units) ?: 0.0
        val itemQuantity = oldItem?.orderedQuantity?.units ?: 0.0
        val maxQty = updatedProduct.orderByWeightMaximum?: 100.0
        // Example: ordered 2 units, current quantity 3, change 0 gives finalQty 5. With
        // orderByWeightMaximum 5, that equals the maximum with no pending change, so adding is
        // refused. If the maximum is null, the limit is 100.
        val finalQty = itemQuantity + (updatedProduct.getQuantity() ?: 0.0) + changeQuantity
        if (isAdd && (updatedProduct.orderByWeight && ((finalQty > maxQty )|| (finalQty==maxQty && changeQuantity==0.0)))) {
            // max reached
            toast(R.string.toast_product_reached_max_permitted_value)
        } else if (isAdd && mViewModel.getUniqueProductIds().size >= 200 && !mViewModel.getUniqueProductIds().contains(updatedProduct.productId)) {
            // max unique items reached
            mViewModel.onForceRefresh?.invoke()
            toast(R.string.toast_product_reached_max_unique_items)
            populateProducts()
        } else {
            // The update might need to account for the product already existing in the order
            val diffQuantity = product.baseProduct.getQuantityChange(isAdd, oldItem?.orderedQuantity?.units?:0.0) * if (isAdd) 1 else -1
            // Set the quantity of the updatable product
            product.setQuantity(product.getQuantityValue() + diffQuantity,true)
            // Update
            updateButton(updatedProduct)
        }
    }

    //endregion

    private fun populateProducts() {

        // The empty view depends on the view model's new module. State 101 is then posted and the
        // product list is shown in place of suggestions.
        mBinding.containerAddDisclaimer.visibility = View.GONE
        mBinding.emptyListSearch.visibility = if (!mViewModel.getNewModule().hasAnything()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        mViewModel.postLoadingState(101)
        showProducts(true)
    }

    private fun populateSuggestions(response: SearchSuggestionsResponse, index: Int) {
        // Responses carry an increasing index, so a late reply to an older query, with an index no
        // higher than the last applied one, is ignored, as are empty replies.
        if ((index > mViewModel.mLastReturnedTerms && response.suggestedSearchTerms.isNotEmpty()) ) {
            mViewModel.mLastReturnedTerms = index
            mSuggestionAdapter = SearchSuggestionAdapter(
                    context!!,
                    this,
                    response,
                    1
            )
            mBinding.recyclerSuggestions.adapter = mSuggestionAdapter
        }
    }

    /**
     * Non-empty text fetches suggestions and shows the suggestion list. Clearing the text returns
     * to products only when product items exist; otherwise visibility stays as it is.
     */
    private fun onTextChanged(text: String) {
        mBinding.search.showClear(text.isNotEmpty())
        if (text.isNotEmpty()) {
            mViewModel.getSuggestions(text)
            showProducts(false)
        } else if ((mViewModel.mItemListModule?.items?.productItems?.size ?: 0 > 0)) {
            showProducts(true)
        }
    }

    private fun hideKeyboard() {
        // Clearing focus alone would not close the keyboard, so the input method service is asked
        // to hide it for the search field's window.
        val imm = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mBinding.search.windowToken, 0)
    }

    /**
     * The product list and the suggestion list are shown one at a time, never both.
     */
    private fun showProducts(show: Boolean = true) {
        mBinding.composeView.visibility = if (show) View.VISIBLE else View.GONE
        mBinding.recyclerSuggestions.visibility = if (show) View.GONE else View.VISIBLE
    }

    //region bottom bar button

    private fun updateButton(itemToAdd: ProductModule?) {

        // Add the item to the list
        itemToAdd?.let {
            // The added product goes into the view model's list before the total is recomputed, so
            // the new total includes it.
            mViewModel.addItemToList(it)
        }

        // A server preview total is requested only when the locally computed total differs from
        // the displayed one. Its later result arrives through totalUpdateLiveData and overwrites
        // the text.
        val newTotal = mViewModel.getNewTotal()
        if (newTotal != mBinding.txtAmountModifyCartSearch.text.toString()) {
            // get the total price for the order
            mViewModel.getOrderPreviewTotal()
        }
        mBinding.txtAmountModifyCartSearch.text = newTotal

        // Gather number of items
        val itemCount = (mViewModel.mNewProducts?: arrayOf()).getItemCount()
        // The pluralised label uses the item count both to choose the form and as its format
        // argument.
        mBinding.btnCartSearch.text = String.format(
                resources.getQuantityString(
                        R.plurals.modify_search_add_btn_plural,
                        itemCount), itemCount)
        // The bottom bar is hidden when there are no new items.
        mBinding.containerBottomCartSearch.visibility = if (itemCount == 0) View.GONE else View.VISIBLE
    }

    //endregion

    //region on add

    private fun onAddSuccess() {
        // Returns result code 101 with the original summary and the displayed total.
        // updatedQuantityKey is null unless a single product was being added.
        activity?.setResult(101, Intent().also {
            it.putExtra("OldOrderSummaryKey", mViewModel.mOrderSummary)
            it.putExtra("updatedTotalKey", mBinding.txtAmountModifyCartSearch.text.toString())
            it.putExtra("updatedQuantityKey",
                if (mViewModel.mSingleAddProduct == null) {
                    null
                } else {
                    mViewModel.getNewSingleAddQuantity()
                })
        })
        activity?.finish()
    }

    //endregion

    private val unAuthAddToExistingOrderActivity = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A successful sign-in reloads the order summary; any other result closes the
            // activity.
            mViewModel.getOrderSummary()
        } else {
            activity?.finish()
        }
    }

    private fun setToolbarTitle() {

        // Uses the delivery slot time when present, otherwise the in-person one; the assertion
        // throws if the order has neither.
        val time = (mViewModel.mOrderSummary?.fulfillments?.fulfillmentDeliveryConfig?.requestedSlotFulfillmentTime
            ?: mViewModel.mOrderSummary?.fulfillments?.fulfillmentInPersonConfig?.requestedSlotFulfillmentTime)!!

        mBinding.txtTimeModifyCartSearch.text = getString(R.string.modify_search_time_prefix, getDayDateAndSlot(time))
    }

    companion object {
        private val TAG = ModifySearchFragment::class.java.simpleName

        /**
         * Argument keys that callers use to build this fragment's bundle.
         */
        const val PRODUCT_ADD_KEY = "ProductAddKey"
        const val ORDER_ID_KEY = "OrderIdKey"
        const val FROM_ORDER_DETAILS_KEY = "FromOrderDetailsKey"
    }
}

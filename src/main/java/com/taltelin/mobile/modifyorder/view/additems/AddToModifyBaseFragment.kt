/*
 * Base screen for adding items to an order being modified: each subclass supplies a loader job, a
 * LiveData of network state and analytics names, and this class draws the result into a
 * RecyclerView. Loading starts in onCreate. The data source is observed only between onResume and
 * onPause, and each resume also asks the activity-scoped ModifyOrderViewModel to refetch cart
 * items. A Success with items is converted by the view model and wrapped in a new
 * AddToModifyAdapter, a null or empty list goes to showEmptyState, and a Failure shows the retry
 * layout. Quantity changes from the adapter go to the view model, and the order is then compared
 * with the items as they were before the change.
 */
package com.taltelin.mobile.modifyorder.view.additems

import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewProductComponent
import com.taltelin.mobile.cart.repository.toCartItem
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.databinding.FragmentModifyAddItemsBinding
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.LAFSelectors
import com.taltelin.mobile.modifyorder.R
import com.taltelin.mobile.modifyorder.datamodel.state.ModifyAddItemsNetworkState
import com.taltelin.mobile.modifyorder.domain.ModifyOrderScenarios
import com.taltelin.mobile.modifyorder.viewmodels.ModifyOrderViewModel
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity
import com.taltelin.mobile.ui.ViewBindingFragment
import com.taltelin.mobile.util.log.Log
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * This is the base fragment for the add item options for a modify experience.
 *
 * It's essentially ABSTRACT!!!!
 */
abstract class AddToModifyBaseFragment :
    ViewBindingFragment<FragmentModifyAddItemsBinding>(
        inflate = FragmentModifyAddItemsBinding::inflate
    ) {

    @Inject
    lateinit var analytics: ModifyOrderScenarios

    /**
     * Used by activityViewModels, so it must be injected before viewModel is first read.
     */
    @Inject
    internal lateinit var vmFactory: ViewModelProvider.Factory

    @Inject
    lateinit var lafSelectors: LAFSelectors

    @Inject
    lateinit var configComponent: ConfigurationComponent

    /**
     * Information about the ModifyOrder flow.
     */
    protected val viewModel: ModifyOrderViewModel by activityViewModels { vmFactory }

    /**
     * Replaced by a new adapter each time a non-empty Success arrives, and read only inside
     * handleItems after it is assigned.
     */
    private lateinit var adapter: AddToModifyAdapter

    /**
     * Implemented in the child of this fragment.
     */
    abstract fun retrieveItems(): Job

    /**
     * List to observe to update this UI.
     *
     * Implemented in the child of this fragment
     */
    abstract val dataSource: LiveData<ModifyAddItemsNetworkState>

    /**
    * ViewProductComponent to be used for this fragment.
    *
    * Implemented in the child of this fragment
    */
    abstract fun getViewProductComponent(index: Int): ViewProductComponent

    /**
     * Provides analytics component name to be used for add to cart events for this screen.
     *
     * Implemented in the child of this fragment
     */
    abstract val addToCartComponentName: AddToCartComponentName

    /**
     * Provides a category name for analytics usage.
     */
    abstract val categoryName: String

    /**
     * Provides a ComponentName for analytics usage.
     */
    abstract val componentName: ComponentName

    /**
     * Shown when the data source delivers no items.
     */
    abstract fun showEmptyState()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading starts before the view exists; the result is not lost, because LiveData hands
        // its latest value to the observer added later in onResume.
        retrieveItems()
    }

    override fun onResume() {
        super.onResume()
        // Observing in onResume and removing in onPause means every resume replays the current
        // value and builds a new adapter.
        setupObservers()
        viewModel.fetchCartItems()
    }

    override fun onPause() {
        super.onPause()
        // Removes every observer tied to viewLifecycleOwner, so repeated onResume calls do not
        // stack duplicate observers.
        dataSource.removeObservers(viewLifecycleOwner)
    }

    fun setupObservers() {
        // Any state that is neither Success nor Failure is ignored, which leaves the current views
        // as they are.
        dataSource.observe(viewLifecycleOwner) { data ->
            if (data is ModifyAddItemsNetworkState.Success) {
                handleItems(data.items)
            } else if (data is ModifyAddItemsNetworkState.Failure) {
                showNetworkError()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The retry button shows the spinner and reloads; the new state reaches the observer if it
        // is still registered.
        binding.failedToLoadLayout.btnModifyFailedRefresh.setOnClickListener {
            analytics.refreshOnError(componentName)
            binding.modifyAddItemsProgressBar.visibility = View.VISIBLE
            retrieveItems()
        }
    }

    private fun handleItems(items: List<CartProduct>?) {
        // A null list and an empty list are both treated as the empty state.
        if (items == null || items.isEmpty()) {
            showEmptyState()
        } else {
            // Runs in the view lifecycle scope, so the conversion is cancelled if the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                val converted = viewModel.convertItems(items)

                // The listener reads viewModel.modality at click time instead of reusing the
                // modality type passed to the constructor.
                adapter =
                    AddToModifyAdapter(
                        configComponent,
                        converted,
                        viewModel.modality.modalityType,
                        actionListener = { product, position, action, qty ->
                            onItemActionPressed(product, position, action, qty, viewModel.modality.modalityType)
                        },
                        removeListener = {
                            analytics.removeProduct(
                                it,
                                this@AddToModifyBaseFragment.categoryName
                            )
                        },
                        lafSelectors.hideStoreBasedFeatures()
                    )

                // Hides the spinner, error and empty views before attaching the new adapter.
                activity?.runOnUiThread {
                    binding.modifyAddItemsProgressBar.visibility = View.GONE
                    binding.failedToLoadLayout.root.visibility = View.GONE
                    binding.modifyOrderAddItemsEmptyState.visibility = View.GONE
                    val recyclerView = binding.modifyAddItemsRecyclerView
                    recyclerView.adapter = adapter
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    @VisibleForTesting
    fun onItemActionPressed(
        items: List<CartProduct>,
        position: Int,
        itemAction: ItemAction?,
        cartQty: Int,
        modalityType: ModalityType
    ) {
        // Launched in the fragment's lifecycle scope rather than the view's, so it can outlive the
        // view until the fragment is destroyed.
        lifecycleScope.launch {
            // A null action makes the press a no-op.
            if (itemAction != null) {
                // Takes a snapshot of the whole list before the change, so checkIfDirty can
                // compare against it.
                val origItems = items.map { it.toCartItem(modalityType) }
                // The element at position must be an EnrichedProduct for the cast to succeed; join
                // waits for the update so that checkIfDirty sees the new quantity.
                viewModel.onItemQuantityChange(
                    items[position] as EnrichedProduct,
                    cartQty,
                    itemAction,
                    position,
                    addToCartComponentName,
                    AnalyticsPageName.ModifyOrder.AddItemsToOrder
                ).join()
                viewModel.checkIfDirty(origItems)
            }
        }
    }

    /**
     * Only the spinner and retry layout change; the empty-state and list views keep their current
     * visibility.
     */
    private fun showNetworkError() {
        binding.modifyAddItemsProgressBar.visibility = View.GONE
        binding.failedToLoadLayout.root.visibility = View.VISIBLE
    }

    /**
     * If the fragment is attached to no activity, only a warning is logged and nothing is tracked
     * or opened.
     */
    fun showItemDetails(item: EnrichedProduct, position: Int) {
        activity?.let { activity ->
            val intent = ProductDetailFragmentActivity.buildIntentForModifyOrderFlow(
                activity,
                item.upc,
                viewModel.modality.modalityType,
                viewModel.modality.divisionNumber,
                viewModel.modality.storeNumber,
                analytics.getProductAnalytic(
                    position,
                    viewModel.basketId,
                    viewModel.orderId,
                    categoryName
                ),
                viewModel.fulfillmentType
            )
            // The view-product event is sent before the activity starts, using the same position
            // that was passed to the analytics payload.
            analytics.viewProduct(item, categoryName, getViewProductComponent(position))
            // Opens product details for a result under PDP_ACTIVITY_REQUEST_CODE.
            startActivityForResult(intent, PDP_ACTIVITY_REQUEST_CODE)
            // Applies the slide transition right after the new activity is started.
            activity.overridePendingTransition(
                R.anim.pull_in_right,
                R.anim.push_out_left
            )
        } ?: kotlin.run {
            Log.w(tag, "launchPDP called before Activity has been initialized")
        }
    }

    companion object {
        /**
         * Request code that identifies the product detail screen's result.
         */
        private const val PDP_ACTIVITY_REQUEST_CODE = 2
    }
}

/*
 * Hosts the cart as Compose content inside a view-binding container and routes its callbacks to
 * the injected CartViewModel. Product actions arrive with a key that is looked up in
 * productStateMap. Notes, product details and conflicts are handled here, and the other actions go
 * back to the view model. One-shot navigation events from the view model are consumed during
 * composition by MutableStateWatch, which launches secondary routes or switches the MainActivity
 * screen. Two activity-result launchers react to the checkout and conflict results, and the resume
 * and pause hooks refresh and persist view model state.
 */
package com.dralenix.android.app.eretail.ui.cart

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentComposeContainerBinding
import com.dralenix.android.app.eretail.model.analytics.AddedProductEventData
import com.dralenix.android.app.eretail.model.response.PageDetailModule
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.cart.CartActions
import com.dralenix.android.app.eretail.presentation.cart.CartScreen
import com.dralenix.android.app.eretail.presentation.cart.CartViewModel
import com.dralenix.android.app.eretail.presentation.cart.UnavailableListItems
import com.dralenix.android.app.eretail.presentation.cart.overlay.ListItemsMenu
import com.dralenix.android.app.eretail.presentation.cart.overlay.OptionsMenu
import com.dralenix.android.app.eretail.presentation.list.view.ConfigurableProductOptions
import com.dralenix.android.app.eretail.presentation.shared.grid.ProductAction
import com.dralenix.android.app.eretail.presentation.shared.ui.ConfigurableDialog
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.activities.MainActivity
import com.dralenix.android.app.eretail.utils.navigate2
import org.koin.android.ext.android.inject

class CartFragment : EcommFragment() {

    /**
     * Nullable backing field: it is set in onCreateView and cleared in onDestroyView, so the
     * fragment holds no view between those calls.
     */
    private var _binding: FragmentComposeContainerBinding? = null
    override val mViewModel: CartViewModel by inject()

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is created. RESULT_OK resets the cart badge to 0 and returns to home. Code 889
     * also resets the badge, and it starts a further route only when the result carries an
     * ORDER_ID_KEY extra, forwarding that id. Any other code changes nothing.
     */
    private val orderPlacedActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                (activity as MainActivity).showCartQuantity(0)
                (requireActivity() as MainActivity).setScreen(R.id.home_nav)
            } else if (result.resultCode == 889) {
                // Order finished with a follow-up: open the secondary route for the returned order id
                (activity as MainActivity).showCartQuantity(0)
                val orderId = result.data?.getStringExtra("ORDER_ID_KEY")
                if (orderId != null) {
                    startActivity( intentSecondaryRoute(context as Context, 57)
                        .putExtra("ORDER_ID_KEY", orderId))
                }
            }
        }

    /**
     * Both the HANDLE_CONFLICT product action and the NAVIGATE_TO_CONFLICTS event launch this with
     * the same route number. Only RESULT_OK moves to the fulfillment screen.
     */
    internal val conflictActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                (requireActivity() as MainActivity).setScreen(R.id.fulfillment_main_nav)
            }
        }

    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView. Outside that
     * window it throws a NullPointerException.
     */
    private val mBinding: FragmentComposeContainerBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentComposeContainerBinding.inflate(inflater, container, false)
        // Ties uiScope to this fragment's lifecycle by registering it as an observer.
        lifecycle.addObserver(uiScope)
        // A single CartActions instance is shared by CartScreen and ListItemsMenu.
        val cartActions = CartActions(mViewModel, this)
        mBinding.composeView.setContent {
            CartScreen(
                { key, action ->
                    val product = mViewModel.productStateMap[key]

                    // A key that is no longer in productStateMap, such as a product removed after
                    // rendering, makes the tap do nothing.
                    if (product == null) return@CartScreen

                    if (action == ProductAction.OPEN_NOTES) {
                        mViewModel.openNotes(product)
                    } else if (action == ProductAction.OPEN_PRODUCT_DETAILS) {
                        // The product's position in the current products list goes into the
                        // analytics event. indexOfFirst gives -1 if the key is absent from that
                        // list, even though productStateMap held it.
                        var index = mViewModel.products.value.indexOfFirst {
                            key == it.key
                        }
                        var addedProductEventData = AddedProductEventData(index, "Cart", "Cart")
                        addedProductEventData.details = PageDetailModule("","Cart")

                        masterProductClicked(
                            product.baseProduct,
                            addedProductEventData
                        )
                    } else if (action == ProductAction.HANDLE_CONFLICT) {
                        // conflicts route
                        conflictActivityResultLauncher.launch(
                            intentSecondaryRoute(context as Context, 43)
                        )
                    } else {
                        // Remaining actions are delegated with the key, not with the resolved
                        // product.
                        mViewModel.onProductAction(key, action)
                    }
                },
                cartActions,
                mViewModel
            )

            // The overlays are composed after CartScreen in the same content, so they draw above
            // it, driven by view model state such as isOptionsMenuOpen and showAllListPopup.
            ERetailTheme {
                OptionsMenu(mViewModel.isOptionsMenuOpen, mViewModel)
                ListItemsMenu(mViewModel.showAllListPopup, cartActions, mViewModel)
                UnavailableListItems(mViewModel)
                ConfigurableDialog(mViewModel.dialog.value)
                ConfigurableProductOptions(
                    mViewModel.addConfigurableProductsHandler,
                    mViewModel.addConfigurableProductsHandler.configurableProducts,
                    mViewModel.addConfigurableProductsHandler.configurableProductIdx
                )
            }

            // Called inside setContent, so it runs again on each recomposition and checks for a
            // pending navigation event every time.
            MutableStateWatch()
        }

        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view while the fragment instance itself may
        // stay alive, for example on the back stack.
        _binding = null
    }

    @Composable
    internal fun MutableStateWatch() {
        // A navigation event is acted on only when getContentIfNotHandled returns content. A null
        // event or null content falls through without navigating, and event values not matched
        // below are ignored.
        mViewModel.navigationEvent?.getContentIfNotHandled()?.let {
            when (it) {
                CartViewModel.NavigationEvent.NAVIGATE_TO_CHECKOUT -> goToCheckoutFlow()
                CartViewModel.NavigationEvent.NAVIGATE_TO_LAST_MINUTE -> findNavController().navigate2(
                    R.id.action_cart_to_last_minute
                )

                CartViewModel.NavigationEvent.NAVIGATE_TO_FULFILLMENT -> (requireActivity() as MainActivity)
                    .setScreen(R.id.fulfillment_main_nav)

                CartViewModel.NavigationEvent.NAVIGATE_TO_CONFLICTS -> conflictActivityResultLauncher.launch(
                    intentSecondaryRoute(context as Context, 43)
                )

                CartViewModel.NavigationEvent.NAVIGATE_TO_PRICE_UPDATES -> startActivity(
                    intentSecondaryRoute(context as Context, 48)
                )
                else -> {}
            }
        }
    }

    private fun goToCheckoutFlow() {
        // Goes through orderPlacedActivity so the checkout result triggers the badge reset and
        // navigation handled above.
        orderPlacedActivity.launch(intentSecondaryRoute(context as Context, 33))
    }

    override fun onResume() {
        super.onResume()
        // The screen view is stored and reported on every resume, not just once per view creation.
        mViewModel.screenView = UpdatedAnalyticsProtocol.Companion.ScreenView.Cart

        mAnalytics2.screen_view(UpdatedAnalyticsProtocol.Companion.ScreenView.Cart)
        // The substitution flag is re-read from the repository on each resume, replacing whatever
        // value the state held.
        mViewModel.isSubstitutionsEnabledForAll.value = mViewModel.getSubstitutionsFromRepo()
        mViewModel.onComposed()
    }

    override fun onPause() {
        // Preferences are saved and the pending undo is cleared before super.onPause, so an undo
        // offer does not survive leaving the screen.
        mViewModel.saveInStorePreferenceData()
        mViewModel.undoEvent.value = null

        super.onPause()
    }

    companion object {
        private const val TAG = "CartFragment"
    }
}

/*
 * Hosts the order history Compose screen inside a view-binding container, backed by an
 * OrderHistoryViewModel built through EcommViewModelFactory. When the view is created, a pending
 * order id argument sends the user straight on to the details destination. Two feature flags are
 * then copied from boolean resources into the view model before the Compose content is set. Each
 * resume stamps the shared Orders screen-view object with the current tab, stores and reports it,
 * and asks the view model to check for a refresh; pause detaches loading-state observers.
 */
package com.dralenix.android.app.eretail.ui.orders.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentComposeContainerBinding
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.orders.OrderHistoryScreen
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.utils.navigate2

class OrderHistoryFragment : EcommFragment() {
    companion object {
        private const val TAG = "OrderHistoryFragment"
    }

    override val mViewModel: OrderHistoryViewModel by viewModels {
        EcommViewModelFactory(viewModelDependencies)
    }
    private var _binding: FragmentComposeContainerBinding? = null
    /**
     * Non-null accessor, valid only between onCreateView and onDestroyView; reading it outside
     * that window throws.
     */
    private val mBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentComposeContainerBinding.inflate(inflater, container, false)

        lifecycle.addObserver(uiScope)

        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive while the fragment
        // instance survives.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val orderId = arguments?.getString("ORDER_ID_KEY", null)
        if (orderId != null) {
            // The key is removed before navigating so that coming back here, or recreating the
            // view, does not redirect to the same details again.
            arguments?.remove("ORDER_ID_KEY")
            // The details destination expects the id under a different key, which bundleArgs
            // supplies.
            findNavController().navigate2(
                R.id.action_order_history_to_order_details,
                bundleArgs(orderId)
            )
        }
        // Both flags are assigned before the Compose content is attached, so the screen sees them
        // from its first composition.
        mViewModel.onlineFeature =
            resources.getBoolean(R.bool.supported_features_order_history)
        mViewModel.inStoreFeature =
            resources.getBoolean(R.bool.supported_features_in_store_orders)

        mBinding.composeView.setContent {
            ERetailTheme {
                OrderHistoryScreen(
                    this.mViewModel,
                    ComposeActions(mViewModel, this)
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The tab is written onto the shared Orders object before it is stored and reported, so
        // the event carries the tab current at this resume.
        UpdatedAnalyticsProtocol.Companion.ScreenView.Orders.tab = getTab()
        mViewModel.screenView = UpdatedAnalyticsProtocol.Companion.ScreenView.Orders
        mAnalytics2.screen_view(UpdatedAnalyticsProtocol.Companion.ScreenView.Orders)
        mViewModel.checkScreenRefresh()
    }

    override fun onPause() {
        // Runs before super.onPause and removes every loading-state observer tied to the view
        // lifecycle, not just one.
        mViewModel.loadingStateLiveData.removeObservers(viewLifecycleOwner)
        super.onPause()
    }

    private fun bundleArgs(orderId: String): Bundle {
        return Bundle().also {
            it.putString("order_id_key_details", orderId)
        }
    }
}

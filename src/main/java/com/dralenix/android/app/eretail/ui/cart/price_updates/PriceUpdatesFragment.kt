/*
 * Hosts a Compose price-updates screen inside a view-binding container and builds its data from
 * the session response. Each resume observes the session and exit LiveData on the view lifecycle,
 * then forces a session fetch with loading shown. populateProducts turns each session into two
 * parallel arrays on the view model, `newPricedProducts` and `updatesList`, where equal indices
 * refer to the same cart item. If either array is empty, the activity finishes. onPause removes
 * both observers so that the next resume registers them only once.
 */
package com.dralenix.android.app.eretail.ui.cart.price_updates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleObserver
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentComposeContainerBinding
import com.dralenix.android.app.eretail.model.response.session.SessionModule
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.cart.price_updates.PriceUpdatesScreen
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory

/**
 * Updates Fragment
 */
class PriceUpdatesFragment : EcommFragment(){
    /**
     * Holds the binding only between onCreateView and onDestroyView; mBinding throws if it is read
     * outside that window.
     */
    private var _binding: FragmentComposeContainerBinding? = null
    private val mBinding  get() = _binding!!

    override val mViewModel: PriceUpdatesViewModel by viewModels {
        EcommViewModelFactory(viewModelDependencies)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentComposeContainerBinding.inflate(inflater, container, false)
        mBinding.apply {
            // The observer is added to the fragment's lifecycle, not the view's, so it is added
            // again each time the view is recreated.
            lifecycle.addObserver(uiScope as LifecycleObserver)
            return root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is enabled and bound to this fragment's lifecycle, so back does not leave
        // the screen directly; it only asks the view model to clear notifications.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                mViewModel.clearNotifications()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.composeView.setContent {
            ERetailTheme {
                PriceUpdatesScreen(mViewModel, ComposeActions(mViewModel, this@PriceUpdatesFragment))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Observing here and removing in onPause keeps one observer per resume, and forceFetch
        // refreshes the session on every return to the screen.
        mViewModel.sessionLiveData.observe(viewLifecycleOwner) { it?.let(this::populateProducts) }
        mViewModel.readyForExitLiveData.observe(viewLifecycleOwner){ exitFlag ->
            exitFlag.getContentIfNotHandled()?.let {
                activity?.finish()
            }
        }
        mViewModel.getSessionDetails(showLoading = true, forceFetch = true)
    }

    override fun onPause() {
        mViewModel.apply {
            sessionLiveData.removeObservers(viewLifecycleOwner)
            readyForExitLiveData.removeObservers(viewLifecycleOwner)
        }
        super.onPause()
    }

    private fun populateProducts(response: SessionModule) {
        // Keeps products with a nonzero quantity that have a notification with a matching
        // cartItemId; e.g. A (qty 2, notified), B (qty 0, notified), C (qty 1, not notified) gives
        // [A].
        mViewModel.newPricedProducts = response.cart.products.filter{product ->
            product.getQuantity() != 0.0 && response.notifications?.any { notification ->
                notification.cartItemChangedPriceConfig?.cartItemId == product.cartItemId
            } == true
        }.toTypedArray()
        // Takes the first matching notification for each kept product, so updatesList[i] pairs
        // with newPricedProducts[i].
        mViewModel.updatesList = mViewModel.newPricedProducts.map{product ->
            response.notifications!![response.notifications?.indexOfFirst{notification ->
                notification.cartItemChangedPriceConfig?.cartItemId == product.cartItemId
            } as Int]
        }.toTypedArray()
        // With nothing left to show, the user is told and the screen closes.
        if(mViewModel.newPricedProducts.isEmpty() || mViewModel.updatesList.isEmpty()){
            toast(R.string.toast_notifications_cleared)
            activity?.finish()
        }
    }

    companion object {
        private const val TAG = "PriceUpdatesFragment"
    }
}

/*
 * Shows the fulfillment screen, built with Compose, inside a fragment that uses view binding. The
 * screen and its ComposeActions share one view model, created through EcommViewModelFactory. The
 * binding exists only between onCreateView and onDestroyView. On every resume the fragment hides
 * the activity's fulfillment dot and records the first-launch flag. It then lets the view model
 * decide whether slots must reload before it copies the repository's selected slot and delivery
 * address.
 */
package com.dralenix.android.app.eretail.ui.fulfillment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleObserver
import com.dralenix.android.app.eretail.databinding.FragmentComposeContainerBinding
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.fulfillment.FulfillmentScreen
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.activities.MainActivity
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory

class FulfillmentFragment : EcommFragment() {
    private var _binding: FragmentComposeContainerBinding? = null
    /**
     * Reading this outside the onCreateView to onDestroyView window throws, because _binding is
     * null there.
     */
    private val mBinding: FragmentComposeContainerBinding
        get() = _binding!!
    private val mViewModelDelegate by viewModels<FulfillmentFragmentViewModel> {
        EcommViewModelFactory( viewModelDependencies)
    }

    override val mViewModel: FulfillmentFragmentViewModel
        get() = mViewModelDelegate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentComposeContainerBinding.inflate(inflater, container, false)
        // The cast requires uiScope to implement LifecycleObserver; any other type throws
        // ClassCastException here.
        lifecycle.addObserver(super.uiScope as LifecycleObserver)

        mBinding.composeView.setContent {
            ERetailTheme {
                FulfillmentScreen(viewModel = mViewModel, actions = ComposeActions(mViewModel, this))
            }
        }

        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Hide the fulfillment indicator dot on the main activity
        (activity as? MainActivity)?.hideFulfillmentDot()
        mPrefs.setFirstLaunchSeenFulfillment()
        mPrefs.isFirstOpen

        // checkIfShouldLoadSlots may launch getSlots asynchronously, so the sync below copies
        // whatever the repository holds now, and getSlots syncs again on success.
        mViewModel.checkIfShouldLoadSlots()
        mViewModel.syncSlotsWithRepo()
    }
}

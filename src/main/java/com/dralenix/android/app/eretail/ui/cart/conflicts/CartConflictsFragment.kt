/*
 * Shows the cart conflicts screen in Compose and closes its activity once no conflicts remain. On
 * every resume it watches the view model's resolved flag and reloads session details; a successful
 * reload filters the cart down to products that are both in the cart and conflicted. If any remain
 * and the view model has not marked conflicts resolved, they are handed to the view model;
 * otherwise a toast is shown and the activity finishes. Observers added in onResume are removed in
 * onPause, so repeated resumes do not stack them.
 */
package com.dralenix.android.app.eretail.ui.cart.conflicts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentCouponDetailsBinding
import com.dralenix.android.app.eretail.presentation.cart.conflicts.CartConflictsScreen
import com.dralenix.android.app.eretail.presentation.cart.conflicts.CartConflictsViewModel
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.utils.getCurrentFulfillment

class CartConflictsFragment : EcommFragment() {

    private var _binding: FragmentCouponDetailsBinding? = null
    /**
     * Non-null view of the binding, valid only between onCreateView and onDestroyView; any other
     * access throws.
     */
    private val mBinding get() = _binding!!

    override val mViewModel: CartConflictsViewModel by viewModels {
        EcommViewModelFactory(viewModelDependencies)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCouponDetailsBinding.inflate(inflater, container, false)
        // Registers uiScope to receive this fragment's lifecycle events.
        lifecycle.addObserver(uiScope)

        mBinding.composeView.setContent {
            CartConflictsScreen(viewModel = mViewModel, actions = ComposeActions(viewModel = mViewModel, fragment = this))
        }

        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // Re-registered on each resume, relying on onPause to remove the previous observer; a true
        // value ends the screen through noConflicts.
        mViewModel.resolvedLiveData.observe(viewLifecycleOwner) { isResolved ->
            if (isResolved) noConflicts()
        }

        // The callback's flag gates the refresh: only a true result rebuilds the conflict list.
        mViewModel.getSessionDetails(true, true) {
            if (it) populateProducts()
        }
    }

    override fun onPause() {
        mViewModel.resolvedLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.sessionLiveData.removeObservers(viewLifecycleOwner)
        super.onPause()
    }

    private fun populateProducts() {
        // The fulfillment type falls back from the selected slot, to the session, to the live
        // session value, and finally to "instore"; it is recomputed for each product.
        val conflicts = mViewModel.getCartProductList().filter { product ->
            val currentFulfillment = mRepo.selectedSlot?.getCurrentFulfillment(mRepo)
                ?: mRepo.session?.selectedOrderFulfillmentType
                ?: mRepo.sessionLiveData.value?.selectedOrderFulfillmentType
                ?: "instore"

            // A null quantity counts as 0, so such products are treated as not in the cart.
            val isInCart = (product.getQuantity() ?: 0.0) > 0
            val conflict = product.isConflicted(mRepo.selectedSlot, currentFulfillment)

            conflict != 0 && isInCart
        }.toTypedArray()

        // For example, three conflicted in-cart products with conflictsResolved false are handed
        // to the view model; an empty result finishes the activity.
        if (conflicts.isNotEmpty() && !mViewModel.conflictsResolved)
            mViewModel.conflictedProducts = conflicts
        else noConflicts()
    }

    private fun noConflicts() {
        toast(R.string.conflicts_toast_resolved)
        activity?.finish()
    }

    companion object {
        private const val TAG = "CartConflictsFragment"
    }
}

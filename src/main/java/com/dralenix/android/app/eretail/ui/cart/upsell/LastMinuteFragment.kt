/*
 * Shows the upsell Compose screen inside a fragment and handles the result of the order-placement
 * activity that screen launches. onCreateView sets UpsellScreen as content, with actions built
 * from the result launcher, this fragment and the view model. Those actions are kept in mActions
 * so the view model's missing-screen event can move on to checkout. onResume sets the analytics
 * screen, loads essentials when needed and starts observing that event, and onPause removes the
 * observer again. Every result branch pops back to the cart destination and keeps it on the stack.
 */
package com.dralenix.android.app.eretail.ui.cart.upsell

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentComposeContainerBinding
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.upsell.UpsellScreen
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.activities.MainActivity
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory

class LastMinuteFragment : EcommFragment() {

    companion object {
        private const val TAG = "UpsellFragment"
    }
    /**
     * Set inside the composition, so it stays null until setContent has run; until then the
     * observer's safe call skips checkout.
     */
    private var mActions: ComposeActions? = null
    private var _binding: FragmentComposeContainerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it after _binding is cleared
     * throws.
     */
    private val mBinding get() = _binding!!

    override val mViewModel: UpsellViewModel by viewModels {
        EcommViewModelFactory(viewModelDependencies)
    }

    /**
     * Registered as a property initializer so the launcher exists before the fragment starts, as
     * the Activity Result API requires.
     */
    private val orderPlacedActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when {
                // On success the cart badge is reset to zero and MainActivity switches to the home
                // destination after the pop.
                it.resultCode == Activity.RESULT_OK -> {
                    NavHostFragment.findNavController(this).popBackStack(R.id.navigation_cart, false)
                    (activity as MainActivity).showCartQuantity(0)
                    (requireActivity() as MainActivity).setScreen(R.id.home_nav)
                }

                // Also resets the badge; a further activity starts only when the returned intent
                // carries an order id, which is passed on unchanged.
                it.resultCode == 889 -> {
                    (activity as MainActivity).showCartQuantity(0)
                    NavHostFragment.findNavController(this).popBackStack(R.id.navigation_cart, false)
                    it.data?.getStringExtra("ORDER_ID_KEY")?.let {
                        startActivity(intentSecondaryRoute(context as Context, 57)
                            .putExtra("ORDER_ID_KEY", it))
                    }
                }

                it.resultCode == 877 -> {
                    // Writes the flag into the previous back stack entry's saved state before
                    // popping, so the screen below can read it; with no previous entry the write
                    // is skipped.
                    NavHostFragment.findNavController(this).previousBackStackEntry?.savedStateHandle?.set(
                        "CheckoutReviewFragment.HIDE_UPSELL", true
                    )
                    NavHostFragment.findNavController(this).popBackStack(R.id.navigation_cart, false)
                }

                else -> NavHostFragment.findNavController(this).popBackStack(R.id.navigation_cart, false)

            }


        }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentComposeContainerBinding.inflate(inflater, container, false)
        lifecycle.addObserver(this.uiScope)
        mBinding.composeView.setContent {
            val upsellActions = ComposeActions.getUpsellActions(orderPlacedActivity, this, mViewModel)
            mActions = upsellActions

            UpsellScreen(viewModel = mViewModel, actions = upsellActions)
        }

        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        mViewModel.screenView = UpdatedAnalyticsProtocol.Companion.ScreenView.Upsell

        // A forced refresh reloads only when upsellItems or its module list is null or empty, so
        // three loaded modules mean no call; without a forced refresh it always reloads.
        if (mViewModel.checkIfForceRefresh()) {
            val succesfulResultItemLIsts =
                mViewModel.upsellItems?.itemListModules?.let { it.isEmpty() } ?: true
            if (succesfulResultItemLIsts)
                mViewModel.getEssentials()

        } else {
            mViewModel.getEssentials()
        }

        /** Moves on to checkout when the view model signals it
         */
        mViewModel.missingScreenLiveData.observe(viewLifecycleOwner) {
            // Checkout runs only when the event yields true; null or false does nothing.
            if (it.getContentIfNotHandled() == true) {
                mActions?.upsellToCheckout()
            }
        }

    }

    override fun onPause() {
        // Paired with the observe call in onResume, so each resume adds one observer instead of
        // stacking them.
        mViewModel.missingScreenLiveData.removeObservers(viewLifecycleOwner)
        super.onPause()
    }


}

/*
 * Hosts the savings screen by inflating a view-binding layout whose compose view renders
 * SavingsScreen with the view model and two action handlers. Those handlers send "view all" taps
 * to either the coupons or the digital circular destination. The binding exists only between
 * onCreateView and onDestroyView. Public helpers open the weekly ad or the clipped-coupon list.
 * Each resume records the screen view for analytics and asks the view model whether to force a
 * refresh.
 */
package com.dralenix.android.app.eretail.ui.coupons.savings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentCouponDetailsBinding
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol.Companion.ScreenView
import com.dralenix.android.app.eretail.presentation.savings.SavingsScreen
import com.dralenix.android.app.eretail.presentation.savings.SavingsViewModel
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.utils.navigate2
import java.util.Locale

class SavingsFragment : EcommFragment() {

    private var _binding: FragmentCouponDetailsBinding? = null
    /**
     * Non-null accessor that throws if used before onCreateView or after onDestroyView.
     */
    private val mBinding: FragmentCouponDetailsBinding get() = _binding!!

    /**
     * Built through the shared factory and scoped to this fragment instance.
     */
    override val mViewModel: SavingsViewModel by viewModels { EcommViewModelFactory(viewModelDependencies) }

    companion object {
        private const val TAG = "SavingsFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCouponDetailsBinding.inflate(inflater, container, false)


        // Registers uiScope as an observer so it receives this fragment's lifecycle events.
        lifecycle.addObserver(uiScope)

        mBinding.composeView.setContent {
            // Both handler objects differ only in their destination and ignore the list argument.
            val couponHeaderActions = object : ComposeActions(mViewModel, this@SavingsFragment) {
                override fun onViewAllClick(list: ItemListModule) {
                    navigate2(NavHostFragment.findNavController(this@SavingsFragment), R.id.action_to_coupons)
                }
            }
            val circularHeaderActions = object : ComposeActions(mViewModel, this@SavingsFragment) {
                override fun onViewAllClick(list: ItemListModule) {
                    navigate2(NavHostFragment.findNavController(this@SavingsFragment), R.id.action_to_digital_circular)
                }
            }

            SavingsScreen(
                mViewModel,
                couponHeaderActions,
                circularHeaderActions
            )
        }

        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is released here.
        _binding = null
    }

    // Spanish-language users get the external weekly ad; everyone else the in-app flyer listing.
    fun goToWeeklyAd() {
    // Gives the language only, so es-MX and es-ES both yield "es".
    val languageCode = Locale.getDefault().language
        val weeklyAdUrl = "https://weeklyad.example/programs/store/gallery/?banner=Store&origin=yt#/weeklyad"
        if (weeklyAdUrl.isNotEmpty() && languageCode == "es") {
            openExternalUrl(weeklyAdUrl)
        } else {
            navigate2(findNavController(), SavingsFragmentDirections.actionToFlippFlyerListing())
        }
    }

    fun goToClippedCoupons() {
        val bundle = Bundle()
        // Same coupons action as the coupon header's view-all, but with this extra argument.
        bundle.putString("viewClipped", "view")
        navigate2(findNavController(), R.id.action_to_coupons, bundle)
    }

    override fun onResume() {
        super.onResume()
        mViewModel.screenView = ScreenView.Savings
        mAnalytics2.screen_view(ScreenView.Savings)
        // Runs on every resume, including when returning from another screen.
        mViewModel.checkIfForceRefresh()
    }
}

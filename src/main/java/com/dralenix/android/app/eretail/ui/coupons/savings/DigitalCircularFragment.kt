/*
 * Hosts a Compose screen for the digital circular inside a view-binding layout, with a view model
 * scoped to this fragment. The screen's actions open sort and filter activities. Their results are
 * written back into the view model's filter bundle, and the circular is reloaded. On each resume
 * the fragment logs a screen view and loads the circular when a refresh is forced or nothing is
 * loaded yet.
 */
package com.dralenix.android.app.eretail.ui.coupons.savings

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.createViewModelLazy
import com.dralenix.android.app.eretail.databinding.FragmentCouponDetailsBinding
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.dralenix.android.app.eretail.presentation.digital_circular.DigitalCircularScreen
import com.dralenix.android.app.eretail.presentation.digital_circular.DigitalCircularViewModel
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory

class DigitalCircularFragment : EcommFragment() {

    companion object {
        private const val TAG = "DigitalCircularFragment"
    }

    /**
     * The view model lives in this fragment's own viewModelStore and is built by
     * EcommViewModelFactory from viewModelDependencies.
     */
    override val mViewModel: DigitalCircularViewModel by createViewModelLazy(DigitalCircularViewModel::class,
        { viewModelStore },
        factoryProducer = { EcommViewModelFactory(viewModelDependencies) }
    )
    /**
     * The binding is non-null only between onCreateView and onDestroyView, so mBinding throws if
     * it is read outside that window.
     */
    private var _binding : FragmentCouponDetailsBinding?  = null
    private val mBinding: FragmentCouponDetailsBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCouponDetailsBinding.inflate(inflater, container, false)

        lifecycle.addObserver(uiScope)

        val actions = object : ComposeActions(mViewModel, this@DigitalCircularFragment) {
            // The launchers are property initializers, so they are registered while the fragment
            // is constructed, well before this view is created.
            init {
                sortActivity = this@DigitalCircularFragment.sortActivity
                filterActivity = this@DigitalCircularFragment.filterActivity
            }
            // 41 is the sort route, 42 the filter route
            override fun openSort() {
                val intent = intentSecondaryRoute(context as Context, 41)
                // Both extras are null when no filter bundle exists yet.
                intent.putExtra("allOptionsKey", mViewModel.filterBundle?.options)
                intent.putExtra("appliedSort", mViewModel.filterBundle?.appliedSort)
                sortActivity?.launch(intent)
            }

            override fun openFilters() {
                // The whole filter bundle is sent, and the filter result replaces it as a whole.
                filterActivity?.launch(
                    intentSecondaryRoute(context as Context, 42).putExtra("filterBundleKey", mViewModel.filterBundle)
                )
            }

            override fun fetchMore() {
                mViewModel.fetchMoreItems()
            }
        }
        mBinding.composeView.setContent {
            DigitalCircularScreen(viewModel = mViewModel, actions = actions)
        }
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This drops the reference to the destroyed view hierarchy; a later onCreateView inflates
        // a new binding.
        _binding = null
    }

    override fun onResume() {
        // The view model's screenView is set to the same value that is logged.
        mViewModel.screenView = UpdatedAnalyticsProtocol.Companion.ScreenView.WeeklyAdShop
        mAnalytics2.screen_view(UpdatedAnalyticsProtocol.Companion.ScreenView.WeeklyAdShop)

        // When neither condition holds, the existing list is kept rather than fetched again.
        if (mViewModel.checkIfForceRefresh() || mViewModel.itemListItems == null) {
            mViewModel.getDigitalCircular()
        }
        super.onResume()
    }

    private val filterActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // This replaces the entire bundle, so it becomes null if the result carries no bundle
            // extra.
            mViewModel.filterBundle = result.data?.getParcelableExtra("filterBundleKey")
            mViewModel.getDigitalCircular()
        }
    }

    private val sortActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only the sort field changes, and a null bundle discards the chosen sort even though
            // the reload still runs.
            mViewModel.filterBundle?.appliedSort = result.data?.getStringExtra("appliedSort")
            mViewModel.getDigitalCircular()
        }
    }
}

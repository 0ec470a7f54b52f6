/*
 * Hosts the coupon search Compose screen inside a fragment and gives it two activity-result
 * launchers, one for sort and one for filter. On OK, each launcher updates the view model's filter
 * bundle and refetches coupons; any other result only clears loading. Arguments can carry a search
 * term or a clipped-only flag. onViewCreated copies the term into the view model. onResume then
 * consumes the flag or the term once and removes it from arguments, so later resumes fall through
 * to checkIfForceRefresh. The binding exists only between onCreateView and onDestroyView.
 */
package com.dralenix.android.app.eretail.ui.coupons.browse

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import com.dralenix.android.app.eretail.databinding.FragmentCouponDetailsBinding
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol.Companion.ScreenView
import com.dralenix.android.app.eretail.presentation.coupon_search.CouponSearchScreen
import com.dralenix.android.app.eretail.presentation.shared.GeneralSearchViewModel
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.fulfillment.FilterSelectedOption
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory

class BrowseCouponFragment : EcommFragment() {
    override val mViewModel: BrowseCouponViewModel by viewModels {
        EcommViewModelFactory(viewModelDependencies)
    }

    // This property is only valid between onCreateView and
    // onDestroyView.
    private var _binding: FragmentCouponDetailsBinding? = null
    private val mBinding get() = _binding!!

    companion object {
        private const val TAG = "BrowseCouponFragment"
        const val TERM_EXTRA = "searchTermExtra"
        const val VIEW_CLIPPED = "viewClipped"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs before onResume reads mSearchTermExtra. Once onResume has removed TERM_EXTRA,
        // a recreated view sets the term to null here.
        mViewModel.mSearchTermExtra = arguments?.getString(TERM_EXTRA)
    }

    /**
     * Both launchers are registered as property initializers, during construction. The Activity
     * Result API requires registration before the fragment reaches CREATED.
     */
    private val sortActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // If filterBundle is null, the returned sort is dropped, but coupons are still
                // refetched.
                mViewModel.filterBundle?.appliedSort =
                    result.data?.getStringExtra("appliedSort")
                mViewModel.getCoupons()
            } else {
                // Any result code other than RESULT_OK, a back-press cancel for example, only
                // clears the loading state and does not refetch.
                mViewModel.setLoading(false)
            }

        }
    private val filterActivity =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                @Suppress("DEPRECATION")
                mViewModel.filterBundle = result.data?.getParcelableExtra("filterBundleKey")
                mViewModel.getCoupons()
            } else {
                mViewModel.setLoading(false)
            }

        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCouponDetailsBinding.inflate(inflater, container, false)
        lifecycle.addObserver(uiScope)
        with(mBinding) {
            composeView.setContent {
                // This local shadows the property, narrowed to the type CouponSearchScreen takes.
                // The cast throws if the view model is not a GeneralSearchViewModel. The actions
                // still receive the property itself through the qualified this.
                val mViewModel = mViewModel as GeneralSearchViewModel
                CouponSearchScreen(
                    viewModel = mViewModel,
                    actions = ComposeActions.getCouponSearchActions(
                        sortActivity = sortActivity,
                        filterActivity = filterActivity,
                        fragment = this@BrowseCouponFragment,
                        viewModel = this@BrowseCouponFragment.mViewModel
                    )
                )
            }
        }
        return mBinding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // A screen view, tagged with the current tab, is logged on every resume and also stored on
        // the view model.
        val view = ScreenView.CouponSearch
        view.tab = getTab()
        mViewModel.screenView = view
        mAnalytics2.screen_view(view)

        // Show only clipped coupons when requested through the arguments
        val argumentViewClipped = arguments?.getString(VIEW_CLIPPED)

        // The clipped flag takes precedence over a search term. An empty string is treated as
        // absent.
        if (!argumentViewClipped.isNullOrEmpty()) {
            arguments?.remove(VIEW_CLIPPED)
            // This replaces any existing single-select filters with only the clipped offer group.
            mViewModel.filterBundle?.appliedSingleSelects = arrayOf(
                FilterSelectedOption("filters:offerGroupId", "clipped", "Clipped")
            )
            mViewModel.getCoupons()

        } else if (mViewModel.mSearchTermExtra != null) {
            mViewModel.filterBundle?.appliedTerm = mViewModel.mSearchTermExtra
            // The input text mirrors the term so the search field shows it; a null falls back to
            // an empty string.
            mViewModel.inputText = mViewModel.mSearchTermExtra ?: ""
            // Clearing both copies ensures the next resume takes the refresh branch instead of
            // re-applying the term.
            mViewModel.mSearchTermExtra = null
            arguments?.remove(TERM_EXTRA)

            mViewModel.getCoupons()
        } else {
            mViewModel.checkIfForceRefresh()
        }
    }

}

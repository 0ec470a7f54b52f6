/*
 * Hosts the coupon details Compose screen inside a view-binding layout and drives its view model.
 * onCreateView inflates the binding, adds uiScope as a lifecycle observer and builds the actions
 * object the screen calls. onViewCreated then takes the coupon id from the arguments and starts
 * the load. onResume sets and logs the screen view, and calls checkEmpty only when
 * checkIfForceRefresh returns false. An activity-result launcher clips the current coupon when the
 * launched activity returns RESULT_OK.
 */
package com.dralenix.android.app.eretail.ui.coupons.details

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import com.dralenix.android.app.eretail.databinding.FragmentCouponDetailsBinding
import com.dralenix.android.app.eretail.model.response.coupon.Coupon
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol.Companion.ScreenView
import com.dralenix.android.app.eretail.presentation.coupons.CouponDetailsActions
import com.dralenix.android.app.eretail.presentation.coupons.CouponDetailsScreen
import com.dralenix.android.app.eretail.presentation.coupons.CouponDetailsViewModel
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory

class CouponDetailsFragment : EcommFragment() {

    companion object {
        const val TAG = "CouponDetailsFragment"
        const val COUPON_ID_KEY = "COUPON_ID_KEY"
        /**
         * The stored key string differs from the constant's name, so callers must pass the
         * constant and not a literal.
         */
        const val COUPON_DETAILS_KEY = "COUPON_KEY"
    }

    /**
     * Non-null only between onCreateView and onDestroyView; reading mBinding outside that window
     * throws.
     */
    private var _binding: FragmentCouponDetailsBinding? = null
    override val mViewModel: CouponDetailsViewModel by viewModels { EcommViewModelFactory(viewModelDependencies) }


    private val mBinding: FragmentCouponDetailsBinding
        get() = _binding!!

    private lateinit var mActions: CouponDetailsActions

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        _binding = FragmentCouponDetailsBinding.inflate(inflater, container, false)

        lifecycle.addObserver(uiScope)
        mActions = CouponDetailsActions(mViewModel, this)


        mBinding.composeView.setContent {
            CouponDetailsScreen(mActions, mViewModel)
        }

        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding lets the view hierarchy be freed while the fragment instance
        // survives, for example on the back stack.
        _binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val extraCoupon = arguments?.getParcelable<Coupon>(COUPON_DETAILS_KEY)
        val extraCouponId = arguments?.getString(COUPON_ID_KEY)
        // An explicit id wins over the parcelled coupon's offerId; if neither argument is present,
        // the id is null and getCoupon still runs.
        mViewModel.mCouponId = extraCouponId ?: extraCoupon?.offerId
        mViewModel.getCoupon()
    }

    override fun onResume() {
        super.onResume()
        val screenView = ScreenView.ODP.also {
            it.tab = getTab()
        }
        // The tab is set on ODP first, so the value stored on the view model matches the one
        // logged.
        mViewModel.screenView = screenView
        mAnalytics2.screen_view(screenView)
        if (!mViewModel.checkIfForceRefresh()) {
            mViewModel.checkEmpty()
        }
    }

    /**
     * Registered as a property initializer so registration happens while the fragment is being
     * constructed, as the Activity Result API requires; the callback reads the coupon id stored
     * when the result arrives.
     */
    val unAuthActivity: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ result ->
        if( result.resultCode == Activity.RESULT_OK ){
            mActions.clipCoupon(mViewModel.mCouponId)
        }
    }
}

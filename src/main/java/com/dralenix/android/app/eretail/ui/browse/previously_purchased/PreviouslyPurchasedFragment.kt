/*
 * Hosts the past-purchases Compose screen inside an inflated view binding and feeds it the view
 * model plus a ComposeActions wrapper. Each time the fragment resumes it logs a screen view, then
 * either loads purchases directly when the repository reports an authenticated user or launches a
 * sign-in activity first. That activity's result either triggers the load or pops this fragment
 * off the navigation back stack.
 */
package com.dralenix.android.app.eretail.ui.browse.previously_purchased

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.dralenix.android.app.eretail.databinding.FragmentCouponDetailsBinding
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol.Companion.ScreenView
import com.dralenix.android.app.eretail.presentation.past_purchases.PastPurchasesScreen
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory

class PreviouslyPurchasedFragment : EcommFragment() {

    private var _binding: FragmentCouponDetailsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val mBinding get() = _binding!!

    /**
     * Built through the shared factory from viewModelDependencies and scoped to this fragment, so
     * it survives view recreation.
     */
    override val mViewModel: PreviouslyPurchasedViewModel by viewModels {
        EcommViewModelFactory(viewModelDependencies = viewModelDependencies)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCouponDetailsBinding.inflate(inflater, container, false)
        // set lifecycle scope
        lifecycle.addObserver(uiScope)
        // set compose content
        mBinding.composeView.setContent {
            PastPurchasesScreen(
                mViewModel,
                ComposeActions(mViewModel, this@PreviouslyPurchasedFragment)
            )
        }
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be released while the fragment instance
        // itself stays alive.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        val screenView = ScreenView.PreviouslyPurchased
        // The tab is set before the screen view is stored and logged, so both the view model and
        // analytics see it.
        screenView.tab = getTab()
        mViewModel.screenView = screenView
        mAnalytics2.screen_view(screenView)

        // This check runs on every resume, so purchases are reloaded each time the screen comes
        // back into view.
        if (mRepo.isAuth) {
            // already logged in
            mViewModel.getPurchases()
        } else {
            // not logged in
            unAuthActivity.launch(intentSecondaryRoute(context as Context, 45))
        }
    }

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment reaches the started state; any result other than RESULT_OK, such as a cancel,
     * leaves the screen.
     */
    private val unAuthActivity: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == AppCompatActivity.RESULT_OK) {
            // logged in correctly
            mViewModel.getPurchases()
        } else {
            // not logged in
            NavHostFragment.findNavController(this).popBackStack()
        }
    }

    companion object {
        private const val TAG = "PastPurchaseFragment"
    }
}

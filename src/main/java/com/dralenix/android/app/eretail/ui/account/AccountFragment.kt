/*
 * Hosts the account area: it inflates a view binding, draws the main account screen in one Compose
 * view and the app-settings and feedback screens in a second one, and sets up the toolbar.
 * Navigation that needs sign-in while the repository is unauthenticated is stored on the view
 * model, and a sign-in activity is launched for a result. On RESULT_OK the launcher callback
 * replays the stored request and clears it. The binding is usable only between onCreateView and
 * onDestroyView.
 */
package com.dralenix.android.app.eretail.ui.account

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentAccountBinding
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.account.AccountActions
import com.dralenix.android.app.eretail.presentation.account.AccountScreen
import com.dralenix.android.app.eretail.presentation.account.AccountViewModel
import com.dralenix.android.app.eretail.presentation.account.AppSettings
import com.dralenix.android.app.eretail.presentation.account.FeedbackScreen
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.utils.navigate2

class AccountFragment : EcommFragment()
{
    companion object
    {
        private const val TAG = "AccountFragment"
    }

    /**
     * Non-null only from onCreateView until onDestroyView, which sets it back to null so the
     * fragment does not keep the destroyed view hierarchy.
     */
    private var _binding: FragmentAccountBinding? = null

    /**
     * Built by the factory from viewModelDependencies and scoped to this fragment; it holds the
     * pending navigation request and the flags for the settings and feedback screens.
     */
    override val mViewModel: AccountViewModel by viewModels {
        EcommViewModelFactory(viewModelDependencies)
    }

    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, for
     * example from a late callback.
     */
    private val mBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        _binding = FragmentAccountBinding.inflate(inflater, container, false)

        lifecycle.addObserver(uiScope)

        // One AccountActions instance is shared by both Compose trees below.
        val accountActions = AccountActions(
            viewModel = mViewModel,
            fragment = this,
        )

        mBinding.composeAccount.setContent {
            AccountScreen(
                actions = accountActions,
                setToolbarText = {
                    setToolbarText(it)
                },
                mViewModel,
            )
        }

        mBinding.accountNavigation.setContent {
            ERetailTheme {
                // Each flag is checked on its own, so settings and feedback can both be shown when
                // both flags are true.
                if (mViewModel.showAppSettings) {
                    AppSettings(mViewModel)
                }
                if (mViewModel.showAppFeedback) {
                    FeedbackScreen(
                        viewModel = mViewModel,
                        actions = accountActions
                    )
                }
            }
        }

        return mBinding.root
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume()
    {
        super.onResume()

        // The screen is recorded on the view model before the analytics event is sent, and
        // checkAuth runs again on every resume.
        mViewModel.screenView = UpdatedAnalyticsProtocol.Companion.ScreenView.Account
        mAnalytics2.screen_view(UpdatedAnalyticsProtocol.Companion.ScreenView.Account)

        mViewModel.checkAuth()
    }

    // resumes the pending navigation once the user has signed in
    private val unAuthContentActivityResultLauncher = this.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK)
        {
            // A stored fragment destination takes priority; the stored intent route is replayed
            // only when there is no fragment destination.
            mViewModel.mNavContainer?.let { navContainer ->
                navigate(navContainer.destination, navContainer.bundle, true)
                // Cleared after replay so a later sign-in result does not repeat the same
                // navigation.
                mViewModel.mNavContainer = null
            } ?: kotlin.run {
                mViewModel.mNavContainerIntent?.let { navContainerIntent ->
                    navigateIntent(navContainerIntent.route, true)
                    mViewModel.mNavContainerIntent = null
                }
            }
        }
    }

    internal fun setToolbarText(name: String?)
    {
        // A null name gives the plain title; any other value is formatted into the title string.
        mBinding.toolbarLayout.title.text =
            if(name == null) getString(R.string.account_toolbar_title)
            else getString(R.string.account_toolbar_title_with_name, name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).setSupportActionBar(mBinding.toolbarAccount)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        (activity as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_ex_primary_vd)

        mBinding.toolbarAccount.setNavigationOnClickListener {
            // The up arrow finishes the whole activity instead of popping the navigation stack.
            activity?.finish()
        }

        // Default title, shown until setToolbarText is called from AccountScreen.
        mBinding.toolbarLayout.title.text = getString(R.string.account_toolbar_title)

        // automatically open order history
        arguments?.getString("ORDER_ID_KEY", null)?.let { orderId ->

            arguments?.remove("ORDER_ID_KEY")

            // The order id key is removed from the arguments before navigating, so recreating this
            // view later does not open order history again.
            NavHostFragment.findNavController(this)
                .navigate2(R.id.action_account_to_order_history, bundleOrderId(orderId))
        }
    }

    /**
     * Navigate to another fragment in account
     *
     * @param direction - direction to navigate
     * @param bundle - bundle to pass
     * @param requireAuth - if authentication is required before navigating
     */
    fun navigate(direction: Int, bundle: Bundle?, requireAuth: Boolean = false)
    {
        // With requireAuth false, navigation goes ahead whatever the auth state is. If the
        // fragment has no context, the request is dropped silently.
        if (requireAuth && !mRepo.isAuth)
        {
            context?.let { ctx ->
                mViewModel.mNavContainer = NavigationContainer(direction, bundle)
                unAuthContentActivityResultLauncher.launch(intentSecondaryRoute(ctx, 400))
            }
        }
        else
        {
            findNavController().navigate2(direction, bundle)
        }
    }

    /**
     * Navigate to another fragment in account
     *
     * @param route - route in manifest to navigate
     * @param requireAuth - if authentication is required before navigating
     */
    fun navigateIntent(route: Int, requireAuth: Boolean = false)
    {
        // Same auth rule as navigate, but the request is stored as a route for starting an
        // activity instead of a fragment destination.
        if (requireAuth && !mRepo.isAuth)
        {
            context?.let { ctx ->
                mViewModel.mNavContainerIntent = NavigationContainerIntent(route)
                unAuthContentActivityResultLauncher.launch(intentSecondaryRoute(ctx, 400))
            }
        }
        else
        {
            // Starts the route's activity without waiting for a result; nothing happens when there
            // is no context.
            context?.let {
                startActivity(
                    intentSecondaryRoute(it, route)
                )
            }
        }
    }

    /**
     * Navigate to website
     */
    fun goToWebsite()
    {
        // Opens the shop website through openExternalUrl.
        openExternalUrl("https://shop.grocer.example")
    }

}

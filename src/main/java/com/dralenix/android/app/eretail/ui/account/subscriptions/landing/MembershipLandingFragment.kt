/*
 * Shows the membership landing screen: a Compose MembershipScreen wraps the classic view-binding
 * layout, which lists membership features and either the selectable periods or the user's active
 * plan. onViewCreated asks the view model for the landing page, and each onResume observes one of
 * two LiveData streams, chosen by whether a sign-in just succeeded; both streams feed
 * onLandingSuccess. That method either jumps straight to membership details, or rebuilds the
 * features and periods and may then continue to checkout or details. mSelectedId and mFromLogin
 * carry state between these steps, and mRoute, read from the arguments, controls back handling,
 * purchase button visibility and the early jump to details.
 */
package com.dralenix.android.app.eretail.ui.account.subscriptions.landing

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentCouponDetailsBinding
import com.dralenix.android.app.eretail.databinding.FragmentMembershipLandingBinding
import com.dralenix.android.app.eretail.model.response.crapwrapper.Modules
import com.dralenix.android.app.eretail.model.response.subscriptions.SubscriptionModule
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.dralenix.android.app.eretail.presentation.membership.MembershipScreen
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.account.subscriptions.selection.MembershipSelectionItemView
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.utils.getMonthDay
import com.dralenix.android.app.eretail.utils.navigate2
import com.dralenix.android.app.eretail.utils.parseDateStringAsDate

class MembershipLandingFragment : EcommFragment() {

    companion object {
        private const val TAG = "MembershipLandingFragment"
    }

    private var _binding: FragmentMembershipLandingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; after onDestroyView clears _binding,
     * reading this throws.
     */
    val mBinding: FragmentMembershipLandingBinding get() = _binding!!

    private var _composeBinding: FragmentCouponDetailsBinding? = null
    /**
     * Holds the root view handed back to the fragment host; only its composeView is used.
     */
    private val mComposeBinding get() = _composeBinding!!

    /**
     * Set when a sign-in activity returns OK. It picks which LiveData onResume observes and lets
     * onLandingSuccess go on to checkout or details, after which it is reset to false.
     */
    private var mFromLogin = false
    /**
     * The productId of the chosen period. It starts from the arguments, is replaced by the active
     * membership's productId, changes as rows are checked, and is passed to checkout and back to
     * the previous screen.
     */
    private var mSelectedId: String? = null
    /**
     * Falls back to 49 when the argument is missing. With 49, back pops with a result and the
     * purchase button stays hidden; 51 enables the direct jump to details; any other value
     * finishes the activity on back.
     */
    private var mRoute: Int = 49

    /**
     * The period rows currently shown, used to uncheck the other rows when one is checked;
     * buildPeriods rebuilds it from empty.
     */
    private var mViewArray: List<MembershipLandingItemView> = listOf()

    override val mViewModel: MembershipLandingViewModel by viewModels {
        EcommViewModelFactory(viewModelDependencies)
    }

    /**
     * Only an OK result reloads the page, passing true; a cancelled sign-in leaves the screen as
     * it was.
     */
    private val unAuthActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            mFromLogin = true
            mViewModel.getLandingPage(true)
        }
    }

    /**
     * On OK, opens details for the cached module; otherwise redraws features and periods from the
     * same module so the screen reflects the current data.
     */
    private val unAuthManageActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            mFromLogin = true
            mViewModel.subscriptionsModule?.let {
                manageSubscription(it)
            }
        } else {
            mViewModel.subscriptionsModule?.let {
                buildFeatures(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the callback intercepts back only
        // while the fragment is started.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBack()
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMembershipLandingBinding.inflate(inflater)
        // The landing layout is not returned directly; MembershipScreen embeds it through
        // AndroidView using mBinding.root.
        _composeBinding = FragmentCouponDetailsBinding.inflate(inflater, container, false)
        mComposeBinding.composeView.setContent {
            val actions = object : ComposeActions(mViewModel, this@MembershipLandingFragment) {
                // Action id 401 re-applies the sign-in and purchase visibility as logged out; any
                // other id is ignored.
                override fun handleCouponClipAction(id: Int) {
                    when (id) {
                        401 -> {
                            setupAccountItems(false)
                        }
                    }
                }
            }
            MembershipScreen(viewModel = mViewModel, actions = actions) {
                AndroidView(
                    factory = { mBinding.root }
                )
            }
        }
        lifecycle.addObserver(uiScope)
        return mComposeBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // For example, with no arguments mRoute is 49 and mSelectedId is null, so back pops with a
        // null result.
        mRoute = arguments?.getInt("route key", 49) ?: 49
        mSelectedId = arguments?.getString("membershipSelectedIdKey")
        mViewModel.getLandingPage()
        mBinding.btnPurchaseMembershipLanding.setOnClickListener {
            goToCheckout()
        }
        mBinding.txtSignInMembershipLanding.setOnClickListener {
            onSignInClick()
        }
        mBinding.txtSignInMembershipLanding2.setOnClickListener {
            onSignInClick()
        }
    }

    private fun handleBack() {
        // Hands mSelectedId, possibly null, to the previous entry's saved state before popping, so
        // it can be read when that screen resumes.
        if (mRoute == 49) {
            // Hand the selected membership back to the previous screen
            val navController = NavHostFragment.findNavController(this)
            navController.previousBackStackEntry?.savedStateHandle?.set("fromLandingChoiceKey", mSelectedId)
            navController.popBackStack()
        } else {
            activity?.finish()
        }

    }

    override fun onResume() {
        super.onResume()
        val screenName = UpdatedAnalyticsProtocol.Companion.ScreenView.SubscriptionLanding.apply {
            tab = this@MembershipLandingFragment.getTab()
        }
        mViewModel.screenView = screenName
        mAnalytics2.screen_view(screenName)
        // Each resume adds a new observer and onPause removes both, so repeated resumes never
        // stack observers that would run onLandingSuccess several times.
        if (mFromLogin) {
            mViewModel.loginControlLiveData.observe(viewLifecycleOwner) { modules ->
                onLandingSuccess(modules!!)
            }
        } else {
            mViewModel.membershipLiveData.observe(viewLifecycleOwner) { modules ->
                onLandingSuccess(modules!!)
            }
        }
        // subscriptionsModule may still be null before data arrive; active is then null and only
        // the login flag decides visibility.
        setupAccountItems(mViewModel.isAuth)
    }

    override fun onPause() {
        mViewModel.membershipLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.loginControlLiveData.removeObservers(viewLifecycleOwner)
        super.onPause()
    }

    private fun goToCheckout() {
        val navController = NavHostFragment.findNavController(this)
        val bundle = Bundle()
        // Sends the whole cached module together with the chosen productId; the id may be null
        // when nothing is selected.
        bundle.putParcelable("MEMBERSHIP_INFO_KEY", mViewModel.subscriptionsModule)
        bundle.putString("selectedMembershipKey", mSelectedId)
        navController.navigate2(R.id.action_to_membership_checkout, bundle)
    }


    fun setupAccountItems(loggedIn: Boolean) {
        val sModule = mViewModel.subscriptionsModule
        val active = sModule?.activeMembership
        mBinding.apply {
            // Example: logged out with no active plan shows the sign-in container. The purchase
            // button shows only when logged in and mRoute is not 49.
            containerLogInMembershipLanding.visibility =
                if (loggedIn || active != null) View.GONE else View.VISIBLE
            btnPurchaseMembershipLanding.visibility =
                if (!loggedIn || mRoute == 49) View.GONE else View.VISIBLE
        }
    }

    private fun onLandingSuccess(modules: Modules) {
        val subscriptions = modules.subscriptionModules?.firstOrNull()
        val active = subscriptions?.activeMembership
        // A stored purchase timestamp is cleared when an active plan has arrived or less than
        // 1,800,000 ms (30 minutes) have passed. Example: stored 10 minutes ago with no active
        // plan gives 600,000 < 1,800,000, so it is cleared and isWaiting is false; stored 40
        // minutes ago, it is kept and isWaiting is true.
        var waitingForActive: Long? = mPrefs.getUserPurchasedMembership()
        if (waitingForActive != null && (active != null || System.currentTimeMillis() - waitingForActive!! < 1000 * 60 * 30))
            mPrefs.setUserPurchasedMembership(null).also { waitingForActive = null }
        val isWaiting = waitingForActive != null
        // Only route 51 with an authenticated repo skips the landing content; details get the
        // first module from the response.
        if (mRoute == 51 && mRepo.isAuth && (active != null || isWaiting)) {
            val navController = NavHostFragment.findNavController(this)
            val bundle = Bundle()
            bundle.putParcelable("subscriptionDetailsKey", subscriptions)
            navController.navigate2(R.id.action_to_membership_details_pop_landing, bundle)
        } else {
            // Draws from the view model's cached module, not from the modules argument.
            val sModule = mViewModel.subscriptionsModule
            buildFeatures(sModule)
            mViewModel.postLoadingState(101)
            // After a login with a preselected period and no active plan, this goes straight to
            // checkout; if the login shows an active plan, it opens details instead.
            if (mFromLogin && mSelectedId != null && sModule != null && sModule.activeMembership == null) {
                goToCheckout()
            } else if (mFromLogin && sModule?.activeMembership != null) {
                val navController = NavHostFragment.findNavController(this)
                val bundle = Bundle()
                bundle.putParcelable("subscriptionDetailsKey", sModule)
                navController.navigate2(R.id.action_to_membership_details, bundle)
            }
            // Reset here so later refreshes only redraw the screen and do not navigate again.
            mFromLogin = false
        }
    }

    private fun onSignInClick() {
        // The cast throws if the fragment has no context. The result is handled by unAuthActivity.
        unAuthActivity.launch((context as Context).intentSecondaryRoute(39))
    }

    private fun buildFeatures(subscriptions: SubscriptionModule?) {
        // A missing module or missing features give an empty array, so the container is only
        // cleared.
        val features = subscriptions?.features ?: arrayOf()
        mBinding.linearMembershipFeatures.apply {
            removeAllViews()
        }
        features.forEach { feature ->
            val featureView = MembershipFeatureItemView(context as Context, null).apply {
                setup(feature)
            }
            mBinding.linearMembershipFeatures.apply {
                addView(featureView)
            }
        }
        // Periods are always rebuilt after the features, even when the module is null.
        buildPeriods(subscriptions)
    }

    private fun buildPeriods(subscriptions: SubscriptionModule?) {
        // Cleared first, so repeated calls replace the rows rather than appending to them.
        mBinding.linearMembershipSelection.apply {
            removeAllViews()
        }
        val periods = subscriptions?.periods ?: arrayOf()
        mViewArray = listOf()
        val activeMembership = subscriptions?.activeMembership
        if (activeMembership != null) {
            // first throws NoSuchElementException if no period has the active productId.
            val period = periods.first { it.productId == activeMembership.productId }
            mSelectedId = activeMembership.productId
            mBinding.apply {
                btnPurchaseMembershipLanding.visibility = View.GONE
                containerLogInMembershipLanding.visibility = View.GONE
                containerActiveMembership.visibility = View.VISIBLE
                val exp = getString(R.string.membership_expires_on, parseDateStringAsDate(activeMembership.end).getMonthDay(true))
                txtActiveMembershipExp.text = exp
                txtActiveMembershipPlan.text = period.name
                btnManageActiveMembership.setOnClickListener {
                    // Managing needs auth; otherwise the user signs in first, and
                    // unAuthManageActivity opens details on success.
                    if (mRepo.isAuth) {
                        manageSubscription(subscriptions)
                    } else {
                        unAuthManageActivity.launch((context as Context).intentSecondaryRoute(39))
                    }
                }
            }
        } else {
            // One row per period, each marked checked when its productId equals mSelectedId, so a
            // preselection from the arguments survives a rebuild.
            periods.forEach { period ->
                val view = MembershipLandingItemView(context as Context, null).apply {
                    setup(
                        period,
                        subscriptions?.activeMembership == null,
                        period.productId == mSelectedId,
                        subscriptions?.termsAndConditionsLink,
                        object : MembershipSelectionItemView.MembershipSelectionListener {
                            override fun onTermsClicked() {
                                openExternalUrl(subscriptions?.termsAndConditionsLink)
                            }

                            override fun onItemChecked(id: String, checked: Boolean) {
                                // Keeps a single selection. Checking row B while row A is checked
                                // unchecks A, sets mSelectedId to B's id and enables purchase.
                                if (checked) {
                                    mSelectedId = id
                                    mViewArray.forEach { view ->
                                        val p = view.period
                                        if (p?.productId != id) {
                                            view.check(false)
                                        }
                                    }
                                    mBinding.btnPurchaseMembershipLanding.isEnabled = true
                                } else {
                                    // Unchecking the last checked row disables purchase and clears
                                    // the selection; if another row is still checked, nothing
                                    // changes.
                                    if (!mViewArray.any { it.checked }) {
                                        mBinding.btnPurchaseMembershipLanding.isEnabled = false
                                        mSelectedId = null
                                    }
                                }
                            }

                        }
                    )
                }
                // The row must be added to mViewArray before the user can toggle it, so the
                // uncheck loop can reach it.
                mViewArray += view
                mBinding.linearMembershipSelection.addView(view)
            }
        }
    }

    /**
     * Uses the same action and key as the post-login jump in onLandingSuccess. The module may be
     * null.
     */
    private fun manageSubscription(subscriptions: SubscriptionModule?) {
        val navController = NavHostFragment.findNavController(this)
        val bundle = Bundle()
        bundle.putParcelable("subscriptionDetailsKey", subscriptions)
        navController.navigate2(R.id.action_to_membership_details, bundle)
    }

}

/*
 * Shows a membership's dates, renewal periods and auto-renew actions, and lets the user enroll,
 * change the period or turn auto-renew off. The details Parcelable and a route code from the
 * arguments go into the view model in onViewCreated. onResume then either polls for a subscription
 * or fills the views at once, and subscribes to view-model LiveData whose one-shot events refresh
 * the views, show result messages or open an error route. Period rows share selection through the
 * view model's mTempId and the mViewArray list, which together decide when the renew button is
 * enabled.
 */
package com.dralenix.android.app.eretail.ui.account.subscriptions.details

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentSubscriptionDetailsBinding
import com.dralenix.android.app.eretail.model.response.subscriptions.MembershipPeriod
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.account.subscriptions.selection.MembershipSelectionItemView
import com.dralenix.android.app.eretail.ui.util.ERetailErrorDialog
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.utils.getAttributeColor

class SubscriptionDetailsFragment : EcommFragment() {
    /**
     * The view model is built by EcommViewModelFactory from viewModelDependencies, so it survives
     * view recreation while the binding does not.
     */
    override val mViewModel: SubscriptionDetailsViewModel by viewModels { EcommViewModelFactory(viewModelDependencies) }

    /**
     * Rows built by the latest buildPeriods call; a checked row walks this list to uncheck its
     * siblings, and it is replaced each rebuild so stale rows never get unchecked.
     */
    private var mViewArray: List<MembershipDetailsItemView> = listOf()

    // This property is only valid between onCreateView and
    // onDestroyView.
    private var _binding: FragmentSubscriptionDetailsBinding? = null
    /**
     * Throws if read outside the view's lifetime, so every caller must run while the view exists.
     */
    private val mBinding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the fragment as lifecycle owner, so system back is routed to handleBack
        // only while this fragment is active.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBack()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSubscriptionDetailsBinding.inflate(inflater, container, false)
        // uiScope follows the fragment lifecycle once added as an observer here.
        lifecycle.addObserver(uiScope)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as AppCompatActivity).setSupportActionBar(mBinding.toolbarSubscriptionDetails)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        mBinding.toolbarSubscriptionDetails.setNavigationOnClickListener { handleBack() }

        mBinding.toolbarLayout.title.text = getString(R.string.subscriptions_details_toolbar_title)
        mBinding.imgStarMembershipMessage.colorFilter =
            PorterDuffColorFilter(context.getAttributeColor(R.attr.colorOnPrimary), PorterDuff.Mode.SRC_ATOP)

        // The route defaults to 49 when the argument is missing, which handleBack treats as
        // finishing the activity.
        mViewModel.setTheDetails(arguments?.getParcelable(SUBSCRIPTION_DETAILS_KEY))
        mViewModel.mRoute = arguments?.getInt("route key", 49) ?:
        49
        // The first name may be null when no profile is loaded; it is passed to the format string
        // as is.
        mBinding.txtHeaderProcessing.text = getString(R.string.subscription_details_header, mViewModel.userProfile?.firstName)

        mBinding.editMembershipEnd.setEditable(false)
        mBinding.editMembershipStart.setEditable(false)
        mBinding.imgCloseMembershipMessage.setOnClickListener { mBinding.containerMembershipMessage.visibility = View.GONE }
        mBinding.btnRenewChange.setOnClickListener {
            mViewModel.enableAutoRenew(true, mViewModel.mTempId!!)}
        mBinding.btnOffAutoRenew.setOnClickListener { onCancelClicked() }
        // Tapping the loading view retries the poll with the view model's default argument.
        mBinding.loadingSubscriptionDetails.setLoadingClickListener { mViewModel.pollSubscription() }
        mBinding.btnMembershipToDetails.setOnClickListener { showDetails(true) }
        mBinding.btnMembershipToHome.setOnClickListener { handleBack() }
    }

    private fun handleBack() {
        // Routes 49 and 51 close the activity, 50 pops the navigation back stack, and any other
        // value leaves back presses doing nothing.
        when (mViewModel.mRoute) {
            49 -> activity?.finish()
            50 -> NavHostFragment.findNavController(this).popBackStack()
            51 -> activity?.finish()
        }
    }


    /**
     * Builds the confirmation banner: a cancel shows only the end date, an enrollment shows price,
     * end date and period, and the banner is made visible each time.
     */
    private fun showMessage(isCancel: Boolean, money: String?, period: String?) {

        val title = getString(if (isCancel) R.string.membership_message_title_cancelled else
            R.string.membership_message_title_enrolled)
        // With no end date the cancel text gets an empty string.
        val title2 = if (isCancel) getString(R.string.membership_message_title_2_cancelled,
                mViewModel.mEndDate ?: "")
        else
            getString(R.string.membership_message_title_2, money, mViewModel.mEndDate, period)

        mBinding.txtMembershipMessageTitle.text = title
        mBinding.txtMembershipMessageTitle2.text = title2
        mBinding.containerMembershipMessage.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Sets the analytics tab and keeps the screen-view object on the view model before logging
        // it.
        UpdatedAnalyticsProtocol.Companion.ScreenView.Subscriptions.apply {
            this.tab = getTab()
            mViewModel.screenView = this
            mAnalytics2.screen_view(this)
        }
        // With no active membership the screen shows the processing container and polls; otherwise
        // it fills the details immediately.
        val isInactive = mViewModel.mDetails?.activeMembership == null
        if (isInactive) mViewModel.pollSubscription(false)
        else setDetails()
        showDetails(! isInactive)
        // Observers are added here and removed in onPause, so each resume holds one set of
        // observers rather than piling up duplicates.
        mViewModel.loadingStateLiveData.observe(viewLifecycleOwner, Observer {
            mBinding.loadingSubscriptionDetails.updateState(it!!.state, it.error)
        })
        mViewModel.accountErrorLiveData.observe(viewLifecycleOwner, Observer {
            // contentIfNotHandled yields the event once, so a re-delivered value after resume is
            // ignored.
            val code = it?.contentIfNotHandled ?: return@Observer
            startActivity(intentSecondaryRoute(context as Context, 39))
        })
        mViewModel.pollCompleteLiveData.observe(viewLifecycleOwner, Observer {
            // The event carries the auto-renew flag; when it is false the button leading from
            // processing to details is shown.
            val autoRenew = it.contentIfNotHandled ?: return@Observer
            setDetails()
            if (! autoRenew) mBinding.btnMembershipToDetails.visibility = View.VISIBLE
        })
        mViewModel.renewCompleteLiveData.observe(viewLifecycleOwner, Observer {
            val result = it.contentIfNotHandled ?: return@Observer
            showMessage(result.isCancel, result.price, result.perTime)
            // Scrolls to the top so the newly shown message banner is visible.
            mBinding.membershipScrollview.fullScroll(ScrollView.FOCUS_UP)
        })
    }

    override fun onPause() {
        mViewModel.loadingStateLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.accountErrorLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.pollCompleteLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.renewCompleteLiveData.removeObservers(viewLifecycleOwner)
        super.onPause()
    }

    /**
     * The scroll view and the processing container are always opposite: exactly one is visible.
     */
    private fun showDetails(show: Boolean) {
        mBinding.membershipScrollview.visibility = if (show) View.VISIBLE else View.GONE
        mBinding.containerProcessing.visibility = if (show) View.GONE else View.VISIBLE
    }

    private fun setDetails() {
        mBinding.editMembershipStart.setText(mViewModel.mStartDate)
        mBinding.editMembershipEnd.setText(mViewModel.mEndDate)
        mBinding.txtRenewChange.text = getString(R.string.membership_renew_change, mViewModel.mEndDate)
        // A missing membership counts as not auto-renewing, which hides the cancel section below.
        val willAutoRenew = mViewModel.mDetails?.activeMembership?.willAutoRenew ?: false
        mBinding.editMembershipEnd.setHintText(getString(if (willAutoRenew)
            R.string.hint_membership_end_auto_renew else R.string.hint_membership_end))

        // The end date is forced non-null here, so details must carry an end date by the time this
        // runs.
        handleCancel(willAutoRenew, mViewModel.mEndDate!!)
        buildPeriods(mViewModel.mDetails?.periods ?: emptyArray())

        // Posts loading state 101 after the views are filled.
        mViewModel.postLoadingState(101)
    }

    private fun buildPeriods(periods: Array<MembershipPeriod>) {
        mBinding.linearMembershipSelection.removeAllViews()
        mViewArray = emptyList()
        // Texts and the enabled state follow willAutoRenew: an auto-renewing member starts with
        // the button disabled until another period is checked, while a new member can enroll at
        // once.
        mBinding.txtUpdateRenewalHeader.text = getString(if (mViewModel.willAutoRenew())
            R.string.membership_details_update_renewal_period else
            R.string.membership_details_select_renewal_period)
        mBinding.btnRenewChange.text = getString(if (mViewModel.willAutoRenew())
            R.string.membership_details_btn_save else R.string.membership_details_btn_enroll)
        mBinding.btnRenewChange.isEnabled = ! mViewModel.willAutoRenew()

        periods.forEach { item ->
            MembershipDetailsItemView(context as Context, null).apply {
                // mTempId holds the ticked (active) period until the user checks another row; with no
                // active membership each pass overwrites it, so it ends on the last period's productId.
                mViewModel.mTempId = mViewModel.getSelectedId() ?: item.productId
                // Titles are hidden only for a single period on an active membership.
                val showTitle = periods.size > 1 || mViewModel.mDetails?.activeMembership == null
                setup(item,
                    showTitle,
                    item.productId == mViewModel.getSelectedId(),
                    mViewModel.willAutoRenew() && item.productId == mViewModel.getSelectedId(),
                    object : MembershipSelectionItemView.MembershipSelectionListener {
                        override fun onTermsClicked() {

                        }

                        // Example: periods A and B with A selected and auto-renewing; checking B
                        // sets mTempId to B, enables the button and unchecks A; checking A again
                        // disables it.
                        override fun onItemChecked(id: String, checked: Boolean) {
                            if (checked) {
                                mViewModel.mTempId = id
                                // Enabled only when the checked period differs from selectedId.
                                mBinding.btnRenewChange.isEnabled = id != mViewModel.getSelectedId()
                                mViewArray.forEach { if (it.getPeriod()?.productId != id) it.check(false) }
                            }
                            else {
                                // Unchecking leaves mTempId alone unless no row remains checked,
                                // in which case the button is disabled and mTempId cleared.
                                val noneChecked = mViewArray.none { it.getChecked() }
                                if (noneChecked) {
                                    mBinding.btnRenewChange.isEnabled = false
                                    mViewModel.mTempId = null
                                }
                            }
                        }
                    }
                )
                mViewArray += this
                mBinding.linearMembershipSelection.addView(this)
            }
        }
    }

    /**
     * The cancel section and its header appear together only when show is true; the details text
     * is set only then.
     */
    private fun handleCancel(show: Boolean, endDate: String) {
        mBinding.containerCancelMembership.visibility = if (show) View.VISIBLE else View.GONE
        mBinding.txtCancelHeader.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            mBinding.txtCancelDetails.text = getString(R.string.membership_cancel_details, endDate)
        }
    }

    private fun onCancelClicked() {
        // Builds dialog type 124 with a message naming the end date; confirming dismisses it and
        // turns auto-renew off for the active membership's productId.
        val dialog = ERetailErrorDialog(context as Context, 124)
        dialog.setPrimaryClickListener {
            dialog.dismiss()
            mViewModel.enableAutoRenew(false, mViewModel.mDetails?.activeMembership?.productId!!)
        }
        dialog.setMessageText(getString(R.string.membership_cancel_dialog_message, mViewModel.mEndDate!!))
        dialog.show()
    }

    companion object {
        private const val TAG = "subscriptionDetails"
        /**
         * Arguments key under which the caller passes the Parcelable read in onViewCreated.
         */
        const val SUBSCRIPTION_DETAILS_KEY = "subscriptionDetailsKey"
    }
}

/*
 * Shows the account preferences as three panels on one screen: a main menu, a bag-type choice list
 * and a notification toggle list. The current panel is kept in mViewModel.mState. setScreenState
 * swaps panel visibility and the toolbar title, and both the system back button and the toolbar
 * arrow return from a sub-panel to the main menu before leaving. Account data loaded by getAccount
 * arrives through accountLiveData into onAccountSuccess, which fills the menu subtitles and the
 * row checkmarks. Row clicks call updateAccount with one named field changed.
 */
package com.dralenix.android.app.eretail.ui.account.preferences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.TenantFeaturesImpl
import com.dralenix.android.app.eretail.databinding.FragmentPreferencesBinding
import com.dralenix.android.app.eretail.databinding.ItemFilterRowBinding
import com.dralenix.android.app.eretail.model.response.account.AccountDetailsModule
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.utils.getAttributeColor

class PreferencesFragment : EcommFragment() {

    private var _binding: FragmentPreferencesBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is only non-null
     * between those two calls.
     */
    private val mBinding get() = _binding!!

    override val mViewModel: PreferencesViewModel by viewModels {
        EcommViewModelFactory(viewModelDependencies)
    }

    companion object {
        private const val TAG = "PreferencesFragment"
        /**
         * These values are stored in mViewModel.mState; any value other than BAGGING_VIEW or
         * NOTIFICATIONS_VIEW shows the main menu.
         */
        const val DEFAULT_VIEW = 1
        const val BAGGING_VIEW = 2
        const val NOTIFICATIONS_VIEW = 3
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPreferencesBinding.inflate(inflater, container, false)
        lifecycle.addObserver(uiScope)

        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the destroyed view hierarchy from being held by the
        // fragment, which can outlive its view.
        _binding = null
    }

    override fun onResume() {
        // if not auth, nav up back
        if (!mViewModel.isAuth) {
            // The pop is requested, but the method goes on to register the observers below in the
            // same call.
            NavHostFragment.findNavController(this).popBackStack()
        }

        // Drives the loading view with the latest state and error; its retry click is wired in
        // onViewCreated.
        mViewModel.loadingStateLiveData.observe(viewLifecycleOwner, { loadingState ->
            mBinding.loadingPreferences.updateState(loadingState!!.state, loadingState.error)
        })

        mViewModel.accountLiveData.observe(viewLifecycleOwner, { acct ->
            onAccountSuccess(acct)
        })

        // getContentIfNotHandled yields the content only to its first reader, so a pop happens
        // once per error event rather than on every replay to a new observer.
        mViewModel.accountErrorLiveData.observe(viewLifecycleOwner, { oneShot ->
            oneShot?.getContentIfNotHandled()?.let {
                // go back on any account error
                NavHostFragment.findNavController(this).popBackStack()
            }
        })

        super.onResume()
    }

    override fun onPause() {
        // These removals pair with the observe calls in onResume, so a pause and resume cycle does
        // not attach a second observer to each LiveData.
        mViewModel.loadingStateLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.accountLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.accountErrorLiveData.removeObservers(viewLifecycleOwner)
        super.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // handle back btn
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {

                // From a sub-panel, back only returns to the main menu. Otherwise the callback
                // disables itself before calling activity?.onBackPressed, so the dispatcher passes
                // the event on instead of routing it here again; it then stays disabled for this
                // fragment instance.
                override fun handleOnBackPressed() {
                    when (mViewModel.mState) {
                        BAGGING_VIEW -> setScreenState(DEFAULT_VIEW)
                        NOTIFICATIONS_VIEW -> setScreenState(DEFAULT_VIEW)
                        else -> {
                            // Handle the back button event
                            isEnabled = false
                            activity?.onBackPressed()
                        }
                    }

                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setup toolbar
        (activity as AppCompatActivity).setSupportActionBar(mBinding.toolbarPreferences)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        // Uses the same panel rules as the back callback, but leaves through navigateUp rather
        // than the activity's back handling.
        mBinding.toolbarPreferences.setNavigationOnClickListener {
            when (mViewModel.mState) {
                BAGGING_VIEW -> setScreenState(DEFAULT_VIEW)
                NOTIFICATIONS_VIEW -> setScreenState(DEFAULT_VIEW)
                else -> it.findNavController().navigateUp()
            }
        }

        // set layout state
        mBinding.toolbarLayout.title.text = getString(R.string.preferences_toolbar_title)
        // Restores the panel kept in the view model, which the viewModels delegate keeps across
        // configuration changes, so a rotated bagging panel stays open.
        setScreenState(mViewModel.mState)

        // load account data
        mViewModel.getAccount()

        // set supported features
        mViewModel.hasSMS = resources.getBoolean(R.bool.supported_features_notification_types_sms)
        // hide text notification menu, if not supported
        mBinding.menuNotifications.visibility = if (mViewModel.hasSMS) View.VISIBLE else View.GONE

        // set retry on click
        mBinding.loadingPreferences.setLoadingClickListener {
            mViewModel.getAccount()
        }

        // handle notification menu clicks
        mBinding.notificationsSms.root.setOnClickListener {
            // Flips the stored flag of the cached account, with a missing account or flag counting
            // as false, so a first tap requests true.
            mViewModel.updateAccount(
                text = !(mViewModel.mAccount?.allowSMSNotifications ?: false)
            )
        }
        mBinding.notificationsEmail.root.setOnClickListener {
            mViewModel.updateAccount(
                email = !(mViewModel.mAccount?.allowEmailNotifications ?: false)
            )
        }

        // handle bag menu clicks
        mBinding.bagNoPref.root.setOnClickListener {
            // These literals must match the strings that setBag compares against, or no row shows
            // a checkmark.
            mViewModel.updateAccount(bag = "No Preference")
        }
        mBinding.bagPaper.root.setOnClickListener {
            mViewModel.updateAccount(bag = "Paper")
        }
        mBinding.bagPlastic.root.setOnClickListener {
            mViewModel.updateAccount(bag = "Plastic")
        }

        // handle main menu clicks
        mBinding.menuNotifications.setOnClickListener {
            setScreenState(NOTIFICATIONS_VIEW)
        }
        mBinding.menuBag.setOnClickListener {
            setScreenState(BAGGING_VIEW)
        }
        // Only the row's visibility depends on the tenant flag; the checkbox listener below is set
        // either way.
        mBinding.menuSubstitutions.visibility =
            if (TenantFeaturesImpl.IGNORE_ACCOUNT_SUBSTITUTION_PREFERENCE) View.GONE else View.VISIBLE
        mBinding.menuSubstitutions.setListener { _, isChecked ->
            mViewModel.updateAccount(substitutions = isChecked)
        }
    }

    /**
     * The first matching branch wins: email true and SMS true gives the short combined text, SMS
     * alone gives the text-message label, email alone gives the email label. A null flag counts as
     * false, so both null gives the "none" text.
     */
    private fun onAccountSuccess(acct: AccountDetailsModule) {
        // set main menu
        val notifications = when {
            acct.allowEmailNotifications == true && acct.allowSMSNotifications == true -> {
                getString(R.string.preferences_short_text_email)
            }
            acct.allowSMSNotifications == true -> {
                getString(R.string.preferences_text_messages)
            }
            acct.allowEmailNotifications == true -> {
                getString(R.string.preferences_email)
            }
            else -> {
                getString(R.string.preferences_none)
            }
        }
        mBinding.menuNotifications.setSubTitle(notifications)
        mBinding.menuSubstitutions.setCheckbox(acct.allowSubstitutionsByDefault)


        // set bag view
        setBag(acct.bagPreference)

        // set notifications view
        setNotifications(
            acct.allowSMSNotifications == true,
            acct.allowEmailNotifications == true
        )
    }

    /**
     * The raw preference string is shown as the subtitle. For "Paper" only the paper row is
     * marked. For null the subtitle is empty and no row is marked. Any other value appears as the
     * subtitle with no row marked.
     */
    private fun setBag(bag: String?) {

        // set bag view and main menu row
        mBinding.menuBag.setSubTitle(bag ?: "")

        setUpView(
            mBinding.bagNoPref,
            getString(R.string.preferences_no_preference),
            bag == "No Preference"
        )

        setUpView(
            mBinding.bagPlastic,
            getString(R.string.preferences_plastic),
            bag == "Plastic"
        )

        setUpView(
            mBinding.bagPaper,
            getString(R.string.preferences_paper),
            bag == "Paper"
        )
    }

    /**
     * Unlike setBag, this does not touch the main menu subtitle; onAccountSuccess sets that
     * itself.
     */
    private fun setNotifications(text: Boolean, email: Boolean) {
        // set notifications view only, main menu updated elsewhere

        setUpView(
            mBinding.notificationsEmail,
            getString(R.string.preferences_email),
            email
        )

        setUpView(
            mBinding.notificationsSms,
            getString(R.string.preferences_text_messages),
            text
        )
    }

    /**
     * A selected row gets colorOnBackground2 text and a visible check; an unselected one gets
     * colorOnBackground and the check is removed from layout.
     */
    private fun setUpView(rowBinding: ItemFilterRowBinding, text: String, set: Boolean) {
        rowBinding.txtFilter.text = text
        rowBinding.txtFilter.setTextColor(
            context.getAttributeColor(
                if (set) R.attr.colorOnBackground2 else R.attr.colorOnBackground
            )
        )
        rowBinding.checkFilter.visibility = if (set) View.VISIBLE else View.GONE
    }

    private fun setScreenState(newState: Int) {
        // Stored first so that later back and toolbar presses pick the right branch for the panel
        // now shown.
        mViewModel.mState = newState

        // set state
        mBinding.layoutPreferencesDefault.visibility =
            if (newState == BAGGING_VIEW || newState == NOTIFICATIONS_VIEW) View.GONE
            else View.VISIBLE

        mBinding.layoutBagging.visibility =
            if (newState == BAGGING_VIEW) View.VISIBLE else View.GONE

        mBinding.layoutNotifications.visibility =
            if (newState == NOTIFICATIONS_VIEW) View.VISIBLE else View.GONE

        // set title
        mBinding.toolbarLayout.title.text = when (newState) {
            BAGGING_VIEW -> getString(R.string.preferences_bagging)
            NOTIFICATIONS_VIEW -> getString(R.string.preferences_notifications)
            else -> getString(R.string.preferences_toolbar_title)
        }
    }
}

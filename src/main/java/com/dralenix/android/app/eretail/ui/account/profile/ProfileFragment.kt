/*
 * Shows the signed-in user's account details in read-only fields and offers a button to the edit
 * screen. On each resume it records the screen view, then either leaves the screen if the user is
 * not authenticated or asks ProfileViewModel to fetch the account. It also observes the loading
 * state, the account and the account error. Account data reaches onAccountSuccess, which formats
 * the phone number and birthday before filling the fields. Observers are added in onResume and
 * removed in onPause, so each visible period has one set. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.dralenix.android.app.eretail.ui.account.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentProfileBinding
import com.dralenix.android.app.eretail.model.response.account.AccountDetailsModule
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.utils.FormHelper
import com.dralenix.android.app.eretail.utils.navigate2

class ProfileFragment : EcommFragment() {
    companion object {
        private const val TAG = "ProfileFragment"
    }

    private var _binding: FragmentProfileBinding? = null
    /**
     * Non-null access to the binding; it throws if read before onCreateView or after onDestroyView
     * has cleared it.
     */
    private val mBinding get() = _binding!!

    override val mViewModel: ProfileViewModel by viewModels {
        EcommViewModelFactory(viewModelDependencies)
    }

    private var mFormHelper: FormHelper? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        // Registers uiScope on the fragment's own lifecycle, not on the view lifecycle.
        lifecycle.addObserver(uiScope)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be released while the fragment itself stays
        // on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(mBinding) {
            (activity as AppCompatActivity).apply {
                setSupportActionBar(toolbarProfile)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setDisplayShowTitleEnabled(false)
            }
            toolbarProfile.setNavigationOnClickListener {
                it.findNavController()
                    .navigateUp()
            }
            toolbarLayout.title.text = getString(R.string.profile_toolbar_title)

            with(editLoyaltyProfile) {
                setEditable(false)
            }

            val showGender =
                resources.getBoolean(R.bool.supported_features_profile_account_info_section_gender)
            val showBirthday =
                resources.getBoolean(R.bool.supported_features_profile_account_info_section_birthday)
            // Only visibility depends on the flag; onAccountSuccess still fills the birthday field
            // when it is hidden.
            editBirthdayProfile.visibility =
                if (showBirthday) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            // Tapping the loading view retries the fetch.
            loadingProfile.setLoadingClickListener {
                mViewModel.getAccount()
            }

            btnProfile.setOnClickListener { v ->
                v.findNavController().navigate2(
                    R.id.action_profile_to_profile_edit,
                    bundleSecondaryRoute(336)
                )
            }
        }
    }

    override fun onResume() {

        mViewModel.screenView = UpdatedAnalyticsProtocol.Companion.ScreenView.Profile
        mAnalytics2.screen_view(UpdatedAnalyticsProtocol.Companion.ScreenView.Profile)

        // An unauthenticated user is sent back without any fetch being started.
        if (!mViewModel.isAuth) {
            findNavController().popBackStack()
        } else {
            mViewModel.getAccount()
        }

        // Each observe call here adds a new observer, so the matching removals in onPause keep
        // repeated resumes from stacking duplicate observers.
        mViewModel.loadingStateLiveData.observe(viewLifecycleOwner) {
            mBinding.loadingProfile.updateState(it!!.state, it.error)
        }

        // LiveData hands its last account to a new observer, so on return the fields refill at
        // once with the previous data while getAccount fetches again.
        mViewModel.accountLiveData.observe(viewLifecycleOwner) {
            onAccountSuccess(it)
        }

        mViewModel.accountErrorLiveData.observe(viewLifecycleOwner) {
            // Pops back only when contentIfNotHandled yields a value.
            it?.contentIfNotHandled?.let {
                findNavController().popBackStack()
            }
        }

        super.onResume()
    }

    override fun onPause() {
        mViewModel.loadingStateLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.accountLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.accountErrorLiveData.removeObservers(viewLifecycleOwner)
        super.onPause()
    }

    /**
     * Null names, phone and email become empty text, and a missing loyalty id shows the
     * not-provided string.
     */
    private fun onAccountSuccess(account: AccountDetailsModule) {
        with(mBinding) {
            editFirstNameProfile.setText(account.firstName ?: "")
            editLastNameProfile.setText(account.lastName ?: "")
            // The stored number carries a leading character that is not shown
            editPrimaryPhoneProfile.setText(account.primaryPhoneNumber?.drop(1) ?: "")
            editEmailProfile.setText(account.emailAddress ?: "")
            editLoyaltyProfile.setText(
                account.loyaltyId ?:
                getString(R.string.profile_loyalty_not_provided))

            // Reorders a "year-month-day" birthday into "month/day/year"
            var birthday = account.birthday
            // For example, "1990-04-23" splits into "1990", "04" and "23" and becomes
            // "04/23/1990"; a blank value is left as it is, and a null value ends up as empty
            // text.
            if (birthday?.isNotBlank() == true) {
                val s = birthday.split("-")
                birthday = "${s[1]}/${s[2]}/${s[0]}"
            }

            editBirthdayProfile.setText(birthday ?: "")
        }
    }
}

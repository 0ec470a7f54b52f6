/*
 * Hosts the profile screen as Compose content inside a view-binding container and reacts to
 * one-shot events from ProfileViewModel. onCreateView inflates the binding and sets ProfileScreen
 * as its content. onResume logs the screen view, then either pops back for a user who is not
 * authenticated or loads the account. It also subscribes to three events, two that pop back and
 * one that opens profile editing. onPause removes those observers again.
 */
package com.dralenix.android.app.eretail.presentation.account.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentComposeContainerBinding
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.utils.navigate2

class ProfileFragment : EcommFragment() {

    /**
     * The view model is created through EcommViewModelFactory with the shared
     * viewModelDependencies, so ProfileScreen and this fragment work on the same ProfileViewModel
     * instance.
     */
    override val mViewModel: ProfileViewModel by viewModels { EcommViewModelFactory(viewModelDependencies) }

    private var _binding: FragmentComposeContainerBinding? = null
    /**
     * This is only valid between onCreateView and onDestroyView; reading it outside that window
     * throws because _binding is null.
     */
    private val mBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentComposeContainerBinding.inflate(inflater, container, false)

        lifecycle.addObserver(uiScope)

        mBinding.composeView.apply {
            setContent {
                ProfileScreen(
                    composeActions = ComposeActions(mViewModel, this@ProfileFragment),
                    viewModel = mViewModel
                )
            }
        }

        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding the destroyed view hierarchy
        // while it stays on the back stack.
        _binding = null
    }

    override fun onResume() {
        mViewModel.screenView = UpdatedAnalyticsProtocol.Companion.ScreenView.Profile
        mAnalytics2.screen_view(UpdatedAnalyticsProtocol.Companion.ScreenView.Profile)

        // A user who is not authenticated is sent back and no account request is made.
        if (!mViewModel.isAuth) {
            findNavController().popBackStack()
        } else {
            mViewModel.getAccount()
        }

        // These observers are registered on every resume, so each one is paired with a
        // removeObservers call in onPause.
        mViewModel.accountErrorLiveData.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let {
                findNavController().popBackStack()
            }
        }

        mViewModel.iceProfileEvent.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                findNavController().popBackStack()
            }
        }

        mViewModel.ssoProfileEvent.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                // An SSO profile update click is turned into navigation to the profile edit
                // screen, carrying the bundle from bundleSecondaryRoute(336).
                findNavController().navigate2(
                    R.id.action_profile_to_profile_edit,
                    bundleSecondaryRoute(336)
                )
            }
        }

        super.onResume()
    }

    override fun onPause() {
        // Without these removals, every pause and resume cycle would add another lambda observer,
        // and a single event would then trigger navigation once per stacked observer.
        mViewModel.accountErrorLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.iceProfileEvent.removeObservers(viewLifecycleOwner)
        mViewModel.ssoProfileEvent.removeObservers(viewLifecycleOwner)

        super.onPause()
    }
}

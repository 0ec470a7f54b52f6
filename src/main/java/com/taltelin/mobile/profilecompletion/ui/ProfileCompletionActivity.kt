/*
 * Runs the profile completion flow inside a navigation host fragment. At creation it inflates the
 * graph, chooses the start destination from view model state and then observes three LiveData
 * streams: flow actions, progress dialog messages and toast data. Each flow action becomes either
 * an outward launch through the injected navigator or a generated Directions call, picked from the
 * current destination, so a route only fires from destinations that declare it. Leaving the flow,
 * from the confirm dialog or a home action, clears the task with finishAffinity before the home
 * screen opens.
 */
package com.taltelin.mobile.profilecompletion.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.taltelin.design.components.KdsToast
import com.taltelin.design.components.ToastState
import com.taltelin.mobile.profilecompletion.R
import com.taltelin.mobile.profilecompletion.navigator.ProfileCompletionOutwardNavigator
import com.taltelin.mobile.ui.BaseActivity
import com.taltelin.mobile.ui.KdsToastData
import com.taltelin.mobile.ui.dialog.ProgressDialogFragment
import javax.inject.Inject

class ProfileCompletionActivity : BaseActivity(R.layout.activity_profile_completion) {

    @Inject
    internal lateinit var profileCompletionOutwardNavigator: ProfileCompletionOutwardNavigator

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created on first access with the injected factory, so the factory must already be injected
     * by then; here that first access is in setUpNavGraph during onCreate.
     */
    private val viewModel: ProfileCompletionViewModel by viewModels { viewModelFactory }

    /**
     * Keeps the last progress dialog shown, so a new message can dismiss it before a replacement
     * is shown.
     */
    private var progressDialog: ProgressDialogFragment? = null

    /**
     * Resolved on first use from the host fragment's view, so it must not be read before the
     * content view containing that host exists.
     */
    private val navController: NavController by lazy {
        Navigation.findNavController(this, R.id.profile_completion_nav_host_fragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The graph is set before the observers are registered, so an action LiveData delivers on
        // registration already finds a graph and a current destination to navigate from.
        setUpNavGraph()
        observeAll()
    }

    override fun onBackPressed() {
        // Back depends on the current page: the initial page asks before exiting, the phone and
        // SMS pages pop as usual, and the address page asks only once the flow check is true; any
        // other destination ignores back completely.
        when (navController.currentDestination?.id) {
            R.id.profile_completion_initial_fragment -> {
                showConfirmSkipDialog()
            }

            R.id.profile_completion_mobile_number,
            R.id.profile_completion_validate_sms -> {
                super.onBackPressed()
            }

            R.id.profile_completion_address_fragment -> {
                // Only offer to leave the flow here once the Ocado flow is completed
                if(viewModel.isOcadoFlowCompleted()) {
                    showConfirmSkipDialog()
                }
                // else do nothing.
            }
            else -> { /* Do Nothing */
            }

        }
    }

    private fun setUpNavGraph() {
        val navInflater = navController.navInflater
        val inflatedGraph = navInflater.inflate(R.navigation.profile_completion_nav_graph)
        // For example, with hideStoreBasedFeatures true and the flow check false, the flow opens
        // directly on the address page and skips the initial and phone pages; every other
        // combination starts at the initial page.
        inflatedGraph.setStartDestination(
            if (viewModel.hideStoreBasedFeatures && !viewModel.isOcadoFlowCompleted()) {
                R.id.profile_completion_address_fragment
            } else {
                R.id.profile_completion_initial_fragment
            }
        )

        val navHostFrag = supportFragmentManager.findFragmentById(
            R.id.profile_completion_nav_host_fragment
        ) as NavHostFragment
        // The host fragment's controller is the same one navController finds under this container
        // id, so later navigate calls use this graph.
        navHostFrag.navController.graph = inflatedGraph
    }

    private fun observeAll() {
        viewModel.profileCompletionActionLiveData
            .observe(this, object : Observer<ProfileCompletionViewModel.ProfileCompletionAction> {
                override fun onChanged(
                    action: ProfileCompletionViewModel.ProfileCompletionAction
                ) {
                    // Each action subtype maps to exactly one handler; the fragment handlers
                    // depend on the current destination, as noted at each of them.
                    when (action) {
                        is ProfileCompletionViewModel.ProfileCompletionAction.LaunchRegistrationActivity -> {
                            launchRegistrationActivity()
                        }

                        is ProfileCompletionViewModel.ProfileCompletionAction.LaunchAuthenticationActivity -> {
                            launchAuthenticationActivity()
                        }

                        is ProfileCompletionViewModel.ProfileCompletionAction.LaunchKPayActivity -> {
                            launchKPayActivity()
                        }

                        is ProfileCompletionViewModel.ProfileCompletionAction.LaunchHomeActivity -> {
                            launchHomeActivity()
                        }

                        is ProfileCompletionViewModel.ProfileCompletionAction.ShowConfirmSkipDialog -> {
                            showConfirmSkipDialog()
                        }

                        is ProfileCompletionViewModel.ProfileCompletionAction.AddPhoneNumber -> {
                            loadAddPhoneNumberPage()
                        }

                        is ProfileCompletionViewModel.ProfileCompletionAction.AddressBook -> {
                            loadAddAddressPage()
                        }

                        is ProfileCompletionViewModel.ProfileCompletionAction.ValidatePhone -> {
                            loadValidateSmsCodeFragment()
                        }

                        is ProfileCompletionViewModel.ProfileCompletionAction.LaunchAllSetFragment -> {
                            loadAllSetFragment()
                        }

                        is ProfileCompletionViewModel.ProfileCompletionAction.LaunchOcadoConfirmationFragment -> {
                            loadOcadoConfirmationFragment()
                        }
                    }
                }
            })
        viewModel.progressDialogEventLiveData.observe(this, object : Observer<String?> {
            override fun onChanged(newMessage: String?) {
                // A null, empty or blank message hides the dialog; any other text replaces
                // whatever dialog is showing.
                if (newMessage.isNullOrBlank()) {
                    hideProgressDialogFragment()
                } else {
                    showProgressDialogFragment(newMessage)
                }
            }
        })
        viewModel.toastEventLiveData.observe(this, object : Observer<KdsToastData> {
            override fun onChanged(it: KdsToastData) {
                // A toast with an empty message is dropped; the title is not checked.
                if (it.message.isNotEmpty()) {
                    findViewById<View>(R.id.profile_completion_activity_root_layout).let {view ->
                        showKdsToast(
                            view,
                            it.title,
                            it.message,
                            it.toastState,
                        )
                    }
                }
            }
        })
    }

    private fun loadAddAddressPage() {
        // The address page is reachable only from the SMS or phone pages; from any other
        // destination the result is null and nothing happens, for example when the flow already
        // started on the address page.
        val directions = when (navController.currentDestination?.id) {
            R.id.profile_completion_validate_sms -> {
                ProfileCompletionValidateSmsFragmentDirections.navigateToAddressFragment()
            }
            R.id.profile_completion_mobile_number -> {
                ProfileCompletionAddPhoneFragmentDirections.navigateToAddressFragment()
            }
            else -> null
        }
        directions?.let {
            navController.navigate(directions)
        }
    }

    private fun loadAddPhoneNumberPage() {
        // From the SMS page this leads back to phone entry; every other destination uses the
        // initial page's route, which requires the controller to be on the initial page.
        if (navController.currentDestination?.id == R.id.profile_completion_validate_sms) {
            val directions = ProfileCompletionValidateSmsFragmentDirections
                .navigateToProfileCompletionMobileNumberPage()

            navController.navigate(directions)
        } else {
            val directions = ProfileCompletionInitialFragmentDirections
                .navigateToProfileCompletionMobileNumberPage()

            navController.navigate(directions)
        }
    }

    private fun loadValidateSmsCodeFragment() {
        // Uses the phone page's route, so this action expects the phone number page to be current.
        val directions = ProfileCompletionAddPhoneFragmentDirections
            .navigateToProfileCompletionValidateSmsPage()

        navController.navigate(directions)
    }

    private fun loadAllSetFragment() {
        // The all-set page can be reached from the SMS, phone or address pages; from anywhere else
        // the result is null and no navigation happens.
        val directions = when (navController.currentDestination?.id) {
            R.id.profile_completion_validate_sms -> {
                ProfileCompletionValidateSmsFragmentDirections.navigateToAllSetFragment()
            }
            R.id.profile_completion_mobile_number -> {
                ProfileCompletionAddPhoneFragmentDirections.navigateToAllSetFragment()
            }
            R.id.profile_completion_address_fragment -> {
                ProfileCompletionAddressFragmentDirections.navigateToAllSetFragment()
            }
            else -> null
        }
        directions?.let {
            navController.navigate(directions)
        }
    }

    private fun loadOcadoConfirmationFragment() {
        // Uses the address page's route, so the address page must be current.
        val directions =
            ProfileCompletionAddressFragmentDirections.navigateToOcadoVerificationConfirmationFragment()
        navController.navigate(directions)
    }

    private fun showKdsToast(
        targetView: View,
        title: String,
        message: String,
        toastState: ToastState
    ) {
        KdsToast(targetView, 1).show(
            messageTitle = title,
            messageBody = message,
            toastState = toastState,
        )
    }

    private fun launchHomeActivity() {
        // Finishing the affinity first closes this activity and the ones beneath it in the task,
        // so back from home cannot return into the flow.
        finishAffinity()
        profileCompletionOutwardNavigator.launchHomeActivity(this)
    }

    private fun launchRegistrationActivity() {
        profileCompletionOutwardNavigator.launchRegistrationActivity(this)
    }

    private fun launchAuthenticationActivity() {
        profileCompletionOutwardNavigator.launchAuthenticationActivity(this)
    }

    private fun launchKPayActivity() {
        profileCompletionOutwardNavigator.launchKPayActivity(this)
    }

    private fun showConfirmSkipDialog() {
        // Confirming records an end-of-flow analytics event with "exit" and then goes home;
        // cancelling only dismisses the dialog and leaves the user on the current page.
        val builder = AlertDialog.Builder(this)
            .setTitle(getString(R.string.initital_fragment_skip_dialog_title))
            .setMessage(getString(R.string.initital_fragment_skip_dialog_message))
            .setPositiveButton(
                R.string.initital_fragment_skip_dialog_exit_button,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        viewModel.sendEndFlowAnalytics("exit")
                        launchHomeActivity()
                    }
                }
            )
            .setNegativeButton(R.string.initital_fragment_skip_dialog_cancel_button) { dialog, _ -> dialog?.dismiss() }
        builder.show()
    }

    private fun showProgressDialogFragment(message: String?) {
        progressDialog?.dialog?.isShowing
        // Any earlier dialog is dismissed before the field is overwritten, so a reference to it is
        // never lost while it is still showing.
        progressDialog?.dialog?.dismiss()
        progressDialog = ProgressDialogFragment.buildProgressDialogFragment(message, true)
        // showNow commits the fragment transaction immediately, so the dialog is attached before
        // this method returns.
        progressDialog?.showNow(supportFragmentManager, "ProgressDialog")
    }

    private fun hideProgressDialogFragment() {
        progressDialog?.dialog?.isShowing
        // The field still holds the dismissed fragment; the next show call dismisses it again and
        // replaces it.
        progressDialog?.dialog?.dismiss()
    }

    companion object {
        /**
         * The intent carries no extras; the start page is chosen from view model state in
         * setUpNavGraph, not from the intent.
         */
        fun buildIntent(context: Context): Intent {
            return Intent(
                context,
                ProfileCompletionActivity::class.java,
            )
        }
    }
}

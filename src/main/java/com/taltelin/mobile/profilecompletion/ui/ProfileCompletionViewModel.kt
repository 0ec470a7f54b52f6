/*
 * Keeps the state of the profile completion flow and turns each page's input into the next step.
 * Pages call its methods; these validate the input, call the service inside viewModelScope, and
 * post an action, a progress message or a toast that the activity acts on. The progress message
 * and the phone error are plain MutableLiveData, so a re-created view gets their last value.
 * phoneNumber links the two SMS steps: submitSmsCode needs the number that submitPhoneNumber
 * stored. Two preference flags decide whether the extra confirmation page is shown and remember
 * that it was.
 */
package com.taltelin.mobile.profilecompletion.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.analytics.BannerAnalytics
import com.taltelin.design.components.ToastState
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.profilecompletion.service.ProfileCompletionService
import com.taltelin.mobile.ui.KdsToastData
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The steps after sign-up: add a phone number, confirm it with the code sent by SMS, add an
 * address, done. Each step asks the activity for the next page through [profileCompletionActionLiveData].
 */
class ProfileCompletionViewModel @Inject constructor(
    private val profileCompletionService: ProfileCompletionService,
    private val preferencesManager: TaltelinPreferencesManager,
    private val bannerAnalytics: BannerAnalytics
) : ViewModel() {

    /**
     * The steps carry no data, so they are objects that the activity can match with when.
     */
    sealed class ProfileCompletionAction {
        object LaunchRegistrationActivity : ProfileCompletionAction()
        object LaunchAuthenticationActivity : ProfileCompletionAction()
        object LaunchKPayActivity : ProfileCompletionAction()
        object LaunchHomeActivity : ProfileCompletionAction()
        object ShowConfirmSkipDialog : ProfileCompletionAction()
        object AddPhoneNumber : ProfileCompletionAction()
        object AddressBook : ProfileCompletionAction()
        object ValidatePhone : ProfileCompletionAction()
        object LaunchAllSetFragment : ProfileCompletionAction()
        object LaunchOcadoConfirmationFragment : ProfileCompletionAction()
    }

    private val profileCompletionAction = SingleLiveEvent<ProfileCompletionAction>()
    /**
     * A non-null message shows the progress dialog and null hides it. It is set just before and
     * just after each service call.
     */
    private val progressDialogEvent = MutableLiveData<String?>()
    private val toastEvent = SingleLiveEvent<KdsToastData>()
    /**
     * Starts false so that no error shows until the first bad submit.
     */
    private val phoneNumberError = MutableLiveData<Boolean>(false)

    val profileCompletionActionLiveData: LiveData<ProfileCompletionAction> = profileCompletionAction
    val progressDialogEventLiveData: LiveData<String?> = progressDialogEvent
    val toastEventLiveData: LiveData<KdsToastData> = toastEvent

    /**
     * True while the number entered is not a 10-digit number.
     */
    val phoneNumberErrorLiveData: LiveData<Boolean> = phoneNumberError

    /**
     * Banners that sell without stores skip the phone steps and start at the address.
     */
    val hideStoreBasedFeatures: Boolean
        get() = preferencesManager.getBoolean(HIDE_STORE_BASED_FEATURES, false)

    /**
     * The number a code was last sent to.
     */
    var phoneNumber: String? = null
        /**
         * Only submitPhoneNumber writes this, and only after the service reports the code sent, so
         * it always holds bare digits.
         */
        private set

    /**
     * False until onOcadoConfirmed stores true.
     */
    fun isOcadoFlowCompleted(): Boolean = preferencesManager.getBoolean(OCADO_FLOW_COMPLETED, false)

    fun onAddPhoneNumberClicked() {
        profileCompletionAction.value = ProfileCompletionAction.AddPhoneNumber
    }

    fun onSkipClicked() {
        profileCompletionAction.value = ProfileCompletionAction.ShowConfirmSkipDialog
    }

    /**
     * Sends a code to [number] (its digits, 10 of them) and moves to the code page; a number of
     * another length is refused without a call.
     */
    fun submitPhoneNumber(number: String, loadingMessage: String, errorTitle: String, errorMessage: String) {
        // Non-digits are stripped before counting. "(555) 123-4567" becomes "5551234567", which
        // has 10 digits and is accepted; "+1 555 123 4567" keeps 11 digits and is refused. isDigit
        // also counts digits from other Unicode scripts.
        val digits = number.filter { it.isDigit() }
        if (digits.length != PHONE_DIGITS) {
            phoneNumberError.value = true
            return
        }
        // The error is cleared before the call, so a corrected number hides the message even if
        // sending then fails.
        phoneNumberError.value = false
        viewModelScope.launch {
            progressDialogEvent.value = loadingMessage
            val sent = profileCompletionService.sendSmsCode(digits)
            progressDialogEvent.value = null
            if (sent) {
                // The number is stored only on success, so the code page never shows a number that
                // no code was sent to.
                phoneNumber = digits
                profileCompletionAction.value = ProfileCompletionAction.ValidatePhone
            } else {
                toastEvent.value = KdsToastData(errorTitle, errorMessage, ToastState.ERROR)
            }
        }
    }

    /**
     * Confirms the number with [code]; a right code moves on to the address, a wrong one shows
     * [errorMessage].
     */
    fun submitSmsCode(code: String, loadingMessage: String, errorTitle: String, errorMessage: String) {
        // Without a stored number the call returns at once: no dialog, no service call, no toast.
        val number = phoneNumber ?: return
        viewModelScope.launch {
            progressDialogEvent.value = loadingMessage
            // trim removes only outer whitespace: " 123456 " becomes "123456", but "123 456" keeps
            // its inner space.
            val verified = profileCompletionService.verifySmsCode(number, code.trim())
            progressDialogEvent.value = null
            if (verified) {
                profileCompletionAction.value = ProfileCompletionAction.AddressBook
            } else {
                toastEvent.value = KdsToastData(errorTitle, errorMessage, ToastState.ERROR)
            }
        }
    }

    fun onResendCodeClicked() {
        // Goes back to the phone page instead of calling the service again. The stored number
        // stays until the next successful send replaces it.
        profileCompletionAction.value = ProfileCompletionAction.AddPhoneNumber
    }

    /**
     * The address step is over (an address added or not): the ocado confirmation for banners
     * without stores, else the end.
     */
    fun onAddressStepFinished() {
        // If the flag is on and the confirmation is not yet done, the confirmation page is next.
        // If the flag is on and it is done, or the flag is off, the end page is next.
        profileCompletionAction.value = if (hideStoreBasedFeatures && !isOcadoFlowCompleted()) {
            ProfileCompletionAction.LaunchOcadoConfirmationFragment
        } else {
            ProfileCompletionAction.LaunchAllSetFragment
        }
    }

    /**
     * The ocado confirmation ends the flow.
     */
    fun onOcadoConfirmed() {
        // Stored before ending, so a later run of the flow skips the confirmation and goes to the
        // end page.
        preferencesManager.setBoolean(OCADO_FLOW_COMPLETED, true)
        onStartShoppingClicked()
    }

    fun onStartShoppingClicked() {
        // Both the end page and the confirmation reach this, so a completed flow always reports
        // "complete" before asking for home.
        sendEndFlowAnalytics("complete")
        profileCompletionAction.value = ProfileCompletionAction.LaunchHomeActivity
    }

    /**
     * Reports how the customer left the flow: "exit" or "complete".
     */
    fun sendEndFlowAnalytics(reason: String) {
        // The reason goes in as a custom usage context on the profile completion page, marked as
        // not leaving the app.
        bannerAnalytics.sendScenario {
            StartNavigateScenario(
                AnalyticsPageName.ProfileCompletion.ProfileCompletionPage,
                ComponentName.ProfileCompletion,
                UsageContext.Custom(reason),
                StartNavigateExitApp.IsNotLeavingApp
            )
        }
    }

    companion object {
        /**
         * Preference keys read by hideStoreBasedFeatures and isOcadoFlowCompleted; they are public
         * so other code can use the same keys.
         */
        const val HIDE_STORE_BASED_FEATURES = "hide_store_based_features"
        const val OCADO_FLOW_COMPLETED = "ocado_flow_completed"
        /**
         * Counted after non-digits are removed.
         */
        private const val PHONE_DIGITS = 10
    }
}

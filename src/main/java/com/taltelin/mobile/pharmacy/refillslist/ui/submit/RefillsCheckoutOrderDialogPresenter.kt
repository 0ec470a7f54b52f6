/*
 * Presents the refill order confirmation dialog. It reads the current refill order from the
 * pharmacy user repo reached through the injected context, formats the order's estimated total,
 * and builds the notification sentence from the default patient profile. The toggle methods choose
 * which view message or back button to show, and each view call is skipped when getView returns
 * null. The last method records a start-navigate telemetry scenario for the order confirmation
 * page.
 */
package com.taltelin.mobile.pharmacy.refillslist.ui.submit

import androidx.fragment.app.FragmentActivity
import com.taltelin.bedrock.telemetry.Telemetry
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.pharmacy.domain.PhoneNumber
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil
import com.taltelin.mobile.pharmacy.refillslist.model.RefillsOrderModel
import java.text.NumberFormat
import javax.inject.Inject

class RefillsCheckoutOrderDialogPresenter @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val configurationComponent: ConfigurationComponent
) : RefillsCheckoutOrderDialogContract.Presenter() {

    /**
     * Looked up from the repo on every access, so each method sees the repo's current order rather
     * than a copy taken at construction.
     */
    val model: RefillsOrderModel
        get() = PharmacyUserUtil.getPharmacyUserRepo(taltelinContext).refillsOrderModel

    override fun getRefillsTotalEstimatedPay(): String {
        // Uses the default locale's currency format; for example, 12.5 becomes $12.50 under a US
        // locale.
        return NumberFormat.getCurrencyInstance().format(model.estimatedOrderTotalPrice)
    }

    override fun getSuccess(): Boolean {
        return model.refillsSubmitOrderSuccess
    }

    fun getPhoneNotification(phone: PhoneNumber?): String? {
        return phone?.phoneNumberForNotifications
    }

    /**
     * Only the first matching channel is used, in the order mobile voice, then home voice, then
     * mobile text; home text gets no phone phrase. With no default profile, the profile-error
     * string is returned instead.
     */
    override fun getNotificationMessage(pharmacyUserRepo: PharmacyUserRepo, activity: FragmentActivity?): String {
        return pharmacyUserRepo.defaultProfile?.let { patientProfile ->
            val formattedPhoneNumber = when {
                patientProfile.notificationSettings.isNotifyByMobileVoice -> {
                    StringBuilder()
                        .append(activity?.resources?.getString(R.string.pharmacy_refills_call_at))
                        .append(' ')
                        .append(getPhoneNotification(patientProfile.mobile))
                        .toString()
                }
                patientProfile.notificationSettings.isNotifyByHomeVoice -> {
                    StringBuilder()
                        .append(activity?.resources?.getString(R.string.pharmacy_refills_call_at))
                        .append(' ')
                        .append(getPhoneNotification(patientProfile.homePhone))
                        .toString()
                }
                patientProfile.notificationSettings.isNotifyByMobileText -> {
                    StringBuilder()
                        .append(activity?.resources?.getString(R.string.pharmacy_refills_text_at))
                        .append(' ')
                        .append(getPhoneNotification(patientProfile.mobile))
                        .toString()
                }
                else -> ""
            }

            // The email clause opens with "We'll" when there is no phone phrase, and otherwise
            // joins the phone phrase with " and", followed by the email-at text and the address.
            var formattedEmail = ""
            if (patientProfile.notifyByEmail) {
                formattedEmail = (if (formattedPhoneNumber.isEmpty()) "We'll" else " and") +
                    ' ' +
                    activity?.resources?.getString(R.string.pharmacy_refills_email_at) +
                    ' ' +
                    patientProfile.email
            }

            // A space always separates the contact phrases from the pickup sentence, so with no
            // channel enabled the message is that space followed by the pickup text.
            StringBuilder()
                .append(formattedPhoneNumber)
                .append(formattedEmail)
                .append(' ')
                .append(activity?.resources?.getString(R.string.pharmacy_refills_order_ready_for_pickup))
                .toString()
        } ?: activity?.resources?.getString(R.string.pharmacy_checkout_order_complete_with_profile_error).toString()
    }

    override fun toggleNotificationAction(pharmacyUserRepo: PharmacyUserRepo) {
        pharmacyUserRepo.defaultProfile?.let {
            // Any one of the three general email, text or voice flags counts as enrolled; these
            // are not the per-number flags read by getNotificationMessage.
            if (it.notifyByEmail || it.notifyByText || it.notifyByVoice) {
                getView()?.showNotificationMessage()
            } else {
                getView()?.showEnrollInNotificationMessage()
            }
        } ?: getView()?.showErrorOnNotificationReturn()
    }

    override fun toggleBackToAppHomeOrRxHome() {
        // Chooses the back button from where the refill flow was entered, as recorded on the order
        // model.
        if (model.intentFromHome) {
            getView()?.showBackToAppHome()
        } else {
            getView()?.showBackToPharmacyHome()
        }
    }

    override fun sendCheckoutNotificationStartAnalyticsEvent(usage: String) {
        // The caller's usage string becomes a custom usage context, while the page and component
        // are fixed to order confirmation and the user is marked as staying in the app.
        val scenario = StartNavigateScenario(
            AnalyticsPageName.Rx.OrderConfirmation,
            ComponentName.RxOrderConfirmation,
            UsageContext.Custom(usage),
            StartNavigateExitApp.IsNotLeavingApp
        )
        Telemetry.record(scenario)
    }
}

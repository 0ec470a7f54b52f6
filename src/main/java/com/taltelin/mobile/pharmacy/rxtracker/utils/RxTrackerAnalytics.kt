/*
 * Routes Rx Tracker analytics events through one injected BannerAnalytics. Each fire method hands
 * sendScenario a lambda that produces the scenario to report, so building the scenario is left to
 * the lambda. The class keeps no state of its own beyond the BannerAnalytics it holds, so calls
 * can come in any order.
 */
package com.taltelin.mobile.pharmacy.rxtracker.utils

import com.taltelin.analytics.BannerAnalytics
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartFlowComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartFlowScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartFlowStepDescription
import javax.inject.Inject

class RxTrackerAnalytics @Inject constructor(
    val bannerAnalytics: BannerAnalytics
) {
    /**
     * The message and alertType are passed unchanged into the alert scenario the lambda builds.
     */
    fun fireDisplayAlertScenario(message: String, alertType: AnalyticsObject.AlertType) {
        bannerAnalytics.sendScenario { displayAlertScenario(message, alertType) }
    }

    fun fireGuestSignInStart() {
        bannerAnalytics.sendScenario { guestSignInStartScenario() }
    }

    fun fireCreateAccount() {
        bannerAnalytics.sendScenario { createAccountScenario() }
    }

    fun firePharmacyMenuStartNavigate(linkText: String) {
        bannerAnalytics.sendScenario { pharmacyMenuStartNavigateScenario(linkText) }
    }

    fun fireGuestPageInit() {
        bannerAnalytics.sendScenario { guestPageInitScenario() }
    }

    fun fireRxStatusPageInit() {
        bannerAnalytics.sendScenario { rxStatusPageInitScenario() }
    }

    fun fireSuccessDOBSubmit() {
        bannerAnalytics.sendScenario { successDobSubmitScenario() }
    }

    /**
     * The caller's errorMessage is passed straight through to the date-of-birth error scenario.
     */
    fun fireDOBError(errorMessage: String) {
        bannerAnalytics.sendScenario { dobErrorScenario(errorMessage) }
    }

    fun fireStartFlow(isFromPayNowButton: Boolean) {
        // A true flag, meaning the flow began from the pay-now button, yields PayOnline, and a
        // false flag yields ReviewAndPayOnline. Either way, the event is reported for the
        // RxDetails page under the StatusTracker component.
        val stepDescription = if (isFromPayNowButton) {
            StartFlowStepDescription.PayOnline
        } else {
            StartFlowStepDescription.ReviewAndPayOnline
        }
        bannerAnalytics.sendScenario {
            StartFlowScenario(
                AnalyticsPageName.Rx.RxDetails,
                StartFlowComponent.StatusTracker(stepDescription)
            )
        }
    }
}

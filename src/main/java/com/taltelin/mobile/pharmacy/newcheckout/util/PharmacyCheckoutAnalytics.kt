/*
 * Turns steps of the pay-online prescription checkout into analytics scenarios and hands each to
 * the injected BannerAnalytics. Every method builds one scenario inside the lambda given to
 * sendScenario and returns nothing. The only state is three fixed usage contexts in the companion.
 * Continue-flow methods mark moves between selection screens, the complete-flow method records the
 * submitted order, and the navigation methods tag actions on the review-and-submit page. Callers
 * decide when each fires; nothing here enforces an order.
 */
package com.taltelin.mobile.pharmacy.newcheckout.util

import com.taltelin.analytics.BannerAnalytics
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CompleteFlowComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CompleteFlowScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CompleteFlowStepDescription
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ContinueFlowComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ContinueFlowScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.FlowStepDescription
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import javax.inject.Inject

class PharmacyCheckoutAnalytics @Inject constructor(
    private val bannerAnalytics: BannerAnalytics
) {

    /**
     * Unlike the other methods, the page comes from the caller instead of being fixed.
     */
    fun fireInitPageName(pageName: AnalyticsPageName) {
        bannerAnalytics.sendScenario {
            InitAppScenario(pageName)
        }
    }

    /**
     * The page passed is the location-selection screen being left, paired with the step that leads
     * to prescription selection.
     */
    fun fireLocationToPrescriptionContinueFlow() {
        bannerAnalytics.sendScenario {
            ContinueFlowScenario(
                AnalyticsPageName.Rx.PayOnlineSelectLocation,
                ContinueFlowComponentName.PayOnline(FlowStepDescription.SelectLocationToSelectPrescription)
            )
        }
    }

    fun firePrescriptionToPaymentContinueFlow() {
        bannerAnalytics.sendScenario {
            ContinueFlowScenario(
                AnalyticsPageName.Rx.PayOnlineSelectPrescription,
                ContinueFlowComponentName.PayOnline(FlowStepDescription.SelectPrescriptionToPayOnlineFor)
            )
        }
    }

    /**
     * Carries the prescription count and estimated total into the PayOnline component; the third
     * argument is the literal false in every call.
     */
    fun fireCompleteFlow(numberOfRx: Int, estimatedTotalPayment: Double) {
        bannerAnalytics.sendScenario {
            CompleteFlowScenario(
                AnalyticsPageName.Rx.PayOnlineReviewAndSubmit,
                CompleteFlowComponent.PayOnline(
                    CompleteFlowStepDescription.SelectPaymentOptionAndReviewSummary,
                    numberOfRx,
                    false,
                    estimatedTotalPayment
                )
            )
        }
    }

    /**
     * View, add and change navigation differ only in usage context, sharing the review page and
     * PayOnline component, and none marks the user as leaving the app.
     */
    fun fireViewPrescriptionScenario() {
        bannerAnalytics.sendScenario {
            StartNavigateScenario(
                AnalyticsPageName.Rx.PayOnlineReviewAndSubmit,
                ComponentName.PayOnline,
                viewUsageContext,
                StartNavigateExitApp.IsNotLeavingApp
            )
        }
    }

    fun fireAddCardWalletNavigation() {
        bannerAnalytics.sendScenario {
            StartNavigateScenario(
                AnalyticsPageName.Rx.PayOnlineReviewAndSubmit,
                ComponentName.PayOnline,
                addUsageContext,
                StartNavigateExitApp.IsNotLeavingApp
            )
        }
    }

    fun fireChangeCardWalletNavigation() {
        bannerAnalytics.sendScenario {
            StartNavigateScenario(
                AnalyticsPageName.Rx.PayOnlineReviewAndSubmit,
                ComponentName.PayOnline,
                changeUsageContext,
                StartNavigateExitApp.IsNotLeavingApp
            )
        }
    }

    /**
     * The context here is caller-supplied text wrapped in a new Custom per call, and the component
     * is PaymentAddedComplete rather than PayOnline.
     */
    fun fireSubmitPaymentNavigation(usageContext: String) {
        bannerAnalytics.sendScenario {
            StartNavigateScenario(
                AnalyticsPageName.Rx.PayOnlineReviewAndSubmit,
                ComponentName.PaymentAddedComplete,
                UsageContext.Custom(usageContext),
                StartNavigateExitApp.IsNotLeavingApp
            )
        }
    }

    /**
     * Built once with the class and shared by every instance, so the fixed navigation events reuse
     * the same Custom objects.
     */
    companion object {
        private val addUsageContext: UsageContext.Custom =
            UsageContext.Custom("add")
        private val changeUsageContext: UsageContext.Custom =
            UsageContext.Custom("change")
        private val viewUsageContext: UsageContext.Custom =
            UsageContext.Custom("view")
    }
}

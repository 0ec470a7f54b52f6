/*
 * Wraps the analytics manager with one helper per pharmacy sign-in scenario, so callers only
 * supply the values that change. Each helper builds a single scenario object and passes it to
 * AnalyticsManager.sendScenarioAnalytics, with no state kept between calls. Most helpers fix the
 * page and component themselves, while the flow, error and init helpers take them from the caller.
 */
package com.taltelin.mobile.pharmacy.newsignin.util

import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ClickToCallScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CompleteFlowComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CompleteFlowScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CreateAccountStartScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CustomerFacingServiceErrorScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SignInStartComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SignInStartScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SignedInScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartFlowComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartFlowScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.UserConstraintErrorScenario
import kotlin.jvm.JvmStatic

class RXLoginAnalyticsUtil {
    companion object {
        /**
         * Custom usage-context label sent by rxLoginStartNavigate when the user leaves the app to
         * reset their questions.
         */
        private const val USAGE_CONTEXT_RESET_QUESTIONS = "reset questions"

        /**
         * Scenario - Sending Sign In start analytics
         */
        @JvmStatic
        fun rxLoginAnalyticsForSignInPharmacy(analyticsManager: AnalyticsManager) {
            // Of the companion functions, only this one is marked @JvmStatic, so Java code can
            // call it directly on RXLoginAnalyticsUtil; the others must be reached through
            // RXLoginAnalyticsUtil.Companion from Java.
            analyticsManager.sendScenarioAnalytics(
                SignInStartScenario(AnalyticsPageName.Rx.MyPrescriptions,
                    SignInStartComponent.MyPrescriptions)
            )
        }

        /**
         * Scenario - Application is starting on the given page
         */
        fun rxLoginAnalyticsForInitAppScenario(
            analyticsManager: AnalyticsManager,
            pageName: AnalyticsPageName
        ) {
            // The page comes from the caller, so the same helper serves whichever screen the app
            // opens on.
            analyticsManager.sendScenarioAnalytics(InitAppScenario(pageName))
        }

        /**
         * Scenario - A user has successfully signed in
         */
        fun rxLoginAnalyticForUserSignedIn(
            analyticsManager: AnalyticsManager,
            authWithBiometric: Boolean,
            biometricEnabled: Boolean
        ) {
            // The fourth argument is always false here, and biometricEnabled is passed on
            // unchanged, separate from how the user actually signed in.
            analyticsManager.sendScenarioAnalytics(
                SignedInScenario(
                    AnalyticsPageName.Rx.MyPrescriptions,
                    ComponentName.MyPrescriptions,
                    if (authWithBiometric) {
                        // Chosen when authWithBiometric is true, so a fingerprint sign-in is
                        // reported as Biometric even if biometricEnabled is false.
                        AnalyticsObject.AuthenticationMethod.Biometric
                    } else {
                        // Any non-biometric sign-in, including the case where biometrics are
                        // enabled but the password was typed, is reported as Password.
                        AnalyticsObject.AuthenticationMethod.Password
                    },
                    false,
                    biometricEnabled
                )
            )
        }

        /**
         * Scenario - Starting a flow
         */
        fun rxLoginAnalyticForStartingFlow(
            analyticsManager: AnalyticsManager,
            analyticsPageName: AnalyticsPageName,
            componentName: StartFlowComponent
        ) {
            // StartFlowScenario takes the page first and the component second, the same order as
            // this method's parameters.
            analyticsManager.sendScenarioAnalytics(
                StartFlowScenario(analyticsPageName, componentName)
            )
        }

        /**
         * Scenario - Create account started
         */
        fun rxLoginAnalyticForCreateAccount(analyticsManager: AnalyticsManager) {
            // Unlike most scenarios here, CreateAccountStartScenario takes the component first and
            // the page second.
            analyticsManager.sendScenarioAnalytics(
                CreateAccountStartScenario(
                    ComponentName.SignIn,
                    AnalyticsPageName.Rx.SignIn
                )
            )
        }

        /**
         * Scenario - Completing a flow
         */
        fun rxLoginAnalyticForCompleteFlow(
            analyticsManager: AnalyticsManager,
            analyticsPageName: AnalyticsPageName,
            componentName: CompleteFlowComponent
        ) {
            // This mirrors rxLoginAnalyticForStartingFlow, so a flow is normally reported with one
            // start call and one matching complete call.
            analyticsManager.sendScenarioAnalytics(
                CompleteFlowScenario(analyticsPageName, componentName)
            )
        }

        /**
         * Scenario - Continue as Guest selected
         */
        fun rxLoginAnalyticForContinueAsGuest(
            analyticsManager: AnalyticsManager,
            usageContext: UsageContext
        ) {
            // This reports an in-app navigation from the security questions page, with the
            // caller's usage context and IsNotLeavingApp. The last two arguments are explicitly
            // null, whereas rxLoginStartNavigate leaves them to their defaults.
            analyticsManager.sendScenarioAnalytics(
                StartNavigateScenario(
                    AnalyticsPageName.Rx.SecurityQuestions,
                    ComponentName.SecurityQuestions,
                    usageContext,
                    StartNavigateExitApp.IsNotLeavingApp,
                    null,
                    null
                )
            )
        }

        /**
         * Scenario - A service has indicated that there was a user constraint or validation failure
         *
         * component refers to the Component that caused the error
         */
        fun rxLoginAnalyticsForUserConstraintError(
            analyticsManager: AnalyticsManager,
            pageName: AnalyticsPageName,
            componentName: ComponentName,
            errors: List<ErrorObject.UserConstraint>
        ) {
            // The scenario takes the component before the page, the reverse of this method's
            // parameter order, so swapping them here would mislabel the event. The whole errors
            // list goes into one scenario, and an empty list still sends an event.
            analyticsManager.sendScenarioAnalytics(
                UserConstraintErrorScenario(
                    componentName,
                    pageName,
                    errors
                )
            )
        }

        /**
         * Scenario - A service has indicated that there was a system level failure
         *
         * pageName refers to the page the user was on when the error occurred
         * componentName refers to the Component that caused the error
         */
        fun rxLoginAnalyticsForCustomerFacingServiceError(
            analyticsManager: AnalyticsManager,
            pageName: AnalyticsPageName,
            componentName: ComponentName,
            errors: List<ErrorObject.CustomerFacingError>
        ) {
            // This has the same component-then-page order as the user constraint error, but it
            // carries CustomerFacingError items for system-level failures.
            analyticsManager.sendScenarioAnalytics(
                CustomerFacingServiceErrorScenario(
                    componentName,
                    pageName,
                    errors
                )
            )
        }

        /**
         * Scenario - User has clicked to call a number
         */
        fun rxLoginClickToCall(
            analyticsManager: AnalyticsManager,
            phoneNumber: String
        ) {
            // The phone number is forwarded as given, with no formatting or validation, and is
            // attributed to the security questions page.
            analyticsManager.sendScenarioAnalytics(
                ClickToCallScenario(
                    ComponentName.SecurityQuestions,
                    AnalyticsPageName.Rx.SecurityQuestions,
                    phoneNumber
                )
            )
        }

        /**
         * Scenario - User is navigating to an external link to reset questions
         */
        fun rxLoginStartNavigate(
            analyticsManager: AnalyticsManager,
            externalLink: String
        ) {
            // IsLeavingApp carries the external link, so this event marks the user leaving the
            // app. The usage context is the fixed reset-questions label rather than one supplied
            // by the caller.
            analyticsManager.sendScenarioAnalytics(
                StartNavigateScenario(
                    AnalyticsPageName.Rx.SecurityQuestions,
                    ComponentName.SecurityQuestions,
                    UsageContext.Custom(USAGE_CONTEXT_RESET_QUESTIONS),
                    StartNavigateExitApp.IsLeavingApp(externalLink)
                )
            )
        }
    }
}

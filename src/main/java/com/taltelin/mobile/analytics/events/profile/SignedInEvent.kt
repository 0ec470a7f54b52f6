/*
 * Builds a SignedInScenario once at construction from the sign-in flags, then sends that same
 * scenario through BannerAnalytics each time send is called.
 */
package com.taltelin.mobile.analytics.events.profile

import com.taltelin.analytics.BannerAnalytics
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SignedInScenario

class SignedInEvent(
    val bannerAnalytics: BannerAnalytics,
    authWithBiometric: Boolean = false,
    biometricEnabled: Boolean = false,
    signInWithGoogle: Boolean = false,
    linkSocialLogin: Boolean = false,
    componentName: ComponentName,
    pageName: AnalyticsPageName
) {

    /**
     * The scenario is fixed at construction. Authentication is reduced to one method, while
     * biometricEnabled and linkSocialLogin are recorded separately as biometricLogin and
     * linkSocialLogin.
     */
    private val scenario: SignedInScenario = SignedInScenario(
        pageName = pageName,
        componentName = componentName,
        authentication = convertToolValue(
            authWithBiometric,
            signInWithGoogle
        ),
        linkSocialLogin = linkSocialLogin,
        biometricLogin = biometricEnabled,
    )

    // Biometric takes precedence over Google; password is the fallback.
    private fun convertToolValue(
        authWithBiometric: Boolean = false,
        signInWithGoogle: Boolean = false
    ): AnalyticsObject.AuthenticationMethod {
        // For example, authWithBiometric and signInWithGoogle both true yield Biometric, and both
        // false yield Password.
        return when {
            authWithBiometric -> AnalyticsObject.AuthenticationMethod.Biometric
            signInWithGoogle -> AnalyticsObject.AuthenticationMethod.Google
            else -> AnalyticsObject.AuthenticationMethod.Password
        }
    }

    fun send() {
        // The lambda returns the prebuilt scenario, so repeated send calls report the same values.
        bannerAnalytics.sendScenario { scenario }
    }
}

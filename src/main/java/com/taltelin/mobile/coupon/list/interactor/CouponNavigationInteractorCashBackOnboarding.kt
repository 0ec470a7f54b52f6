package com.taltelin.mobile.coupon.list.interactor

import android.app.Activity
import com.taltelin.mobile.coupon.analytics.model.CouponAnalytics
import com.taltelin.mobile.coupon.onboarding.model.CashBackAwarenessOnboardingAction
import com.taltelin.mobile.coupon.onboarding.model.OnboardingFeature

internal suspend fun CouponNavigationInteractor.navigateToCashBackOnboarding(
    analytics: CouponAnalytics,
    activity: Activity
) {
    featureOnboarding.startSession { session ->
        val feature = OnboardingFeature.CashBackAwareness
        // Only ViewCashBackDeals opens the cash back tabs. Every other onboarding action is
        // ignored, and the user stays on the current screen.
        session.launch(
            feature,
            true,
            feature.buildArguments(true),
            { action: CashBackAwarenessOnboardingAction ->
                if (action == CashBackAwarenessOnboardingAction.ViewCashBackDeals) {
                    navigateToCashBackTabs(analytics, activity)
                }
            }
        )
    }
}

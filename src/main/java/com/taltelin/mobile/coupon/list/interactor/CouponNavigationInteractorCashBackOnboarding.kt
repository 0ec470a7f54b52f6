/*
 * Shows the cash back awareness onboarding and, when the user picks its view-deals action, opens
 * the cash back deals screen. navigateToCashBackOnboarding starts a session on the interactor's
 * featureOnboarding and launches the feature with its built arguments and an action callback. The
 * callback is the only path into navigateToCashBackTabs here, which expects the activity to be a
 * CouponActivity; any other activity type makes the cast throw.
 */
package com.taltelin.mobile.coupon.list.interactor

import android.app.Activity
import com.taltelin.mobile.R
import com.taltelin.mobile.coupon.analytics.model.CouponAnalytics
import com.taltelin.mobile.coupon.cashback.tab.view.CashBackDealsFragment
import com.taltelin.mobile.coupon.onboarding.model.CashBackAwarenessOnboardingAction
import com.taltelin.mobile.coupon.onboarding.model.OnboardingFeature
import com.taltelin.mobile.coupon.view.CouponActivity

internal suspend fun CouponNavigationInteractor.navigateToCashBackOnboarding(
    analytics: CouponAnalytics,
    activity: Activity
) {
    featureOnboarding.startSession { session ->
        val feature = OnboardingFeature.CashBackAwareness
        // The callback receives the onboarding result typed as CashBackAwarenessOnboardingAction.
        session.launch(
            feature,
            true,
            feature.buildArguments(true),
            { action: CashBackAwarenessOnboardingAction ->
                if (action == CashBackAwarenessOnboardingAction.ViewCashBackDeals) {
                    // Only ViewCashBackDeals navigates; any other action leaves the current screen
                    // unchanged.
                    navigateToCashBackTabs(analytics, activity)
                }
            }
        )
    }
}

/** Opens the cash back tabs over the coupon hub's current screen; back returns to it. */
internal fun CouponNavigationInteractor.navigateToCashBackTabs(analytics: CouponAnalytics, activity: Activity) {
    (activity as CouponActivity).supportFragmentManager.beginTransaction()
        .replace(R.id.coupon_container, CashBackDealsFragment.build(analytics))
        .addToBackStack(null)
        .commit()
}

package com.taltelin.mobile.coupon.onboarding

import android.os.Bundle
import com.taltelin.mobile.coupon.onboarding.model.OnboardingFeature

/**
 * Shows features' onboarding to the customer, one session at a time.
 */
interface FeatureOnboarding {
    /** Runs [block] in a new session. */
    suspend fun startSession(block: (Session) -> Unit)

    /**
     * An onboarding session.
     */
    interface Session {
        /**
         * Shows [feature]'s onboarding (even if seen before when [force]) with [arguments], and
         * hands the customer's choice to [onAction].
         */
        fun <Action> launch(
            feature: OnboardingFeature<Action>,
            force: Boolean,
            arguments: Bundle,
            onAction: (Action) -> Unit
        )
    }
}

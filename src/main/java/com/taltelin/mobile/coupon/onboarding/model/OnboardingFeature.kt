/*
 * Onboarding features, each with its texts and the two actions a choice maps to. name is the key
 * DialogFeatureOnboarding stores as seen and the value buildArguments puts under ARG_FEATURE, so
 * renaming a feature makes its onboarding show again.
 */
package com.taltelin.mobile.coupon.onboarding.model

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import com.taltelin.mobile.R

/**
 * A feature with an onboarding; [Action] is what the customer can choose in it: [proceed] (its
 * [proceedText] button) or [dismiss].
 */
sealed class OnboardingFeature<Action>(
    val name: String,
    @StringRes val title: Int,
    @StringRes val message: Int,
    @StringRes val proceedText: Int,
    val proceed: Action,
    val dismiss: Action
) {

    /** The onboarding's arguments; [fromCoupons] when started from the coupon screens. */
    fun buildArguments(fromCoupons: Boolean): Bundle = bundleOf(ARG_FEATURE to name, ARG_FROM_COUPONS to fromCoupons)

    /** What cash back coupons are. */
    object CashBackAwareness : OnboardingFeature<CashBackAwarenessOnboardingAction>(
        "CashBackAwareness",
        R.string.cash_back_onboarding_title,
        R.string.cash_back_onboarding_message,
        R.string.cash_back_onboarding_view,
        CashBackAwarenessOnboardingAction.ViewCashBackDeals,
        CashBackAwarenessOnboardingAction.Dismiss
    )

    /**
     * These are the keys of the bundle buildArguments returns.
     */
    companion object {
        const val ARG_FEATURE = "ARG_FEATURE"
        const val ARG_FROM_COUPONS = "ARG_FROM_COUPONS"
    }
}

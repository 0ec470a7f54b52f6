/*
 * The two answers of the cash back onboarding.
 */
package com.taltelin.mobile.coupon.onboarding.model

/**
 * What the customer chose in the cash back onboarding.
 */
enum class CashBackAwarenessOnboardingAction {
    ViewCashBackDeals,
    Dismiss
}

/*
 * Limits where the start of a sign-in can be reported from; each object maps to exactly one
 * ComponentName.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/**
 * The components a sign-in can be started from.
 */
sealed class SignInStartComponent(val value: ComponentName) {
    object Coupons : SignInStartComponent(ComponentName.Coupons)

    /**
     * The detail screen reports as ComponentName.WeeklyAd, not under a separate details name.
     */
    object WeeklyAdDetails : SignInStartComponent(ComponentName.WeeklyAd)
}

/*
 * Limits preference-update reporting to listed components; each object wraps its ComponentName in
 * value.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/**
 * Set of components that represent where a preferences update is being tracked.
 */
sealed class UpdatePreferencesComponent(val value: ComponentName) {
    /**
     * This is the only choice the sealed class offers.
     */
    object AccountSummary : UpdatePreferencesComponent(ComponentName.AccountSummary)
}

/*
 * Reports a preferences update. The caller gives the page, the component wrapper and the account
 * section, while the event and usage are fixed.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * The customer updated a section of their account preferences.
 */
data class UpdatePreferencesScenario(
    @JvmField val pageName: AnalyticsPageName,
    val component: UpdatePreferencesComponent,
    @JvmField val accountSection: AnalyticsObject.AccountSection
) : Scenario {
    @JvmField val event = EventName.UpdatePreferences
    @JvmField val componentName = component.value
    /**
     * This is fixed per class and left out of equals and copy.
     */
    @JvmField val usage = UsageContext.UpdatePreferences
}

/*
 * Reports the start of a navigation. The caller picks the page, component, usage context and exit
 * flag, and only the event is fixed. For example, the sign-in view model sends a create-account
 * start with a custom usage context and IsNotLeavingApp.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * The customer started navigating from [pageName]; [usageContext] says to what.
 */
data class StartNavigateScenario(
    @JvmField val pageName: AnalyticsPageName,
    @JvmField val componentName: ComponentName,
    @JvmField val usageContext: UsageContext,
    @JvmField val isLeavingApp: StartNavigateExitApp
) : Scenario {
    /**
     * This sits outside the constructor, so it is not part of equals or copy.
     */
    @JvmField val event = EventName.StartNavigate
}

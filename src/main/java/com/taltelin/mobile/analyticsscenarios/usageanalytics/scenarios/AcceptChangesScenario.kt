/*
 * Reports an accept-changes event. The caller supplies the page and the component, while the event
 * and usage context are the same for every instance.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * The customer accepted the changes suggested on [pageName] in [componentName].
 */
data class AcceptChangesScenario(
    @JvmField val pageName: AnalyticsPageName,
    @JvmField val componentName: ComponentName
) : Scenario {
    @JvmField val event = EventName.AcceptChanges
    @JvmField val usage = UsageContext.AcceptChanges
}

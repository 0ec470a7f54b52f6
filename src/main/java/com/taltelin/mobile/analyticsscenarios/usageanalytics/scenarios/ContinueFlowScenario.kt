/*
 * Reports a move to a flow's next step. The event and usage context are fixed, and the component
 * comes from the chosen ContinueFlowComponentName.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * The customer moved on to the next step of a flow.
 */
data class ContinueFlowScenario(
    @JvmField val pageName: AnalyticsPageName,
    val componentName: ContinueFlowComponentName
) : Scenario {
    @JvmField val event = EventName.ContinueFlow
    @JvmField val component = componentName.value
    @JvmField val usage = UsageContext.ContinueFlow
}

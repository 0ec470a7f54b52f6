/*
 * Reports a completed flow by unpacking the component details into a reported component name and a
 * list of built product parameter maps.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * The customer completed a flow; its products are reported built, one parameter map each.
 */
data class CompleteFlowScenario(
    @JvmField val pageName: AnalyticsPageName,
    val componentDetails: CompleteFlowComponent
) : Scenario {
    @JvmField val event = EventName.CompleteFlow
    @JvmField val component = componentDetails.componentName
    @JvmField val usage = UsageContext.CompleteFlow
    /**
     * Each product's build() runs once, at construction; an empty product list reports an empty
     * list.
     */
    @JvmField val products = componentDetails.products.map { it.build().parameters }
}

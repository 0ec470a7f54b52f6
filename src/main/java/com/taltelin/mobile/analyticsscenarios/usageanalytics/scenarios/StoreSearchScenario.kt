/*
 * Holds the fields of a store-search analytics event. The page, component, search term and
 * location flag come in through the constructor. A fixed schema version, event name and usage
 * context are added, with the action and location flag wrapped as AnalyticsKey values. All of
 * these are computed once at construction and exposed to Java as plain fields.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.AnalyticsKey
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario
import kotlin.jvm.JvmField

/**
 * pageName produces the page instance variables
 * componentName is a set of components that represent where the analytic is being tracked.
 */
data class StoreSearchScenario (
    @JvmField val pageName: AnalyticsPageName,
    val componentName: StoreSearchComponentName,
    @JvmField val storeSearchTerm: AnalyticsObject.StoreSearchTerm,
    val useMyLocation: Boolean): Scenario {

    @JvmField val version = AnalyticsKey.SchemaVersion("0.1.2")
    @JvmField val event = EventName.StoreSearch
    @JvmField val component = componentName.value
    @JvmField val usage = UsageContext.StoreSearch
    /**
     * The action is taken from the usage context set just above. It must stay below that line,
     * because property initializers run in declaration order.
     */
    @JvmField val myAction = AnalyticsKey.MyAction(usage.value)
    @JvmField val myLocation = AnalyticsKey.UseMyLocation(useMyLocation)

}

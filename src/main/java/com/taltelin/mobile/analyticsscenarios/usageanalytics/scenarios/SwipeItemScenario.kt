/*
 * Describes one swipe on an item as an analytics record. The constructor takes the page, the
 * component and the item's position. Every field in the body is set once at construction: either
 * fixed for every instance or built from those arguments. As a data class, equals, hashCode and
 * copy look only at the three constructor values.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.AnalyticsKey
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

import kotlin.jvm.JvmField

/**
 * Scenario for swiping an item.
 *
 * @property pageName the [AnalyticsPageName]
 * @property component the [ComponentName]
 * @property itemIndex the index of the item that this [SwipeItemScenario] was
 * applied to.
 */
data class SwipeItemScenario(
    @JvmField val pageName: AnalyticsPageName,
    @JvmField val component: ComponentName,
    val itemIndex: Int
) : Scenario {
    @JvmField val version: AnalyticsKey.SchemaVersion = AnalyticsKey.SchemaVersion("0.1.0")
    @JvmField val event: EventName.SwipeItem = EventName.SwipeItem
    @JvmField val usage: UsageContext.SwipeItem = UsageContext.SwipeItem
    /**
     * This must stay below usage, because properties are initialized in declaration order and
     * usage.value would otherwise be read before it is set.
     */
    @JvmField val myAction: AnalyticsKey.MyAction =
        AnalyticsKey.MyAction(attribute = usage.value)
    /**
     * Wraps the raw position as given, so itemIndex 3 yields Index(attribute = 3); no range check
     * is made here.
     */
    @JvmField val index = AnalyticsKey.Index(attribute = itemIndex)
}

package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.AnalyticsKey
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

import kotlin.jvm.JvmField

/**
 * Scenario for toggling something.
 *
 * @property pageName the [AnalyticsPageName]
 * @property component a [ToggleItComponent]
 * @property itemIndex the index of the thing that has been toggled
 * @property toggledState the new state, after changing it
 */
data class ToggleItScenario(
    @JvmField val pageName: AnalyticsPageName,
    val component: ToggleItComponent,
    @JvmField val toggledState: AnalyticsObject.ToggledState,
    val itemIndex: Int? = null
) : Scenario {
    /**
     * The schema version is fixed for every instance and, as a body property, is excluded from
     * equals, hashCode and copy.
     */
    @JvmField val version: AnalyticsKey.SchemaVersion =
        AnalyticsKey.SchemaVersion("0.1.0")
    @JvmField val event: EventName.ToggleIt = EventName.ToggleIt
    @JvmField val usage: UsageContext.ToggleIt = UsageContext.ToggleIt
    /**
     * This is taken from component once, when the scenario is built.
     */
    @JvmField val componentName: ComponentName = component.componentName
    /**
     * This is built even when itemIndex is null, its default, so the key then wraps null instead
     * of being absent.
     */
    @JvmField val itemIndexValue: AnalyticsKey.Index = AnalyticsKey.Index(attribute = itemIndex)
}

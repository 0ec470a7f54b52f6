/*
 * Reports that information was viewed. The caller gives the page, the component, the kind of
 * information and a details KeyValue, and only the event is fixed. Because details can be any
 * KeyValue, the caller's choice decides which key it reports under.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * The customer viewed information of kind [infoViewed] in [componentName] on [pageName];
 * [details] carries what was shown.
 */
data class ViewInfoScenario(
    @JvmField val pageName: AnalyticsPageName,
    @JvmField val componentName: ComponentName,
    @JvmField val infoViewed: AnalyticsObject.InfoViewed,
    @JvmField val details: KeyValue
) : Scenario {
    /**
     * This sits outside the constructor, so equals and copy leave it out.
     */
    @JvmField val event = EventName.ViewInfo
}

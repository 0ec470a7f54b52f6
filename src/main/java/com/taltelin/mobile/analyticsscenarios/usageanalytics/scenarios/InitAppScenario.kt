/*
 * Reports that a page was shown. Only the page varies, the event is fixed, and unlike most
 * scenarios it carries no component or usage context.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * A page was shown.
 */
data class InitAppScenario(
    @JvmField val pageName: AnalyticsPageName
) : Scenario {
    @JvmField val event = EventName.InitApp
}

/*
 * Reports input that broke a rule, tied to the component and page where it happened. The event and
 * usage context are fixed.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * The customer's input broke a rule, such as a required choice left empty.
 */
data class UserConstraintErrorScenario(
    @JvmField val componentName: ComponentName,
    @JvmField val pageName: AnalyticsPageName,
    @JvmField val errorObjects: List<ErrorObject.UserConstraint>
) : Scenario {
    /**
     * These sit outside the constructor, so equals, copy and toString ignore them. The error list
     * accepts only UserConstraint entries, which keeps other error kinds out.
     */
    @JvmField val event = EventName.UserConstraintError
    @JvmField val usage = UsageContext.UserConstraintError
}

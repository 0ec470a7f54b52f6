/*
 * Reports service errors the customer saw, tied to the component and page where they appeared. The
 * event and usage context are the same for every instance.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * A service error the customer was shown.
 */
data class CustomerFacingServiceErrorScenario(
    @JvmField val componentName: ComponentName,
    @JvmField val pageName: AnalyticsPageName,
    @JvmField val errorObjects: List<ErrorObject.CustomerFacingError>
) : Scenario {
    /**
     * These sit outside the constructor, so equals and copy ignore them. The error list takes only
     * CustomerFacingError entries, so other error kinds can't be mixed in.
     */
    @JvmField val event = EventName.CustomerFacingServiceError
    @JvmField val usage = UsageContext.CustomerFacingServiceError
}

/*
 * Reports service errors the customer never saw: only the error list and a fixed usage context,
 * with no event, page or component.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * A service error the customer was not shown.
 */
data class NonCustomerFacingServiceErrorScenario(
    @JvmField val errorObjects: List<ErrorObject.NonCustomerFacingError>
) : Scenario {
    /**
     * This is the same for every instance and is left out of equals and copy.
     */
    @JvmField val usage = UsageContext.NonCustomerFacingServiceError
}

/*
 * Reports network connection failures as a list of errors with a fixed usage context; it carries
 * no event, page or component.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * A service call that got no answer from the network.
 */
data class NetworkErrorScenario(
    @JvmField val errorObjects: List<ErrorObject.NetworkError>
) : Scenario {
    /**
     * This sits outside the constructor, so equals and copy ignore it.
     */
    @JvmField val usage = UsageContext.NetworkConnectionError
}

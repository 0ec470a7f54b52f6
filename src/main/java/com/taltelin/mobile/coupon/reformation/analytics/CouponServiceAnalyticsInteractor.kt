/*
 * Turns a failed coupon refresh into a customer-facing service error record sent through the
 * telemeter, tagged with the coupons component and the coupon error category.
 */
package com.taltelin.mobile.coupon.reformation.analytics

import com.taltelin.bedrock.telemetry.Telemeter
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CustomerFacingServiceErrorScenario
import com.taltelin.mobile.util.app.ApplicationException
import javax.inject.Inject

/**
 * Reports failures of the coupon service to analytics.
 */
class CouponServiceAnalyticsInteractor @Inject constructor(
    private val telemeter: Telemeter
) {

    /**
     * The coupon refresh failed with [error]; it is reported as a coupon error the customer saw
     * on the coupon page.
     */
    fun handleRefreshError(error: ApplicationException) {
        // The page is always BrowseCoupons, whatever screen was open. A null message becomes an
        // empty description, and a null status code stays null rather than becoming the text null.
        telemeter.record(
            CustomerFacingServiceErrorScenario(
                componentName = ComponentName.Coupons,
                pageName = AnalyticsPageName.Coupons.BrowseCoupons,
                errorObjects = listOf(
                    ErrorObject.CustomerFacingError(
                        errorCategory = AnalyticsObject.ErrorCategory.Coupon,
                        errorDescription = error.message.orEmpty(),
                        apiUrl = error.apiUrl,
                        statusCode = error.statusCode?.toString()
                    )
                )
            )
        )
    }
}

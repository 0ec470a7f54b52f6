/*
 * Records one telemetry event when the customer opens the nutrition rating's explanation. The
 * event is a start-navigate scenario on the product details page for the nutrition rating
 * component, with a custom usage context, and it is marked as staying in the app.
 */
package com.taltelin.mobile.productcatalog.productdetails.ui.utils

import com.taltelin.bedrock.telemetry.Telemeter
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp.IsNotLeavingApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import javax.inject.Inject

/**
 * Instruments the nutrition rating on the product details page.
 */
class NutritionalAnalyticsManager @Inject constructor(
    private val telemeter: Telemeter
) {

    /**
     * The customer opened the nutrition rating's explanation.
     */
    fun nutritionalStartNavigateScenario() {
        // Each call records one event, so calling it twice counts two opens.
        telemeter.record(
            StartNavigateScenario(
                pageName = AnalyticsPageName.ProductDetails.ProductDetailsPage,
                componentName = ComponentName.NutritionRating,
                usageContext = UsageContext.Custom(USAGE_LEARN_MORE),
                isLeavingApp = IsNotLeavingApp
            )
        )
    }

    companion object {
        /**
         * The custom usage text sent with each event; changing it changes the recorded value.
         */
        private const val USAGE_LEARN_MORE = "learn more"
    }
}

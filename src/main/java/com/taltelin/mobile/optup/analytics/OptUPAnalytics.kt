/*
 * Records usage analytics for the OptUP nutrition insight page. Every scenario carries the same
 * page and, where the scenario takes one, the same component. Showing the page, navigating away
 * and viewing a score each map to one Telemeter.record call. A viewed score travels as
 * OptUPScoreViewed, whose value is a map of two named entries.
 */
package com.taltelin.mobile.optup.analytics

import com.taltelin.bedrock.telemetry.Telemeter
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp.IsNotLeavingApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewInfoScenario
import javax.inject.Inject

/**
 * Instruments the OptUP nutrition insight page.
 */
class OptUPAnalytics @Inject constructor(
    private val telemeter: Telemeter
) {
    /**
     * Fixed for every scenario this class records.
     */
    private val pageName = AnalyticsPageName.OptUP.NutritionInsight
    private val componentName = ComponentName.NutritionInsight

    /**
     * The customer leaves the page for what [usageText] names.
     */
    fun sendStartNavigationAnalytics(usageText: String) {
        // usageText becomes a custom usage context, and the scenario is always marked as not
        // leaving the app.
        telemeter.record(
            StartNavigateScenario(
                pageName = pageName,
                componentName = componentName,
                usageContext = UsageContext.Custom(usageText),
                isLeavingApp = IsNotLeavingApp
            )
        )
    }

    /**
     * The page was shown.
     */
    fun sendInitAppAnalytics() {
        telemeter.record(InitAppScenario(pageName = pageName))
    }

    /**
     * The customer viewed a month's [score], resting on [orders] orders.
     */
    fun sendViewInfoAnalytics(score: Int, orders: Int) {
        // The info viewed is always Nutrition; score and orders travel together as the details.
        telemeter.record(
            ViewInfoScenario(
                pageName = pageName,
                componentName = componentName,
                infoViewed = AnalyticsObject.InfoViewed.Nutrition,
                details = OptUPScoreViewed(score, orders)
            )
        )
    }

    /**
     * The score and order count shown, reported as their own entries.
     */
    private data class OptUPScoreViewed(val score: Int, val orders: Int) : KeyValue {
        override val key: String = ""
        /**
         * For score 72 over 5 orders, the value maps optUpScore to 72 and numberOfOrders to 5.
         */
        override val value: Any = mapOf(KEY_SCORE to score, KEY_ORDERS to orders)
    }

    companion object {
        /**
         * The names under which the score and the order count are reported.
         */
        private const val KEY_SCORE = "optUpScore"
        private const val KEY_ORDERS = "numberOfOrders"
    }
}

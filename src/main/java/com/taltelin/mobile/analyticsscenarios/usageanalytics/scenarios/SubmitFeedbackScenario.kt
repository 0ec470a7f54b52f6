/*
 * Holds the fields of a feedback-submission analytics event. It combines the page, the products
 * concerned, the feedback value and where the feedback was submitted with a fixed schema version,
 * event name and usage context. At construction, each product builder is built and its parameters
 * are collected into a ProductsArray.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.AnalyticsKey
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.build
import kotlin.jvm.JvmField

/**
 * pageName produces the page instance variables
 * componentName is a set of components that represent where the analytic is being tracked.
 */
data class SubmitFeedbackScenario (
    @JvmField val pageName: AnalyticsPageName,
    val product: List<ProductValueBuilder.SubmitFeedbackProduct>,
    val feedback: AnalyticsObject.Feedback,
    val componentName: SubmitFeedbackComponentName): Scenario {

    @JvmField val version = AnalyticsKey.SchemaVersion("0.1.2")
    @JvmField val event = EventName.SubmitFeedback
    @JvmField val component = componentName.value
    @JvmField val usage = UsageContext.SubmitFeedback
    /**
     * Builds every product once, in list order, and an empty list gives an empty array. Data-class
     * equality only compares the four constructor values, and copy reruns this mapping.
     */
    @JvmField val productArray = AnalyticsKey.ProductsArray( product.map { it.build().parameters })
    @JvmField val feedbackValue = AnalyticsKey.ToolValueStringValue(feedback.value)

}

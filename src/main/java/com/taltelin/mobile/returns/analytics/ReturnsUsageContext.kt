/*
 * Custom usage contexts, each with a fixed label, that the returns analytics can attach to a
 * navigation.
 */
package com.taltelin.mobile.returns.analytics

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext

/**
 * Usage contexts of the navigations in the Returns user journey.
 */
object ReturnsUsageContext {
    val selectReturnItem = UsageContext.Custom("select return item")
    val backToPurchaseDetails = UsageContext.Custom("back to purchase details")
    val addReturnItem = UsageContext.Custom("add return item")
    val editReturnItem = UsageContext.Custom("edit return item")
}

/*
 * Reports an alert shown to the customer. Page, message, component and alert type come from the
 * caller, while event and usage are fixed. The message is a KeyValue that reports itself under its
 * own key.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * An alert of [alertType] was shown to the customer on [analyticsPageName] with [message].
 */
data class DisplayAlertScenario(
    @JvmField val analyticsPageName: AnalyticsPageName,
    @JvmField val message: DisplayAlertMessage,
    @JvmField val componentName: ComponentName,
    @JvmField val alertType: AnalyticsObject.AlertType
) : Scenario {
    /**
     * These sit outside the constructor, so equals and copy leave them out.
     */
    @JvmField val event = EventName.DisplayAlert
    @JvmField val usage = UsageContext.DisplayAlert
}

/**
 * The text of a shown alert, reported under the "alertMessage" key.
 */
sealed class DisplayAlertMessage(override val value: String) : KeyValue {
    /**
     * Every message reports under this same key; only the value differs between instances.
     */
    override val key: String
        get() = "alertMessage"

    /**
     * Wraps the caller's text, unchanged, as the reported value.
     */
    class Message(message: String) : DisplayAlertMessage(message)
}

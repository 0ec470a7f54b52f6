/*
 * Fixed event labels reported under the shared "eventName" key. Each object's value is the label a
 * scenario sends, and the sealed set lets a when over it be exhaustive.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems

import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue

/**
 * The event a scenario reports, under the "eventName" key. Labels are lowercase words separated by
 * spaces and match the [UsageContext] of the same name.
 */
sealed class EventName(override val value: String) : KeyValue {
    /**
     * Every object reports under this key; the objects differ only in value.
     */
    override val key: String = "eventName"

    object AcceptChanges : EventName("accept changes")

    object CompleteFlow : EventName("complete flow")

    object CompleteList : EventName("complete list")

    object ContinueFlow : EventName("continue flow")

    object CustomerFacingServiceError : EventName("customer facing service error")

    object DisplayAlert : EventName("display alert")

    object InitApp : EventName("init app")

    object ReuseList : EventName("reuse list")

    object StartNavigate : EventName("start navigate")

    object UpdatePreferences : EventName("update preferences")

    object UserConstraintError : EventName("user constraint error")

    object ViewInfo : EventName("view info")
}

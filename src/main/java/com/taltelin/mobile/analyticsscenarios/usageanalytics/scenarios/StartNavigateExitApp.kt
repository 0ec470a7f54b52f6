/*
 * Reports whether a navigation leaves the app as a Boolean KeyValue. The two objects are its only
 * values, and being Parcelable they can travel in intents.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

/**
 * Whether a navigation leaves the app, reported under the "exitApp" key.
 */
sealed class StartNavigateExitApp(override val value: Boolean) : KeyValue, Parcelable {
    override val key: String
        get() = "exitApp"

    @Parcelize
    object IsLeavingApp : StartNavigateExitApp(true)

    @Parcelize
    object IsNotLeavingApp : StartNavigateExitApp(false)
}

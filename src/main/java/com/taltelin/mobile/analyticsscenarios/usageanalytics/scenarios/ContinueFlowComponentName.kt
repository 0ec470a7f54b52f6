/*
 * Limits continue-flow reporting to named components. Because the type is Parcelable, a chosen
 * component can be put in an intent or bundle.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import kotlinx.android.parcel.Parcelize

/**
 * Set of components that represent where a continue-flow is being tracked.
 */
sealed class ContinueFlowComponentName(val value: ComponentName) : Parcelable {
    @Parcelize
    object RequestExchange : ContinueFlowComponentName(ComponentName.RequestExchange)
}

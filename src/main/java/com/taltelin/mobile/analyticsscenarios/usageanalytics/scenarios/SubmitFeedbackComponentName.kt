package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import kotlinx.android.parcel.Parcelize

/**
 * Set of components that represent where a feedback submission is being tracked.
 */
sealed class SubmitFeedbackComponentName(val value: ComponentName): Parcelable {
    /**
     * Each subclass needs its own annotation. The abstract sealed base cannot be parcelized
     * itself.
     */
    @Parcelize
    object OutOfStockProduct: SubmitFeedbackComponentName(ComponentName.OutOfStockProduct)

    @Parcelize
    object CantFindItem: SubmitFeedbackComponentName(ComponentName.CantFindItem)
}

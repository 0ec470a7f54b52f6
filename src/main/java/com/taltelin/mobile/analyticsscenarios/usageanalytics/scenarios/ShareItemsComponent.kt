package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/**
 * Set of components that represent where a share of items is being tracked; each entry names its
 * [ComponentName], as [SubmitFeedbackComponentName] does for feedback.
 */
sealed class ShareItemsComponent(val value: ComponentName) : Parcelable

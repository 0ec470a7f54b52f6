/*
 * A text view that shows where a pickup order is handed over. setupForPickup fills it from the
 * store's vanity name and address through a formatted string resource.
 */
package com.taltelin.mobile.postorder.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.taltelin.bedrock.telemetry.Telemeter
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.store.model.TaltelinStore

/**
 * Where the customer picks the order up: the store's name and address.
 */
class HandoffLocationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun setupForPickup(store: TaltelinStore, telemeter: Telemeter, pageName: AnalyticsPageName, componentName: ComponentName) {
        // Replaces any earlier text, so calling it again for another store shows only that store.
        text = context.getString(R.string.substitutions_pickup_at, store.vanityName, store.address)
    }
}

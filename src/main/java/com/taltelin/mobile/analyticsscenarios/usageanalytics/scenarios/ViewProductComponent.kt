/*
 * Reports where a product was opened and its place there. Each subclass fixes the ComponentName,
 * and the caller's position is stored as given.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/**
 * The component a product was opened from, and its one-based [position] there.
 */
sealed class ViewProductComponent(val value: ComponentName, val position: Int) {
    class SuggestedForYou(position: Int) : ViewProductComponent(ComponentName.SuggestedForYou, position)

    class SaleItems(position: Int) : ViewProductComponent(ComponentName.SaleItems, position)
}

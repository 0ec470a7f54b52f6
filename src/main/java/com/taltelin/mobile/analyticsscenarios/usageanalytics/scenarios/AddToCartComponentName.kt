/*
 * Limits add-to-cart reporting to two places. Each object wraps its matching ComponentName in
 * value, so callers can't pass any other name.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/**
 * The components a product can be added to the cart from.
 */
sealed class AddToCartComponentName(val value: ComponentName) {
    object SuggestedForYou : AddToCartComponentName(ComponentName.SuggestedForYou)

    object SaleItems : AddToCartComponentName(ComponentName.SaleItems)
}

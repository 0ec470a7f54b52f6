/*
 * The carousel adapter calls these methods from its row listeners. A step passes the item, the
 * row's bind-time position, the stepper action and the quantity.
 */
package com.taltelin.mobile.savings.landing.adapters

import com.taltelin.design.components.KdsStepper
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem

/**
 * What the weekly-ad carousel's rows report: an item tapped, its list stepper stepped (to
 * [quantity]), or sign-in asked for.
 */
interface SavingsCenterWeeklyAdClickerHost {
    fun onWeeklyAdItemClicked(weeklyAdItem: WeeklyAdItem)

    fun onWeeklyAdItemCtaClicked(weeklyAdItem: WeeklyAdItem, itemPosition: Int, action: KdsStepper.StepperAction, quantity: Int)

    fun onSignInClicked()
}

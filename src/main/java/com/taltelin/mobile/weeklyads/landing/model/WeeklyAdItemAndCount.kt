package com.taltelin.mobile.weeklyads.landing.model

import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem

/**
 * A weekly-ad item and the quantity of it on the customer's shopping list.
 */
data class WeeklyAdItemAndCount(val weeklyAdItem: WeeklyAdItem, val count: Int)

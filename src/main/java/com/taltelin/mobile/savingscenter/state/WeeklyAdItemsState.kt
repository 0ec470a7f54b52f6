/*
 * The four states the weekly-ad carousel adapter branches on. Only Content carries data: the items
 * with their list counts, and whether the user is signed in.
 */
package com.taltelin.mobile.savingscenter.state

import com.taltelin.mobile.weeklyads.landing.model.WeeklyAdItemAndCount

/**
 * What the Savings Center's weekly-ad carousel shows.
 */
sealed class WeeklyAdItemsState {
    object Loading : WeeklyAdItemsState()
    object Error : WeeklyAdItemsState()
    object Zero : WeeklyAdItemsState()
    data class Content(val weeklyAdItems: List<WeeklyAdItemAndCount>, val isAuthenticated: Boolean) : WeeklyAdItemsState()
}

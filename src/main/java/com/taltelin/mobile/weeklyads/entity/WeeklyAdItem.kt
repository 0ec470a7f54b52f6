package com.taltelin.mobile.weeklyads.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One offer of a weekly-ad circular, and how many of it the customer's shopping list holds
 * ([shoppingListCount]).
 */
@Parcelize
data class WeeklyAdItem(
    val id: String,
    val circularId: String,
    val title: String,
    val price: String,
    val description: String?,
    val categoryId: String?,
    val validTill: String?,
    val shoppingListCount: Int = 0
) : Parcelable

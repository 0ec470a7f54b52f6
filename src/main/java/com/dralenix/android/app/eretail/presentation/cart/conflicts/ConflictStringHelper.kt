/*
 * Turns integer conflict codes and product data into localized messages for cart conflicts.
 * getConflictString is the main entry: code 1 goes to getBlackoutString, code 2 goes to
 * getLeadTimeString, and other codes map straight to string resources. getRestrictedString and
 * getTypeConflict repeat subsets of that same mapping for callers that only handle restriction
 * codes or fulfilment-type codes.
 */
package com.dralenix.android.app.eretail.presentation.cart.conflicts

import android.content.Context
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlot
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.utils.parseWindowTime
import java.util.Calendar
import java.util.Locale

class ConflictStringHelper(val context: Context) {

    // 1: blackout window, 2: lead time, any other reason maps to a fixed message
    fun getConflictString(
        reason: Int,
        productModule: ProductModule,
        slot: FulfillmentSlot?,
    ): String {
        return when (reason) {
            1 -> getBlackoutString(productModule, slot)
            2 -> getLeadTimeString(productModule)
            else -> {
                // Codes 3 to 11 each pick a specific message, and any other value, including 0 or
                // negative numbers, falls back to conflicts_unavailable.
                val otherText = when (reason) {
                    3 -> R.string.conflicts_age_restricted
                    4 -> R.string.conflicts_alcohol_restricted
                    5 -> R.string.conflicts_store
                    6 -> R.string.conflicts_available_pickup
                    7 -> R.string.conflicts_available_delivery
                    8 -> R.string.conflicts_available_in_store
                    9 -> R.string.conflicts_available_pickup_delivery
                    10 -> R.string.conflicts_available_pickup_in_store
                    11 -> R.string.conflicts_available_in_store_delivery
                    else -> R.string.conflicts_unavailable
                }
                context.getString(otherText)
            }
        }
    }

    fun getLeadTimeString(productModule: ProductModule): String {
        // A null lead time counts as 0 and ends in the minutes branch.
        val totalMinutes = productModule.leadTimeInMinutes ?: 0
        val totalHours = totalMinutes / 60
        val totalDays = totalHours / 24

        return when {
            totalDays > 0 -> { // At least a day
                // Leftover minutes are dropped once there is a full day, and a one-hour remainder
                // is not shown, because the check is hours > 1. For example, 1500 minutes gives 25
                // hours, which is 1 day with 1 hour left over, so the plain day string is used.
                val hours = totalHours % 24
                when {
                    totalDays == 1 && hours > 1 -> context.getString(R.string.product_details_lead_time_day_hours)
                        .format(totalDays, hours)
                    totalDays == 1 -> context.getString(R.string.product_details_lead_time_day)
                        .format(totalDays)
                    hours > 1 -> context.getString(R.string.product_details_lead_time_days_hours)
                        .format(totalDays, hours)
                    else -> context.getString(R.string.product_details_lead_time_days)
                        .format(totalDays)
                }
            }
            totalHours > 0 -> { // At least an hour
                // For example, 90 minutes gives 1 hour with 30 minutes left over, which selects
                // the hour_minutes string.
                val minutes = totalMinutes % 60
                when {
                    totalHours == 1 && minutes > 0 -> context.getString(R.string.product_details_lead_time_hour_minutes)
                        .format(totalHours, minutes)
                    totalHours == 1 -> context.getString(R.string.product_details_lead_time_hour)
                        .format(totalHours)
                    minutes > 0 -> context.getString(R.string.product_details_lead_time_hours_minutes)
                        .format(totalHours, minutes)
                    else -> context.getString(R.string.product_details_lead_time_hours)
                        .format(totalHours)
                }
            }
            else -> { // Only has minutes
                // Reached for anything under 60 minutes, including 0 and negative values.
                context.getString(R.string.product_details_lead_time_minutes)
                    .format(totalMinutes)
            }
        }
    }

    fun getBlackoutString(productModule: ProductModule?, slot: FulfillmentSlot?): String {
        // A custom blackout message on the product takes priority over any built text.
        val availabilityMessage = productModule?.availabilityBlackoutWindowsCustomMessage
        if (availabilityMessage != null) return availabilityMessage

        // Only the first blacked-out window that isBlackedOut returns for the slot is formatted.
        productModule?.isBlackedOut(slot)?.firstOrNull()?.let {
            val startTime = it.parseWindowTime(true)
            val endTime = it.parseWindowTime(false)
            val startMinute = startTime.get(Calendar.MINUTE)
                .toString()
                .padStart(2, '0')
            val endMinute = endTime.get(Calendar.MINUTE)
                .toString()
                .padStart(2, '0')
            // Calendar.HOUR runs from 0 to 11, so 0 becomes 12. For example, a window starting at
            // 00:05 reads 12:05 with the locale's AM label.
            val startHour = startTime.get(Calendar.HOUR).let { hour ->
                if (hour == 0) 12 else hour
            }
            val endHour = endTime.get(Calendar.HOUR).let { hour ->
                if (hour == 0) 12 else hour
            }
            val formattedStartTime = "$startHour:$startMinute ${
                startTime.getDisplayName(
                    Calendar.AM_PM,
                    Calendar.SHORT,
                    Locale.getDefault()
                )
            }"
            val formattedEndTime = "$endHour:$endMinute ${
                endTime.getDisplayName(
                    Calendar.AM_PM,
                    Calendar.SHORT,
                    Locale.getDefault()
                )
            }"
            // The day is the text before the first "::", lowercased and then title-cased, so
            // "MONDAY" becomes "Monday".
            val day = it.split("::").first().lowercase(Locale.getDefault()).replaceFirstChar { ch ->
                if (ch.isLowerCase()) {
                    ch.titlecase(Locale.getDefault())
                } else {
                    ch.toString()
                }
            }
            return context.getString(R.string.product_details_window_conflict).format(
                day,
                formattedStartTime,
                formattedEndTime,
            )
        }
        // Used when the product is null or has no blackout window for the slot.
        return context.getString(R.string.conflicts_slot)
    }

    /**
     * Only codes 3 and 4 have their own message here, and every other value gives
     * conflicts_unavailable.
     */
    fun getRestrictedString(restriction: Int): String {
        return context.getString(
            when (restriction) {
                3 -> R.string.conflicts_age_restricted
                4 -> R.string.conflicts_alcohol_restricted
                else -> R.string.conflicts_unavailable
            }
        )
    }

    /**
     * Uses the same mapping for codes 6 to 11 as getConflictString, and any other code gives
     * conflicts_unavailable.
     */
    fun getTypeConflict(conflict: Int): String {
        return context.getString(
            when (conflict) {
                6 -> R.string.conflicts_available_pickup
                7 -> R.string.conflicts_available_delivery
                8 -> R.string.conflicts_available_in_store
                9 -> R.string.conflicts_available_pickup_delivery
                10 -> R.string.conflicts_available_pickup_in_store
                11 -> R.string.conflicts_available_in_store_delivery
                else -> R.string.conflicts_unavailable
            }
        )
    }
}

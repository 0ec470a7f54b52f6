/*
 * Date and time helpers built on java.time. The 60-day check is strict: a date exactly 60 days
 * back gives false, and any future date gives true. The two parsers turn parse errors into null
 * and return null for null input without parsing.
 */
package com.taltelin.mobile.components.extensions

import java.time.LocalDate
import java.time.LocalTime
import java.time.ZonedDateTime
import java.time.format.DateTimeParseException

/**
 * True when [date] is less than 60 days before today.
 */
fun isLessThan60DaysAgo(date: LocalDate): Boolean = date.isAfter(LocalDate.now().minusDays(60))

/**
 * The ISO local time in [text] (10:00 or 10:00:00), or null when it is missing or not one.
 */
fun parseLocalTimeOrNull(text: String?): LocalTime? =
    text?.let {
        try {
            LocalTime.parse(it)
        } catch (e: DateTimeParseException) {
            null
        }
    }

/**
 * The ISO date-time with zone in [text] (2024-01-31T10:00:00Z), or null when it is missing or
 * not one.
 */
fun parseZonedDateTimeOrNull(text: String?): ZonedDateTime? =
    text?.let {
        try {
            ZonedDateTime.parse(it)
        } catch (e: DateTimeParseException) {
            null
        }
    }

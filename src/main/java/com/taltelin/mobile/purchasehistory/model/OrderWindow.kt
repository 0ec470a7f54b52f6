package com.taltelin.mobile.purchasehistory.model

import java.time.LocalDate
import java.time.LocalTime
import java.time.ZonedDateTime

/**
 * The pickup or delivery window of an order: its [date], its local begin and end times, and the
 * same begin and end as zoned date-times, each null when the order does not give it.
 */
data class OrderWindow(
    val date: LocalDate,
    val beginTime: LocalTime?,
    val endTime: LocalTime?,
    val zuluBeginDateTime: ZonedDateTime?,
    val zuluEndDateTime: ZonedDateTime?
)

package com.taltelin.mobile.util.time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Parts of dates, as shown to the user in the device's language.
 */
object DateTimeUtil {

    /**
     * The full name of [date]'s month, as "MARCH" or "March" depending on the language.
     */
    @JvmStatic
    fun getMonthFromDate(date: Date): String = SimpleDateFormat("MMMM", Locale.getDefault()).format(date)

    /**
     * [date]'s year, as "2024".
     */
    @JvmStatic
    fun getYearFromDate(date: Date): String = SimpleDateFormat("yyyy", Locale.getDefault()).format(date)
}

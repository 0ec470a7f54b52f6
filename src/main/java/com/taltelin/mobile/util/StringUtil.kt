package com.taltelin.mobile.util

/**
 * String helpers shared across the app.
 */
object StringUtil {
    /**
     * The string itself, or an empty string for null.
     */
    @JvmStatic
    fun neverNull(value: String?): String = value ?: ""
}

/*
 * Classifies the screen by its configuration's dp widths against two thresholds. A null context
 * counts as width 0, so it reads as small and single-column.
 */
package com.taltelin.mobile.util

import android.content.Context

/**
 * How large the device's screen is, for layouts that change with it.
 */
object LayoutTypeSpecifications {
    /**
     * Uses the smallest width, which does not change with rotation; 359 dp counts as small, 360 dp
     * does not.
     */
    private const val SMALL_DEVICE_MAX_DP = 359
    private const val MULTIPLE_COLUMNS_MIN_DP = 600

    /** Whether the screen is narrower than a usual phone's. */
    fun isThisDeviceSmall(context: Context?): Boolean =
        (context?.resources?.configuration?.smallestScreenWidthDp ?: 0) <= SMALL_DEVICE_MAX_DP

    /** Whether the screen is wide enough for lists in more than one column. */
    fun shouldShowMultipleColumns(context: Context?): Boolean =
        (context?.resources?.configuration?.screenWidthDp ?: 0) >= MULTIPLE_COLUMNS_MIN_DP
}

/*
 * Stores whether the weekly ad's last refresh failed under one preferences key; reading gives null
 * until something has been written.
 */
package com.taltelin.mobile.weeklyads

import com.taltelin.mobile.context.TaltelinPreferencesManager

private const val LAST_REFRESH_FAILED = "WEEKLY_AD_LAST_REFRESH_FAILED"

/**
 * Whether the last load of the weekly ad failed; null when no load has been recorded.
 */
fun TaltelinPreferencesManager.getLastRefreshFailed(): Boolean? =
    if (exists(LAST_REFRESH_FAILED)) getBoolean(LAST_REFRESH_FAILED, false) else null

fun TaltelinPreferencesManager.setLastRefreshFailed(failed: Boolean) = setBoolean(LAST_REFRESH_FAILED, failed)

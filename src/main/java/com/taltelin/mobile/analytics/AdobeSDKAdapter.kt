/*
 * Reads values that the analytics SDK keeps in its own SharedPreferences file, looking each key up
 * in that file on every call; nothing is cached here.
 */
package com.taltelin.mobile.analytics

import android.content.Context
import android.content.SharedPreferences

/**
 * Reads the values the Adobe Mobile SDK keeps for itself but does not expose: the Audience Manager
 * blob and location hint, and the start of the current session. All are null (or -1) until the SDK
 * has stored them.
 */
object AdobeSDKAdapter {
    private const val ADOBE_PREFERENCES = "APP_MEASUREMENT_CACHE"
    private const val AUDIENCE_MANAGER_BLOB = "ADBMOBILE_PERSISTED_MID_BLOB"
    private const val AUDIENCE_MANAGER_LOCATION_HINT = "ADBMOBILE_PERSISTED_MID_HINT"
    private const val SESSION_START_SECONDS = "ADMS_SessionStart"

    fun getAdobeAudienceManagerBlob(context: Context): String? =
        preferences(context).getString(AUDIENCE_MANAGER_BLOB, null)

    fun getAdobeAudienceManagerLocationHint(context: Context): String? =
        preferences(context).getString(AUDIENCE_MANAGER_LOCATION_HINT, null)

    /**
     * Seconds since the current session started, or -1 when no session start is stored.
     */
    fun getTimeSinceLaunch(context: Context): Long {
        // 0 is the default when the key is absent, so any stored value that is not above 0 counts
        // as no session.
        val sessionStart = preferences(context).getLong(SESSION_START_SECONDS, 0L)
        // Current epoch seconds minus the stored start: with a start of 1,000 and a clock at
        // 1,060,000 ms, the result is 60.
        return if (sessionStart > 0L) System.currentTimeMillis() / 1000L - sessionStart else -1L
    }

    private fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences(ADOBE_PREFERENCES, Context.MODE_PRIVATE)
}

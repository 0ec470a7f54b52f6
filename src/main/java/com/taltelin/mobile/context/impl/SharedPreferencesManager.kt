/*
 * Implements the preferences contract over Android SharedPreferences, keeping all keys in one
 * file.
 */
package com.taltelin.mobile.context.impl

import android.content.Context
import android.content.SharedPreferences
import com.taltelin.mobile.context.TaltelinPreferencesManager

/**
 * [TaltelinPreferencesManager] kept in the app's default shared preferences file. Writes are
 * applied asynchronously; reads see them at once.
 */
class SharedPreferencesManager(context: Context) : TaltelinPreferencesManager {

    /**
     * packageName_preferences in private mode is the file PreferenceManager uses by default, so
     * settings written through either one are shared.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    override fun exists(key: String): Boolean = preferences.contains(key)

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        preferences.getBoolean(key, defaultValue)

    override fun setBoolean(key: String, value: Boolean) {
        // apply queues the disk write and returns at once. The in-memory value changes
        // immediately, so a read right after the write sees it.
        preferences.edit().putBoolean(key, value).apply()
    }

    override fun getString(key: String): String? = getString(key, null)

    /**
     * A key stored with another type makes getString throw ClassCastException, and getBoolean and
     * getLong behave the same way.
     */
    override fun getString(key: String, defaultValue: String?): String? =
        preferences.getString(key, defaultValue)

    override fun setString(key: String, value: String?) {
        // Putting null is the same as removing the key, so getString then returns the default.
        preferences.edit().putString(key, value).apply()
    }

    /**
     * 0 when the key is not stored.
     */
    override fun getLong(key: String): Long = getLong(key, 0L)

    override fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)

    override fun setLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    override fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }
}

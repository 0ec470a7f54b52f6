/*
 * The contract for the app's device settings. SharedPreferencesManager implements it over Android
 * SharedPreferences.
 */
package com.taltelin.mobile.context

/**
 * Key-value settings the app keeps on the device. Getters return the default when the key is not
 * stored; setting a null string removes the key.
 */
interface TaltelinPreferencesManager {
    fun exists(key: String): Boolean

    fun getBoolean(key: String, defaultValue: Boolean): Boolean

    fun setBoolean(key: String, value: Boolean)

    fun getString(key: String): String?

    fun getString(key: String, defaultValue: String?): String?

    fun setString(key: String, value: String?)

    /**
     * The default for an absent key is left to the implementation. SharedPreferencesManager gives
     * 0.
     */
    fun getLong(key: String): Long

    fun getLong(key: String, defaultValue: Long): Long

    fun setLong(key: String, value: Long)

    fun remove(key: String)
}

/*
 * Gives handlers the device settings and a typed component lookup. AppTaltelinContext is one
 * implementation.
 */
package com.taltelin.mobile.context

/**
 * What the app's handlers reach the app through: its settings on the device and its components
 * (the user manager and the like), looked up by their type.
 */
interface TaltelinContext {

    val preferencesManager: TaltelinPreferencesManager

    /**
     * The app's component of [type]; throws IllegalArgumentException when the app has none.
     */
    fun <T> getComponent(type: Class<T>): T
}

/*
 * Thin pass-through to android.util.Log for the verbose, debug and warning levels, callable from
 * Java as static methods.
 */
package com.taltelin.mobile.util.log

/**
 * The app's log, written to the platform log under the caller's tag.
 */
object Log {

    @JvmStatic
    fun v(tag: String, message: String) {
        android.util.Log.v(tag, message)
    }

    @JvmStatic
    fun d(tag: String, message: String) {
        android.util.Log.d(tag, message)
    }

    @JvmStatic
    fun w(tag: String?, message: String) {
        android.util.Log.w(tag, message)
    }
}

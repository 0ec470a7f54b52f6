/*
 * Wraps a view's click listener with a timestamp that drops clicks arriving too soon after the
 * last accepted one.
 */
package com.taltelin.mobile.ui.util

import android.os.SystemClock
import android.view.View

/**
 * Time within which a second click on the same view is ignored.
 */
private const val SAFE_CLICK_INTERVAL_MS = 1000L

/**
 * Sets a click listener that ignores repeated clicks arriving within a second of the last one it
 * acted on, so a double tap does not run the action twice.
 */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    // The lambda captures this variable, so each setSafeOnClickListener call keeps its own time; 0
    // means no click accepted yet.
    var lastClickTime = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        // Example: a click accepted at 5000 ms makes one at 5600 ms drop; a click at 6000 ms runs.
        if (lastClickTime == 0L || now - lastClickTime >= SAFE_CLICK_INTERVAL_MS) {
            lastClickTime = now
            onSafeClick(view)
        }
    }
}

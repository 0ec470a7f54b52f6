/*
 * Asks the AccessibilityManager whether any enabled service gives spoken feedback.
 */
package com.taltelin.mobile.ui.util

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.accessibility.AccessibilityManager

/**
 * What the accessibility services on the device are doing.
 */
object AccessibilityUtil {

    /**
     * True when a service that speaks the screen (e.g. TalkBack) is on.
     */
    @JvmStatic
    fun isSpokenFeedbackAccessibilityModeEnabled(context: Context): Boolean {
        // Without an AccessibilityManager the check answers false instead of failing.
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager ?: return false
        // Both must hold: accessibility is on, and at least one enabled service has spoken
        // feedback among its feedback types.
        return manager.isEnabled &&
            manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN).isNotEmpty()
    }
}

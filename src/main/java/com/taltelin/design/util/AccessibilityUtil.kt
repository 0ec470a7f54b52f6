/*
 * Answers accessibility questions and makes announcements, static for Java callers.
 */
package com.taltelin.design.util

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.annotation.StringRes

/**
 * What the device's accessibility services are doing.
 */
object AccessibilityUtil {

    /**
     * Whether a screen reader (touch exploration) is on; links inside text cannot be reached by it.
     */
    @JvmStatic
    fun isAccessibilityModeEnabled(context: Context?): Boolean {
        // A null context or a missing service gives false instead of throwing.
        val manager = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager ?: return false
        return manager.isEnabled && manager.isTouchExplorationEnabled
    }

    /** Has a screen reader read out [text] (a string resource) from [view]. */
    @JvmStatic
    fun announcement(view: View?, @StringRes text: Int) {
        // A null view does nothing; the string is looked up with the view's own context.
        view?.announceForAccessibility(view.context.getString(text))
    }
}

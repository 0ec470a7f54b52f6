/*
 * Hides the input method through InputMethodManager, using the window token of a given view.
 */
package com.taltelin.mobile.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * The on-screen keyboard.
 */
object SoftKeyboard {
    /**
     * Hides the keyboard shown for the window [view] is in.
     */
    @JvmStatic
    fun hide(view: View) {
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // A view that is not attached to a window has no token, and then nothing is hidden.
        inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

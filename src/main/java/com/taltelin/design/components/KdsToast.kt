/*
 * Shows short messages as Material snackbars, tinted with the colour of the reported state.
 */
package com.taltelin.design.components

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * What a toast reports; it sets the toast's colour.
 */
enum class ToastState(val color: Int) {
    /**
     * Fixed ARGB values rather than theme colours; the literals exceed Int range, so toInt keeps
     * the bits as a negative int.
     */
    SUCCESS(0xFF2E7D32.toInt()),
    INFO(0xFF1565C0.toInt()),
    WARNING(0xFFF9A825.toInt()),
    ERROR(0xFFB00020.toInt())
}

/**
 * A short message over [view]'s screen: a title (may be empty) and a body. [length] is 0 for a
 * short toast, 1 for a long one.
 */
class KdsToast(private val view: View, private val length: Int) {

    fun show(messageTitle: String, messageBody: String, toastState: ToastState) {
        // An empty title sends the body alone; otherwise the title and the body go on separate
        // lines.
        val text = if (messageTitle.isEmpty()) messageBody else messageTitle + "\n" + messageBody
        // Any length other than 0 gives a long snackbar.
        Snackbar.make(view, text, if (length == 0) Snackbar.LENGTH_SHORT else Snackbar.LENGTH_LONG)
            .setBackgroundTint(toastState.color)
            .show()
    }
}

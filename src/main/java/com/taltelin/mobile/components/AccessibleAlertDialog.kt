/*
 * Wraps an AlertDialog.Builder. setMessage keeps the spoken text beside the visible message, and
 * show applies it once the dialog exists.
 */
package com.taltelin.mobile.components

import android.widget.TextView
import androidx.appcompat.app.AlertDialog

/**
 * An alert whose message a screen reader reads from a text of its own, e.g. an address spelt out.
 */
class AccessibleAlertDialog(private val builder: AlertDialog.Builder) {

    /**
     * When this stays null, the message view's default reading is left in place.
     */
    private var accessibilityText: CharSequence? = null

    fun setMessage(message: CharSequence, accessibilityText: CharSequence?): AccessibleAlertDialog {
        builder.setMessage(message)
        this.accessibilityText = accessibilityText
        return this
    }

    /**
     * Shows the alert; null when it could not be shown.
     */
    fun show(): AlertDialog? = runCatching {
        // The message TextView exists only after the dialog is shown, so the description is set
        // after show. If that view is missing, the step is skipped.
        builder.show().also { dialog ->
            accessibilityText?.let { dialog.findViewById<TextView>(android.R.id.message)?.contentDescription = it }
        }
    }.getOrNull()
}

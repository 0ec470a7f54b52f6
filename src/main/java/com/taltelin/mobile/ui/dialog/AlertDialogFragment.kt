/*
 * Builds an alert dialog fragment from a Bundle of strings. The Builder stores the button label,
 * the message and an optional title as arguments, and onCreateDialog reads them back each time the
 * dialog is created, including after the fragment is recreated.
 */
package com.taltelin.mobile.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * An alert kept across configuration changes: a message, an optional title and one button that
 * closes it. Built with [alertDialogFragment].
 */
class AlertDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws for an instance made without the Builder, because every text is
        // read from the arguments.
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setMessage(args.getString(MESSAGE))
            .setTitle(args.getString(TITLE))
            .setPositiveButton(args.getString(BUTTON)) { dialog, _ -> dialog.dismiss() }
            .create()
    }

    class Builder(private val buttonText: String, private val message: String) {
        private var title: String? = null

        fun withTitle(title: String): Builder = apply { this.title = title }

        fun build(): AlertDialogFragment = AlertDialogFragment().apply {
            arguments = Bundle().apply {
                putString(BUTTON, buttonText)
                putString(MESSAGE, message)
                // A title that was never set is stored as null, and setTitle with null leaves the
                // dialog without a title.
                putString(TITLE, title)
            }
        }
    }

    companion object {
        private const val BUTTON = "button"
        private const val MESSAGE = "message"
        private const val TITLE = "title"

        @JvmStatic
        fun alertDialogFragment(buttonText: String, message: String): Builder = Builder(buttonText, message)
    }
}

/*
 * Shows a progress dialog whose content is built in code. buildProgressDialogFragment stores the
 * message and the cancelable flag as arguments, and onCreateDialog places a spinner and the
 * message side by side inside an AlertDialog and applies the flag.
 */
package com.taltelin.mobile.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A spinner with a message while something is in progress; the back key does not close it unless
 * it was built cancelable.
 */
class ProgressDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // 24 dp in pixels: 72 px at density 3.0. It pads the content on all sides and separates
        // the text from the spinner.
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(context))
            addView(TextView(context).apply {
                text = requireArguments().getString(MESSAGE)
                setPadding(padding, 0, 0, 0)
            })
        }
        // Set on the fragment so DialogFragment passes it on to the dialog it shows; false ignores
        // the back key and taps outside.
        isCancelable = requireArguments().getBoolean(CANCELABLE)
        return AlertDialog.Builder(context).setView(content).create()
    }

    companion object {
        private const val MESSAGE = "message"
        private const val CANCELABLE = "cancelable"

        @JvmStatic
        fun buildProgressDialogFragment(message: String?, cancelable: Boolean): ProgressDialogFragment =
            ProgressDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(MESSAGE, message)
                    putBoolean(CANCELABLE, cancelable)
                }
            }
    }
}

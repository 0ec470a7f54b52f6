/*
 * Shows the dialog for a failed order completion, with an error message and a single back button.
 * The factory stores the message and a modify-order flag in the arguments bundle. onViewCreated
 * reads them back, uses a generic string when the message is null or blank, turns phone numbers
 * into links, and picks the button label from the same flag. The button reports to the target
 * fragment when that fragment implements the listener interface, then dismisses the dialog. When
 * spoken feedback is on, the final body text is announced as an accessibility event.
 */
package com.taltelin.mobile.checkout.ui.ordercomplete

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.TextView

import androidx.core.view.accessibility.AccessibilityEventCompat

import com.taltelin.design.extensions.resolveColorAttribute
import com.taltelin.mobile.R
import com.taltelin.mobile.ui.dialog.AbstractDialogFragment
import com.taltelin.mobile.ui.util.AccessibilityUtil

class OrderCompleteErrorDialog : AbstractDialogFragment() {
    companion object {
        const val TAG = "OrderCompleteErrorDialog"

        private const val EXTRA_ERROR_BODY = "EXTRA_ERROR_BODY"
        private const val EXTRA_IS_MODIFY_ORDER = "EXTRA_IS_MODIFY_ORDER"

        /**
         * The values go into the arguments Bundle so they survive the fragment being recreated.
         * errorBody may be null; the fallback text is chosen only when the view is built.
         */
        fun build(errorBody: String?, isModifyOrder: Boolean = false): OrderCompleteErrorDialog {
            val dialog = OrderCompleteErrorDialog()

            val bundle = Bundle()

            bundle.putString(EXTRA_ERROR_BODY, errorBody)
            bundle.putBoolean(EXTRA_IS_MODIFY_ORDER, isModifyOrder)

            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Stays null when there is no target fragment or it does not implement the interface. Every
     * call goes through ?. so the button still dismisses the dialog.
     */
    private var errorListener: OrderCompleteErrorInterface? = null

    interface OrderCompleteErrorInterface {
        fun linkClicked(
            linkText: String,
            linkTo: OrderCompleteViewModel.OrderCompleteNavigation
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Casting a missing or unrelated target throws, and the exception is swallowed, which
            // leaves the listener null.
            errorListener = targetFragment as OrderCompleteErrorInterface
        } catch (_: Exception) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_order_complete_error, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val errorBody = arguments?.getString(EXTRA_ERROR_BODY)
        val isModifyOrder = arguments?.getBoolean(EXTRA_IS_MODIFY_ORDER) ?: false
        // Example: an errorBody of "  " with isModifyOrder true shows the modify-order generic
        // error. Any non-blank text is shown unchanged.
        val errorBodyText = if (errorBody.isNullOrBlank()) {
            getString(
                if (isModifyOrder) R.string.checkout_modify_generic_error else R.string.checkout_generic_error
            )
        } else {
            errorBody
        }
        requireView().findViewById<TextView>(R.id.order_comp_error_body).text = errorBodyText

        // This must run after the text is set, because Linkify scans the current text. It adds the
        // URL spans that the urls checks below depend on.
        Linkify.addLinks(requireView().findViewById<TextView>(R.id.order_comp_error_body), Linkify.PHONE_NUMBERS)

        requireView().findViewById<TextView>(R.id.order_comp_error_body).setLinkTextColor(
            resolveColorAttribute(
                requireView().findViewById<TextView>(R.id.order_comp_error_body).context,
                com.taltelin.mobile.checkout.R.attr.inkAction
            )
        )

        // Tapping the body dials the first linked phone number
        if (requireView().findViewById<TextView>(R.id.order_comp_error_body).urls.isNotEmpty()) {
            // Linkify gives phone numbers a tel: URL, and ACTION_DIAL opens the dialer with that
            // number filled in but does not place the call.
            requireView().findViewById<TextView>(R.id.order_comp_error_body).setOnClickListener {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri
                    .parse(requireView().findViewById<TextView>(R.id.order_comp_error_body).urls.first().url)
                startActivity(intent)
            }
        }

        // button
        val buttonString = getString(
            if (isModifyOrder) R.string.back_to_order_review else R.string.back_to_cart
        )

        requireView().findViewById<TextView>(R.id.order_comp_error_back_to_cart_button).text =
            buttonString
        requireView().findViewById<TextView>(R.id.order_comp_error_back_to_cart_button)
            .setOnClickListener {
                // The navigation value is CART_ERROR for both labels. dismiss runs after the
                // callback.
                errorListener?.linkClicked(buttonString, OrderCompleteViewModel.OrderCompleteNavigation.CART_ERROR)
                dismiss()
            }

        // The text is read back from the view, so the announcement matches what is shown,
        // including the generic fallback.
        readAccessibilityEvent(requireView().findViewById<TextView>(R.id.order_comp_error_body).text.toString())
    }

    /**
     * Does nothing when the fragment has no activity or spoken feedback is off. Otherwise it sends
     * a TYPE_ANNOUNCEMENT event with the root view as its source when that view exists. If no
     * accessibility service is returned, nothing is sent.
     */
    private fun readAccessibilityEvent(adaString: String) {
        val context = activity
        if (context != null) {
            if (AccessibilityUtil.isSpokenFeedbackAccessibilityModeEnabled(context)) {
                val event = AccessibilityEvent.obtain(
                    AccessibilityEvent.TYPE_ANNOUNCEMENT
                )
                event.text.add(adaString)
                event.isEnabled = true
                event.className = OrderCompleteErrorDialog::class.java.name
                event.packageName = context.packageName

                if (view != null) {
                    AccessibilityEventCompat.asRecord(event).setSource(view)
                }

                val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
                accessibilityManager?.sendAccessibilityEvent(event)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

// Stands in for com.paypal.android.paypalwebpayments.PayPalWebCheckoutClient of the PayPal Android
// SDK (not on Maven Central): opens the PayPal approval page of an order in the browser; PayPal
// sends the buyer back to the app through [urlScheme], whose intent the activity handles itself.
package com.paypal.android.paypalwebpayments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.paypal.android.corepayments.CoreConfig
import com.paypal.android.corepayments.PayPalSDKError

class PayPalWebCheckoutClient(
    private val activity: FragmentActivity,
    private val configuration: CoreConfig,
    private val urlScheme: String,
) {
    var listener: PayPalWebCheckoutListener? = null

    /**
     * The request's fundingSource is ignored, and only failure ever reaches the listener; the real
     * client also reports success and cancellation.
     */
    fun start(request: PayPalWebCheckoutRequest) {
        val uri = Uri.parse(configuration.environment.webUrl + "/checkoutnow").buildUpon()
            .appendQueryParameter("token", request.orderId)
            .appendQueryParameter("redirect_uri", urlScheme)
            .build()
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            listener?.onPayPalWebFailure(PayPalSDKError(e.message ?: "No browser to open PayPal"))
        }
    }
}

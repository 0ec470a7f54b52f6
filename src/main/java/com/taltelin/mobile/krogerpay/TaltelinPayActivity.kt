/*
 * Opens the in-store and fuel payment screen from any of its deep links.
 */
package com.taltelin.mobile.krogerpay

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.taltelin.deeplink.deepLinkIntent

/**
 * Paying in store, and for fuel at a pump.
 */
class TaltelinPayActivity : AppCompatActivity() {

    /**
     * Deep link builders: this screen, with the link's values.
     */
    companion object {
        /**
         * All three builders make the same intent, this screen with parameterValues, so the screen
         * cannot tell from the intent which link opened it unless parameterValues says so.
         */
        fun buildIntentForTaltelinPayDeepLink(context: Context, identifier: String, parameterValues: Map<String, String>, sourceIntent: Intent) =
            deepLinkIntent(context, TaltelinPayActivity::class, parameterValues)

        fun buildIntentForTaltelinPayAnalyticsDeepLink(context: Context, identifier: String, parameterValues: Map<String, String>, sourceIntent: Intent) =
            deepLinkIntent(context, TaltelinPayActivity::class, parameterValues)

        /**
         * Same intent as the payment link builder.
         */
        fun buildIntentForFuelPayDeepLink(context: Context, identifier: String, parameterValues: Map<String, String>, sourceIntent: Intent) =
            deepLinkIntent(context, TaltelinPayActivity::class, parameterValues)
    }
}

/*
 * Opens the customer's loyalty card screen from a deep link.
 */
package com.taltelin.mobile.loyalty.ui

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.taltelin.deeplink.deepLinkIntent

/**
 * The customer's loyalty card.
 */
class BannerLoyaltyCardActivity : AppCompatActivity() {

    /**
     * Deep link builders: this screen, with the link's values.
     */
    companion object {
        /**
         * The intent is built from parameterValues alone; which link matched and the source intent
         * do not affect it.
         */
        fun buildDeepLinkIntent(context: Context, identifier: String, parameterValues: Map<String, String>, sourceIntent: Intent) =
            deepLinkIntent(context, BannerLoyaltyCardActivity::class, parameterValues)
    }
}

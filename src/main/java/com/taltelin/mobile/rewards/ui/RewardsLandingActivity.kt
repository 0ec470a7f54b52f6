/*
 * Declares the rewards landing screen and the deep-link builder that opens it.
 */
package com.taltelin.mobile.rewards.ui

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.taltelin.deeplink.deepLinkIntent

/**
 * The customer's rewards and fuel points.
 */
class RewardsLandingActivity : AppCompatActivity() {

    /**
     * Deep link builders: this screen, with the link's values.
     */
    companion object {
        /**
         * identifier and sourceIntent are never read. Only parameterValues reach deepLinkIntent,
         * which always targets this activity.
         */
        fun buildIntentForDeepLink(context: Context, identifier: String, parameterValues: Map<String, String>, sourceIntent: Intent) =
            deepLinkIntent(context, RewardsLandingActivity::class, parameterValues)
    }
}

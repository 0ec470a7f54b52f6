/*
 * Declares the single sign-on screen and the deep-link builder that opens it.
 */
package com.taltelin.mobile.singlesignon.ui

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.taltelin.deeplink.deepLinkIntent

/**
 * Signs the customer in to a partner app (single sign-on).
 */
class SSOActivity : AppCompatActivity() {

    /**
     * Deep link builders: this screen, with the link's values.
     */
    companion object {
        /**
         * identifier and sourceIntent are never read. Only parameterValues reach deepLinkIntent,
         * which always targets this activity.
         */
        fun buildDeepLinkIntent(context: Context, identifier: String, parameterValues: Map<String, String>, sourceIntent: Intent) =
            deepLinkIntent(context, SSOActivity::class, parameterValues)
    }
}

/*
 * Opens the department and category search screen from a deep link.
 */
package com.taltelin.mobile.home.search

import android.content.Context
import android.content.Intent
import com.taltelin.deeplink.deepLinkIntent

/**
 * The departments and their categories.
 */
class CategorySearchActivity : BaseSearchActivity() {

    /**
     * Deep link builders: this screen, with the link's values.
     */
    companion object {
        /**
         * Builds the intent for this screen from the link's parameterValues alone, whichever link
         * identifier matched.
         */
        fun buildIntentForDeepLink(context: Context, identifier: String, parameterValues: Map<String, String>, sourceIntent: Intent) =
            deepLinkIntent(context, CategorySearchActivity::class, parameterValues)
    }
}

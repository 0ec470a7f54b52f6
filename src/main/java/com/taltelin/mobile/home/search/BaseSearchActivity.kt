/*
 * Search screen whose deep links (category, search and web search) all open it with the link's
 * parameters.
 */
package com.taltelin.mobile.home.search

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.taltelin.deeplink.deepLinkIntent

/**
 * Product search, by query or category.
 */
open class BaseSearchActivity : AppCompatActivity() {

    /**
     * Deep link builders: this screen, with the link's values.
     */
    companion object {
        /**
         * All three builders do the same: the identifier and source intent are ignored, and only
         * parameterValues go to deepLinkIntent for BaseSearchActivity, even when called through a
         * subclass.
         */
        fun buildIntentForCategoryDeepLink(context: Context, identifier: String, parameterValues: Map<String, String>, sourceIntent: Intent) =
            deepLinkIntent(context, BaseSearchActivity::class, parameterValues)

        fun buildSearchDeepLinkIntent(context: Context, identifier: String, parameterValues: Map<String, String>, sourceIntent: Intent) =
            deepLinkIntent(context, BaseSearchActivity::class, parameterValues)

        fun buildWebSearchDeepLinkIntent(context: Context, identifier: String, parameterValues: Map<String, String>, sourceIntent: Intent) =
            deepLinkIntent(context, BaseSearchActivity::class, parameterValues)
    }
}

/*
 * Three deep-link builders that all produce the same StoreLocatorActivity intent from the link's
 * parameter values.
 */
package com.taltelin.mobile.storelocator

import android.content.Context
import android.content.Intent
import com.taltelin.deeplink.deepLinkIntent

/**
 * Opens the store locator from its deep links.
 */
object StoreLocatorDeepLinks {

    /**
     * identifier and sourceIntent are ignored here and in both builders below, so all three return
     * identical intents for the same parameters.
     */
    fun buildIntentForDeepLink(context: Context, identifier: String, parameterValues: Map<String, String>, sourceIntent: Intent) =
        deepLinkIntent(context, StoreLocatorActivity::class, parameterValues)

    fun buildIntentForDeepLink2(context: Context, identifier: String, parameterValues: Map<String, String>, sourceIntent: Intent) =
        deepLinkIntent(context, StoreLocatorActivity::class, parameterValues)

    fun buildIntentForWebDeepLink(context: Context, identifier: String, parameterValues: Map<String, String>, sourceIntent: Intent) =
        deepLinkIntent(context, StoreLocatorActivity::class, parameterValues)
}

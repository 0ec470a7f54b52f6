/*
 * Turns the pharmacy's deep link entries into intents. All three builders open
 * PharmacyMenuActivity through deepLinkIntent and pass on the link's parameter values.
 */
package com.taltelin.mobile.pharmacy.home

import android.content.Context
import android.content.Intent
import com.taltelin.deeplink.deepLinkIntent
import com.taltelin.mobile.pharmacy.newhome.ui.PharmacyMenuActivity

/**
 * Opens the pharmacy from its deep links (the Rx tracker links with their data).
 */
object PharmacyDeepLinks {

    /**
     * Plain links, tracker universal links and tracker short links all lead to the same screen
     * with the same parameters. They differ only in which link entry calls them.
     */
    fun buildIntentForDeepLink(context: Context, identifier: String, parameterValues: Map<String, String>, sourceIntent: Intent) =
        deepLinkIntent(context, PharmacyMenuActivity::class, parameterValues)

    fun buildTrackerUniversalLinkIntent(context: Context, identifier: String, parameterValues: Map<String, String>, sourceIntent: Intent) =
        deepLinkIntent(context, PharmacyMenuActivity::class, parameterValues)

    fun buildTrackerUniversalShortLinkIntent(context: Context, identifier: String, parameterValues: Map<String, String>, sourceIntent: Intent) =
        deepLinkIntent(context, PharmacyMenuActivity::class, parameterValues)
}

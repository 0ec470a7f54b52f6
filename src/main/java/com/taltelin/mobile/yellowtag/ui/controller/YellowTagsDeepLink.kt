/*
 * Turns a deep link into an intent for YellowTagsActivity through deepLinkIntent, passing it the
 * link's parameter values.
 */
package com.taltelin.mobile.yellowtag.ui.controller

import android.content.Context
import android.content.Intent
import com.taltelin.deeplink.deepLinkIntent

/**
 * Opens the yellow tags screen from its deep link.
 */
class YellowTagsDeepLink {

    companion object {
        fun buildIntentForDeepLink(context: Context, identifier: String, parameterValues: Map<String, String>, sourceIntent: Intent) =
            deepLinkIntent(context, YellowTagsActivity::class, parameterValues)
    }
}

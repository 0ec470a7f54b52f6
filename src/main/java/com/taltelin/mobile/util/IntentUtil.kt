package com.taltelin.mobile.util

import android.content.Intent
import android.net.Uri

/**
 * Intents the app starts other apps with.
 */
object IntentUtil {

    /**
     * Opens [url] in the browser.
     */
    @JvmStatic
    fun buildIntentForOpeningWebpage(url: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
}

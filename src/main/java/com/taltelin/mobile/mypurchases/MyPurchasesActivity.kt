/*
 * Gives the purchases screen its entry points: two deep-link builders and a plain intent.
 */
package com.taltelin.mobile.mypurchases

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.taltelin.deeplink.deepLinkIntent

/**
 * The customer's purchases.
 */
class MyPurchasesActivity : AppCompatActivity() {

    /**
     * Deep link builders: this screen, with the link's values.
     */
    companion object {
        /**
         * App and web links build the same intent from the link's values; identifier and
         * sourceIntent are not passed on.
         */
        fun buildMyPurchasesDeepLinkIntent(context: Context, identifier: String, parameterValues: Map<String, String>, sourceIntent: Intent) =
            deepLinkIntent(context, MyPurchasesActivity::class, parameterValues)

        fun buildMyPurchasesWebDeepLinkIntent(context: Context, identifier: String, parameterValues: Map<String, String>, sourceIntent: Intent) =
            deepLinkIntent(context, MyPurchasesActivity::class, parameterValues)

        /**
         * Opens the screen with no link values.
         */
        fun buildIntent(context: Context) = Intent(context, MyPurchasesActivity::class.java)
    }
}

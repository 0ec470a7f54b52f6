/*
 * Gives the cart screen its deep-link entry points.
 */
package com.taltelin.mobile.newcart.ui

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.taltelin.deeplink.deepLinkIntent

/**
 * The cart.
 */
class CartActivity : AppCompatActivity() {

    /**
     * Deep link builders: this screen, with the link's values.
     */
    companion object {
        /**
         * App and web links build the same intent from the link's values; identifier and
         * sourceIntent are not passed on.
         */
        fun buildIntentForDeepLink(context: Context, identifier: String, parameterValues: Map<String, String>, sourceIntent: Intent) =
            deepLinkIntent(context, CartActivity::class, parameterValues)

        fun buildIntentForWebDeepLink(context: Context, identifier: String, parameterValues: Map<String, String>, sourceIntent: Intent) =
            deepLinkIntent(context, CartActivity::class, parameterValues)
    }
}

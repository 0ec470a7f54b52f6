/*
 * An onboarding activity with no code of its own beyond a deep-link entry point.
 */
package com.taltelin.mobile.thirdpartyintegration.walgreens.ui

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.taltelin.deeplink.deepLinkIntent

/**
 * Welcomes a Walgreens customer to the banner.
 */
class WalgreensOnboardingActivity : AppCompatActivity() {

    /**
     * Deep link builders: this screen, with the link's values.
     */
    companion object {
        /**
         * Returns the intent that deepLinkIntent builds for this class from parameterValues.
         */
        fun newInstance(context: Context, identifier: String, parameterValues: Map<String, String>, sourceIntent: Intent) =
            deepLinkIntent(context, WalgreensOnboardingActivity::class, parameterValues)
    }
}

/*
 * Each launch shows an AlertDialog for the feature over the activity. It records in private
 * preferences, keyed by the feature's name, that the dialog was shown, so later sessions skip it
 * unless forced.
 */
package com.taltelin.mobile.coupon.onboarding

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.taltelin.mobile.R
import com.taltelin.mobile.coupon.onboarding.model.OnboardingFeature
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows a feature's onboarding as a dialog over [activity]: its button answers the feature's
 * proceed action, Not Now or closing it the dismiss action. Unless forced, each feature's
 * onboarding is shown once.
 */
class DialogFeatureOnboarding(private val activity: Activity) : FeatureOnboarding {

    private val seen = activity.getSharedPreferences("feature_onboarding", Context.MODE_PRIVATE)

    /**
     * The work switches to the main thread, running at once if already there, because the dialog
     * must be built on it; block runs there too.
     */
    override suspend fun startSession(block: (FeatureOnboarding.Session) -> Unit) = withContext(Dispatchers.Main.immediate) {
        block(object : FeatureOnboarding.Session {
            override fun <Action> launch(feature: OnboardingFeature<Action>, force: Boolean, arguments: Bundle, onAction: (Action) -> Unit) {
                // The flag is written before the dialog shows, so leaving during it still counts
                // as seen. A forced launch marks the feature as seen too.
                if (!force && seen.getBoolean(feature.name, false)) return
                seen.edit().putBoolean(feature.name, true).apply()
                // Button clicks dismiss the dialog without cancelling it, so each choice calls
                // onAction once. Back or a tap outside cancels the dialog and reports dismiss.
                AlertDialog.Builder(activity)
                    .setTitle(feature.title)
                    .setMessage(feature.message)
                    .setPositiveButton(feature.proceedText) { _, _ -> onAction(feature.proceed) }
                    .setNegativeButton(R.string.onboarding_not_now) { _, _ -> onAction(feature.dismiss) }
                    .setOnCancelListener { onAction(feature.dismiss) }
                    .show()
            }
        })
    }
}

/*
 * onCreate reads two flags and either launches the web sign-in or goes straight on. The sign-in's
 * result is passed to the sign-in manager, and then goHome starts the app's launch activity and
 * finishes this one. The companion builds the intents that set those flags.
 */
package com.taltelin.mobile.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.taltelin.mobile.R
import com.taltelin.mobile.authentication.AuthenticationSource
import com.taltelin.mobile.authentication.ui.AuthenticationWebActivity
import com.taltelin.mobile.di.TaltelinAppComponent
import kotlinx.coroutines.launch

/**
 * The way home. Marked for a forced sign-out it opens the sign-in first; marked for an account
 * reset, the sign-in after telling the customer to choose a new password. The token the sign-in
 * returns signs the customer in ([SignInManager][com.taltelin.mobile.authentication.SignInManager]);
 * then, as when unmarked, the app's start screen opens.
 */
class HomeActivity : ComponentActivity() {

    /**
     * Registered as a field so that it exists before the activity starts; goHome runs once signIn
     * returns, whatever the result code.
     */
    private val signIn = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        lifecycleScope.launch {
            TaltelinAppComponent.get(this@HomeActivity).signInManager.signIn(result)
            goHome()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the sign-in is not launched again, and the earlier launch's result still
        // reaches the callback.
        if (savedInstanceState != null) return
        val reset = intent.getBooleanExtra(EXTRA_ACCOUNT_RESET, false)
        // A reset leads to sign-in even without the force flag.
        if (reset || intent.getBooleanExtra(EXTRA_FORCE_SIGN_OUT, false)) {
            if (reset) Toast.makeText(this, R.string.home_account_reset_message, Toast.LENGTH_LONG).show()
            signIn.launch(AuthenticationWebActivity.buildIntent(this, AuthenticationSource.APP))
        } else {
            goHome()
        }
    }

    private fun goHome() {
        // With no launch intent, the activity just finishes.
        packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it) }
        finish()
    }

    companion object {
        private const val EXTRA_FORCE_SIGN_OUT = "EXTRA_FORCE_SIGN_OUT"
        private const val EXTRA_ACCOUNT_RESET = "EXTRA_ACCOUNT_RESET"

        /**
         * A new task, as callers may hold only the application context.
         */
        fun buildHomeActivityIntent(context: Context): Intent =
            Intent(context, HomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        /**
         * Sets the flag on the given intent and returns that intent, so it chains with
         * buildHomeActivityIntent.
         */
        fun markForceSignOut(intent: Intent): Intent = intent.putExtra(EXTRA_FORCE_SIGN_OUT, true)

        fun buildHomeActivityIntentWithAccountReset(context: Context): Intent =
            buildHomeActivityIntent(context).putExtra(EXTRA_ACCOUNT_RESET, true)

        /**
         * Every home deep link gives the plain home intent and ignores its arguments.
         */
        fun buildIntentForDeepLink(
            context: Context,
            identifier: String,
            parameterValues: Map<String, String>,
            sourceIntent: Intent
        ): Intent = buildHomeActivityIntent(context)
    }
}

/*
 * Runs the sign-in without a UI of its own. On first creation it launches the web sign-in; the
 * registered result callback then signs the customer in through the app component's SignInManager
 * and finishes, whatever the result.
 */
package com.taltelin.mobile.authentication.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SignInStartComponent
import com.taltelin.mobile.authentication.AuthenticationSource
import com.taltelin.mobile.authentication.SignInManager
import com.taltelin.mobile.di.TaltelinAppComponent
import kotlinx.coroutines.launch

/**
 * Where the app's screens send a customer to sign in: it opens the web sign-in, signs the customer
 * in with the token that returns (as HomeActivity does, through the [SignInManager]) and closes. The
 * screen, component and page the sign-in was started from travel as extras.
 */
class AuthenticationActivity : AppCompatActivity() {

    /**
     * This is registered as a field so it exists before the activity starts, which the activity
     * result API requires.
     */
    private val signIn = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        lifecycleScope.launch {
            // Suspends until the token is stored and the profile is loaded. A result without a
            // token returns at once, so a cancelled sign-in also closes this screen.
            TaltelinAppComponent.get(this@AuthenticationActivity).signInManager.signIn(result)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launch is skipped when the activity is recreated from saved state, so a rotation
        // doesn't open a second web sign-in. The pending result goes to the callback registered
        // again.
        if (savedInstanceState == null) signIn.launch(AuthenticationWebActivity.buildIntent(this, AuthenticationSource.APP))
    }

    companion object {
        const val EXTRA_CALLER_CONTEXT = "EXTRA_CALLER_CONTEXT"
        const val EXTRA_AUTH_COMPONENT = "EXTRA_AUTH_COMPONENT"
        const val EXTRA_PAGE_TITLE = "EXTRA_PAGE_TITLE"

        fun buildIntent(
            context: Context,
            callerContext: String? = null,
            authComponent: SignInStartComponent,
            pageTitle: AnalyticsPageName
        ): Intent = Intent(context, AuthenticationActivity::class.java)
            .putExtra(EXTRA_CALLER_CONTEXT, callerContext)
            .putExtra(EXTRA_AUTH_COMPONENT, authComponent.value.value)
            .putExtra(EXTRA_PAGE_TITLE, pageTitle.value)
    }
}

/*
 * Implements the flow's exits for the host app by starting activities from the given activity. The
 * targets are the app's launcher screen, the web sign-in activity, or a browser view of a web
 * page.
 */
package com.taltelin.mobile.profilecompletion.navigator

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.taltelin.mobile.authentication.AuthenticationSource
import com.taltelin.mobile.authentication.ui.AuthenticationWebActivity
import com.taltelin.mobile.authentication.viewmodel.AuthenticationViewModel

/**
 * The host app's side of the flow: home is the app's own start screen, sign-in the web sign-in,
 * registration and the K-Pay wallet are the banner's web pages.
 */
class HostProfileCompletionOutwardNavigator : ProfileCompletionOutwardNavigator {

    override fun launchHomeActivity(activity: Activity) {
        // Restarts from the app's launch intent with a cleared task, so the flow's screens leave
        // the back stack. If the package has no launch intent, nothing happens.
        activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.let {
            activity.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }

    override fun launchRegistrationActivity(activity: Activity) {
        // A system property can override the identity base address; otherwise the address comes
        // from AuthenticationViewModel.
        val identity = System.getProperty(AuthenticationViewModel.IDENTITY_URL_PROPERTY) ?: AuthenticationViewModel.IDENTITY_URL
        // Trailing slashes are trimmed before the path is appended, so a base ending in '/' does
        // not produce a double slash.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(identity.trimEnd('/') + "/signin?mode=register")))
    }

    override fun launchAuthenticationActivity(activity: Activity) {
        activity.startActivity(AuthenticationWebActivity.buildIntent(activity, AuthenticationSource.APP))
    }

    override fun launchKPayActivity(activity: Activity) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(K_PAY_URL)))
    }

    companion object {
        const val K_PAY_URL = "https://www.banner.com/kpay"
    }
}

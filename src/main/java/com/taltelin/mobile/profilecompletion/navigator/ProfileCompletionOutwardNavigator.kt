/*
 * Declares the four exits from profile completion, each started from the calling activity, so the
 * flow does not depend on the host's screens.
 */
package com.taltelin.mobile.profilecompletion.navigator

import android.app.Activity

/**
 * Where the profile completion flow leads out of itself; the host app provides it.
 */
interface ProfileCompletionOutwardNavigator {
    fun launchHomeActivity(activity: Activity)

    fun launchRegistrationActivity(activity: Activity)

    fun launchAuthenticationActivity(activity: Activity)

    fun launchKPayActivity(activity: Activity)
}

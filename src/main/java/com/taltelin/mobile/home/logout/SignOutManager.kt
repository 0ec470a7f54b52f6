/*
 * Signs out by removing the stored access token from preferences.
 */
package com.taltelin.mobile.home.logout

import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.di.TaltelinAppComponent
import javax.inject.Inject

/**
 * Ends the customer's session.
 */
class SignOutManager @Inject constructor(private val preferencesManager: TaltelinPreferencesManager) {

    /**
     * Forgets the access token, which is all the user manager knows of the customer; done when this
     * returns.
     */
    fun signOutSynchronously() {
        // Nothing else is cleared.
        preferencesManager.remove(TaltelinAppComponent.ACCESS_TOKEN_KEY)
    }
}

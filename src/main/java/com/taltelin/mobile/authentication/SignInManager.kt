/*
 * Turns a finished web sign-in result into a signed-in session: it stores the returned token, then
 * loads the customer profile.
 */
package com.taltelin.mobile.authentication

import android.app.Activity
import androidx.activity.result.ActivityResult
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.customerprofile.service.CustomerProfileService
import com.taltelin.mobile.di.TaltelinAppComponent
import javax.inject.Inject

/**
 * Starts the customer's session: the one way the screens that open the web sign-in sign them in.
 */
class SignInManager @Inject constructor(
    private val preferencesManager: TaltelinPreferencesManager,
    private val customerProfileService: CustomerProfileService
) {

    /**
     * Stores the access token the web sign-in returned (RESULT_OK with EXTRA_ACCESS_TOKEN), then
     * loads the customer's profile; done when this returns. Any other result signs nobody in.
     */
    suspend fun signIn(result: ActivityResult) {
        // Null data, a missing extra, or a result code other than RESULT_OK all end here without
        // storing anything.
        val token = result.data?.getStringExtra("EXTRA_ACCESS_TOKEN")?.takeIf { result.resultCode == Activity.RESULT_OK } ?: return
        preferencesManager.setString(TaltelinAppComponent.ACCESS_TOKEN_KEY, token)
        // This runs only after the token is stored; its result is not used here.
        customerProfileService.getCustomerProfile()
    }
}

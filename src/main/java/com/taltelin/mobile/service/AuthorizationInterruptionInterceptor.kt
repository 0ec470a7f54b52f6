/*
 * Passes every response through unchanged and, on a 401, posts one of three responder callbacks to
 * the main thread. Application lifecycle callbacks registered at construction track the resumed
 * activity, so the pharmacy case can be given the screen in front. The account-reset check reads
 * the error reason from a peeked copy of the body, leaving the response itself unread for the
 * caller.
 */
package com.taltelin.mobile.service

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.gson.JsonParser
import com.taltelin.mobile.context.impl.AppTaltelinContext
import com.taltelin.mobile.di.TaltelinAppComponent
import com.taltelin.mobile.home.logout.SignOutManager
import com.taltelin.mobile.http.error.ErrorEventConstants
import com.taltelin.mobile.http.error.ErrorEventUtils
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import java.lang.ref.WeakReference
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Hands each call answered 401 to the [responder], on the main thread: an error reason
 * [ACCOUNT_RESET] is an account reset; otherwise a pharmacy call's 401 ends the pharmacy sign-in on
 * the screen in front, and any other call's 401 means the customer's token was revoked.
 */
class AuthorizationInterruptionInterceptor(
    private val component: TaltelinAppComponent,
    private val responder: AuthorizationInterruptionResponder
) : Interceptor {

    /**
     * The reference is weak so a finished activity can be collected. It is null when no activity
     * is resumed.
     */
    private var resumed: WeakReference<Activity>? = null

    init {
        component.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                resumed = WeakReference(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                // The stored reference is cleared only when that same activity pauses. A pause of
                // any other activity leaves it in place.
                if (resumed?.get() === activity) resumed = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // Responses other than 401 return at once, with no parsing or posting.
        if (response.code != 401) return response
        val reset = runCatching {
            // Peeks at most 4096 bytes. A body that is not JSON, lacks error.reason, or is cut off
            // by that limit throws and counts as no reset. Example:
            // {"error":{"reason":"ACCOUNT_RESET"}} counts as a reset.
            JsonParser.parseString(response.peekBody(4096).string()).asJsonObject.getAsJsonObject("error").get("reason").asString == ACCOUNT_RESET
        }.getOrDefault(false)
        val pharmacy = ErrorEventUtils.getServiceArea(response.request.url.toString()) == ErrorEventConstants.PHARMACY
        val context = AppTaltelinContext(component)
        val userManager = context.getComponent(TaltelinUserManagerComponent::class.java)
        val signOutManager = SignOutManager(component.preferencesManager)
        // The context and managers are built on the calling thread and then posted, so the
        // responders run on the main thread. A reset takes precedence over pharmacy, and pharmacy
        // over the generic revoke.
        Handler(Looper.getMainLooper()).post {
            when {
                reset -> responder.onAccountReset(component.application, userManager, signOutManager)
                // resumed is read when the post runs, not when the 401 arrived, and it may be
                // null.
                pharmacy -> responder.onAuthorizationPharmacyRevoked(resumed?.get(), context)
                else -> responder.onAuthorizationRevoked(component.application, userManager, signOutManager)
            }
        }
        // The 401 is still returned, so the caller sees the failure as well.
        return response
    }

    companion object {
        const val ACCOUNT_RESET = "ACCOUNT_RESET"
    }
}

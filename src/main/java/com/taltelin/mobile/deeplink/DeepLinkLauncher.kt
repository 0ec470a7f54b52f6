/*
 * Resolves a deep link through the registry held by the app component and starts the resulting
 * screen, and logs a warning when nothing matches.
 */
package com.taltelin.mobile.deeplink

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.taltelin.mobile.di.TaltelinAppComponent
import com.taltelin.mobile.util.log.Log

/**
 * Opens the screen a deep link leads to.
 */
object DeepLinkLauncher {

    private val TAG = DeepLinkLauncher::class.java.name

    /**
     * Starts the screen the app's deep link registry gives [url] (in a new task when [context] is no
     * activity); a link it does not know, or whose feature is off, opens nothing.
     */
    @JvmStatic
    fun launch(context: Context, url: String) {
        val component = TaltelinAppComponent.get(context)
        val intent = component.deepLinkRegistry.buildIntent(context, url, component.configurationComponent)
            ?: return Log.w(TAG, "No screen for deep link $url")
        // Android requires the new-task flag to start an activity from a context that is not an
        // activity, such as the application.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

// Stands in for the Dynatrace OneAgent's com.dynatrace.android.callback.Callback (not on Maven
// Central): the hooks its build plugin puts into activities to time them. Without the agent there
// is nothing to report to, so each hook does nothing.
package com.dynatrace.android.callback

import android.app.Activity
import android.view.MenuItem

object Callback {
    @JvmStatic fun onCreate(activity: Activity) = Unit
    @JvmStatic fun onPostCreate(activity: Activity) = Unit
    @JvmStatic fun onStart(activity: Activity) = Unit
    @JvmStatic fun onRestart(activity: Activity) = Unit
    @JvmStatic fun onResume(activity: Activity) = Unit
    @JvmStatic fun onPostResume(activity: Activity) = Unit
    @JvmStatic fun onPause(activity: Activity) = Unit
    @JvmStatic fun onStop(activity: Activity) = Unit
    @JvmStatic fun onDestroy(activity: Activity) = Unit
    @JvmStatic fun onOptionsItemSelected_ENTER(item: MenuItem) = Unit
    @JvmStatic fun onOptionsItemSelected_EXIT() = Unit
}

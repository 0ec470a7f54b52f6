/*
 * Keeps in-store shoppers inside the app when back closes the last screen.
 */
package com.taltelin.mobile.instore.utils

import android.app.Activity
import android.content.Intent
import com.taltelin.mobile.instore.map.ui.InStoreMapActivity
import javax.inject.Inject

/**
 * What the screens do differently while the customer shops in the store.
 */
class InStoreComponentUtils @Inject constructor() {

    /**
     * After back on [activity]: in the store, leaving the last screen of the task returns to the
     * in-store map rather than out of the app.
     */
    fun handleBackPressed(isInStore: Boolean, activity: Activity) {
        // Example: in store, back on the task's only activity finishes it and the map opens in its
        // place; otherwise nothing happens.
        if (isInStore && activity.isFinishing && activity.isTaskRoot) {
            activity.startActivity(Intent(activity, InStoreMapActivity::class.java))
        }
    }
}

/*
 * Hosts the notifications screen by placing a NotificationsFragment into R.id.content_container
 * when the activity is created, and its companion builds the Intent that opens it.
 */
package com.taltelin.mobile.pharmacy.newnotifications.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.taltelin.mobile.R
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity

class NotificationsActivity : BasePharmacyFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadFragment()
    }

    private fun loadFragment() {
        // The tag lookup finds a fragment the system restored after recreation, so that fragment
        // and its state are kept instead of being replaced by a new one.
        if (supportFragmentManager.findFragmentByTag("NotificationsFragment") == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.content_container,
                    NotificationsFragment.newInstance(),
                    "NotificationsFragment"
                ).commit()
        }
    }

    companion object {
        fun build(context: Context): Intent {
            return Intent(context, NotificationsActivity::class.java)
        }
    }
}

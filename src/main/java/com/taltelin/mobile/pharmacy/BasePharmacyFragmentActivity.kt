/*
 * Sets up every pharmacy screen alike: the toolbar becomes the action bar with an up arrow, and up
 * closes the activity. Subclasses show a non-cancelable sign-out dialog through the two
 * notification methods.
 */
package com.taltelin.mobile.pharmacy

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.taltelin.mobile.R
import com.taltelin.mobile.ui.BaseActivity

/**
 * Base of the pharmacy screens: an activity whose fragments stand in its content container
 * (R.id.content_container), and which tells the user when the pharmacy session has ended.
 */
abstract class BasePharmacyFragmentActivity : BaseActivity(R.layout.activity_pharmacy_fragment) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById(R.id.pharmacy_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Finishing, not navigating to a parent, returns the user to whatever screen started this
        // one.
        finish()
        return true
    }

    /**
     * Tells the user the pharmacy account was signed out and that they need to sign in again.
     */
    fun pharmacySignOnNotification() {
        showSignOnNotification(finishAfter = false)
    }

    /**
     * As [pharmacySignOnNotification], then leaves this screen once the user has read it.
     */
    fun pharmacySignOnNotificationAndFinish() {
        showSignOnNotification(finishAfter = true)
    }

    private fun showSignOnNotification(finishAfter: Boolean) {
        // The dialog cannot be cancelled, so back and outside taps do nothing and OK is the only
        // way out. With finishAfter set, that tap finishes the activity.
        AlertDialog.Builder(this)
            .setTitle(R.string.pharmacy_signed_out_title)
            .setMessage(R.string.pharmacy_signed_out_message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> if (finishAfter) finish() }
            .show()
    }
}

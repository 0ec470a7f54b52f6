/*
 * Screen for contacting customer service, started through the intent its companion builds.
 */
package com.taltelin.mobile.customerfeedback.view

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * Contacting customer service.
 */
class CustomerServiceActivity : AppCompatActivity() {

    companion object {
        /**
         * Lets Java code call the builder on the class itself.
         */
        @JvmStatic
        fun buildCustomerServiceFragmentActivityIntent(context: Context) = Intent(context, CustomerServiceActivity::class.java)
    }
}

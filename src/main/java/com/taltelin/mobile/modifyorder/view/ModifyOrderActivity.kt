/*
 * Hosts ModifyAddItemsTabbedFragment over the whole content area and hands it the order id carried
 * in the intent that buildIntent makes.
 */
package com.taltelin.mobile.modifyorder.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.taltelin.mobile.modifyorder.view.additems.ModifyAddItemsTabbedFragment
import com.taltelin.mobile.ui.BaseActivity

/**
 * Adds items to the placed order its intent names.
 */
class ModifyOrderActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on first creation; after recreation the fragment manager restores the
        // fragment, and replacing it again would drop that fragment's state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, ModifyAddItemsTabbedFragment.newInstance(intent.getStringExtra(EXTRA_ORDER_ID)!!))
                .commit()
        }
    }

    companion object {
        private const val EXTRA_ORDER_ID = "EXTRA_ORDER_ID"

        /**
         * The only place this extra is set; starting the activity without it makes the !! read in
         * onCreate throw.
         */
        fun buildIntent(context: Context, orderId: String): Intent =
            Intent(context, ModifyOrderActivity::class.java).putExtra(EXTRA_ORDER_ID, orderId)
    }
}

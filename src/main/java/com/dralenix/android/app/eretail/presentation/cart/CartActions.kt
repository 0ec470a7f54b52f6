/*
 * Adds a cart-specific navigation step to the shared Compose actions, switching the hosting
 * activity to the fulfillment screen.
 */
package com.dralenix.android.app.eretail.presentation.cart

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.activities.MainActivity
import com.dralenix.android.app.eretail.ui.cart.CartFragment

/**
 * User actions for Cart Screens of Compose UI
 */
class CartActions(
    val viewModel: CartViewModel,
    private val fragment: CartFragment?,
) : ComposeActions(viewModel, fragment) {
    fun toFulfillment() {
        // This does nothing when there is no fragment. Otherwise requireActivity throws if the
        // fragment is detached, and the cast fails unless the host is MainActivity.
        fragment?.let { fragment ->
            val parent = fragment.requireActivity() as MainActivity
            parent.setScreen(R.id.fulfillment_main_nav)
        }
    }
}

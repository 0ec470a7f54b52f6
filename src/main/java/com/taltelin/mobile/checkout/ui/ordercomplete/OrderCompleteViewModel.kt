package com.taltelin.mobile.checkout.ui.ordercomplete

import androidx.lifecycle.ViewModel

/**
 * The order-complete screen's state.
 */
class OrderCompleteViewModel : ViewModel() {

    /**
     * Where a link of the order-complete screens leads.
     */
    enum class OrderCompleteNavigation {
        /**
         * Back to the cart (or the order review, when modifying an order) after the order failed.
         */
        CART_ERROR
    }
}

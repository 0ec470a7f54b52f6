/*
 * Each toggle is a singleton object, so a when over Toggle can be exhaustive and toggles compare
 * by identity.
 */
package com.taltelin.mobile.toggle

/**
 * A feature toggle, known to the configuration service by its [key].
 */
sealed class Toggle(val key: String) {
    object CheckoutV2Pickup : Toggle("checkout_v2_pickup")

    object CheckoutV2Delivery : Toggle("checkout_v2_delivery")

    object CheckoutV2Instacart : Toggle("checkout_v2_instacart")

    object SavingsCenter : Toggle("savings_center")

    object RedeemedCoupons : Toggle("redeemed_coupons")
}

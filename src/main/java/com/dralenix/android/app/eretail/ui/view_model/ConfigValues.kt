/*
 * Four read-only flags for delivery, pickup, in-store and shipping support.
 */
package com.dralenix.android.app.eretail.ui.view_model

class ConfigValues(
    val supportsDelivery: Boolean,
    val supportsPickup: Boolean,
    val supportsInStore: Boolean,
    val supportsShipping: Boolean,
)

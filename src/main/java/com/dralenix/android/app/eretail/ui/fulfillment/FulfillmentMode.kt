/*
 * Lists four fulfillment modes as enum constants with no attached data.
 */
package com.dralenix.android.app.eretail.ui.fulfillment

enum class FulfillmentMode {
    DELIVERY,
    PICKUP,
    IN_STORE,
    SHIPPING
}

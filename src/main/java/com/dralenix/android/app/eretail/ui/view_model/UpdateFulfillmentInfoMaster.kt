/*
 * Builds a fulfillment request from a type string, sends it through the caller, and refreshes
 * session-dependent state when it succeeds. Only the config matching "pickup", "delivery" or
 * "instore" is filled in, so any other type sends every config as null. A positive previousScreen
 * sends analytics first, comparing the new type and location with the current session. The
 * callback gets the raw response whether or not it succeeded.
 */
package com.dralenix.android.app.eretail.ui.view_model

import com.dralenix.android.app.eretail.model.LocationAddress
import com.dralenix.android.app.eretail.model.request.order.Fulfillment
import com.dralenix.android.app.eretail.model.request.order.FulfillmentDeliveryConfig
import com.dralenix.android.app.eretail.model.request.order.FulfillmentInPersonConfig
import com.dralenix.android.app.eretail.model.request.order.FulfillmentInStoreConfig
import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlot
import com.dralenix.android.app.eretail.model.response.session.SessionModule

suspend fun RepositoryImpl.updateFulfillmentInfoMaster(
        type: String,
        id: String,
        fulfillmentSlot: FulfillmentSlot?,
        address: LocationAddress?,
        previousScreen: Int,
        storeName: String,
        callback: PostObjectCallBack<SessionModule>?
) {

    // The slot ID is kept only for a pickup slot, so a delivery slot passed with type pickup
    // leaves requestedSlotId null.
    var pickupConfig: FulfillmentInPersonConfig? = null
    if (type == "pickup") {
        pickupConfig = FulfillmentInPersonConfig(
            locationId = id,
            locationAddress = null,
            requestedSlotFulfillmentTime = null,
            requestedSlotId = if (fulfillmentSlot?.fulfillmentSlotId != null && fulfillmentSlot.isPickup()) fulfillmentSlot.fulfillmentSlotId else null,
            requestedSlotIsAgeRestricted = null,
            requestedSlotIsAlcoholRestricted = null
        )
    }
    // This mirrors pickup: only a non-pickup slot ID is used, and the passed address becomes the
    // delivery address.
    var deliveryConfig: FulfillmentDeliveryConfig? = null
    if (type == "delivery") {
        deliveryConfig = FulfillmentDeliveryConfig(
            assignedSlotId = null,
            deliveryAddress = address,
            locationId = id,
            requestedSlotFulfillmentTime = null,
            requestedSlotId = if (fulfillmentSlot?.fulfillmentSlotId != null && !fulfillmentSlot.isPickup()) fulfillmentSlot.fulfillmentSlotId else null,
            deliveryInstructions = null,
            requestedSlotIsAgeRestricted = null,
            requestedSlotIsAlcoholRestricted = null,
            locationAddress = null
        )
    }
    var instoreConfig: FulfillmentInStoreConfig? = null
    if (type == "instore") {
        instoreConfig = FulfillmentInStoreConfig(locationId = id)
    }

    val fulfillment = Fulfillment(
        fulfillmentDeliveryConfig = deliveryConfig,
        fulfillmentInPersonConfig = pickupConfig,
        fulfillmentShipmentConfig = null,
        fulfillmentInStoreConfig = instoreConfig,
        fulfillmentType = type
    )

    //We shouldn't save alreadySaved in the backend - this is a local check
    fulfillment.fulfillmentDeliveryConfig?.deliveryAddress?.alreadySaved = null
    fulfillment.fulfillmentDeliveryConfig?.deliveryAddress?.id = null //Make sure locationzipkey is not included.
    // Analytics run only when a previous screen is given, so zero or a negative value skips both
    // events.
    if (previousScreen > 0) {
        val oldLocationId = session?.currentLocation?.locationId
        val oldLocationName = session?.currentLocation?.locationName
        val oldFulfillmentType = session?.selectedOrderFulfillmentType
        // Codes 54 and 521 both map to "Checkout", and any unlisted code, such as 7, is reported
        // as "Fulfillment".
        val oldScreenName = when (previousScreen) {
            54 -> "Checkout"
            113 -> "Ghost Store"
            521 -> "Checkout"
            else -> "Fulfillment"
        }

        // No event is sent when the session had no type yet, so a first selection is not reported
        // as a change.
        if (oldFulfillmentType != null && type != oldFulfillmentType){
            mAnalytics2.fulfillment_method_updated(fulfillmentType = type, context = oldScreenName, previousType = oldFulfillmentType)
        }
        // This also fires when the session had no location, because null never equals id;
        // prevStoreId is then null.
        if (id != oldLocationId){
           mAnalytics2.store_selection_change(storeId = id, storeName = storeName, context = oldScreenName, prevStoreId = oldLocationId, prevStoreName = oldLocationName, fulfillmentType = type)
        }
    }
    val response = mCaller.updateFulfillmentInfo(fulfillment)
    // Session state, cart products, slots and screens update in that order, and only on success.
    if (response.isSuccessful) {
        onSessionUpdated(response.body())
        onSessionSuccessUpdateCartProducts(response.body())
        this.getSlots()
        this.refreshScreens()
    }
    callback?.invoke(response)
}

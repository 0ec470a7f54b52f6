/*
 * Describes one customer modality and derives which store serves it.
 */
package com.taltelin.mobile.modality.domain

import android.os.Parcelable
import com.taltelin.mobile.modality.ModalityType
import kotlinx.android.parcel.Parcelize

/**
 * One way the customer can shop, as saved in their modality preferences or offered for a location.
 * Gson writes it into the LAF header by these field names.
 */
@Parcelize
data class Modality(
    val id: String,
    val createdDate: String?,
    val modalityType: ModalityType,
    val destination: Destination,
    val fallbackFulfillment: String?,
    val fallbackDestination: String?,
    val distance: Double?,
    val storeDetails: StoreDetails?,
    val isPrimary: Boolean,
    val isActiveModality: Boolean,
    val isTrustedSource: Boolean,
    val source: String,
    val isCrossBanner: Boolean
) : Parcelable {

    /**
     * The division and store number serving this modality: the destination's location id for
     * in-store and pickup (the fallback fulfillment store when it has none), the fallback
     * fulfillment store for delivery and the fallback destination for ship.
     */
    val storeId: String?
        get() = when (modalityType) {
            // Example: a pickup with locationId "A" gives "A"; with no locationId it falls back to
            // fallbackFulfillment, and gives null when both are missing.
            ModalityType.IN_STORE, ModalityType.PICKUP -> destination.locationId ?: fallbackFulfillment
            // Delivery and ship ignore the destination's location id.
            ModalityType.DELIVERY -> fallbackFulfillment
            // The when covers every ModalityType, so a new type fails to compile until a branch is
            // added here.
            ModalityType.SHIP -> fallbackDestination
        }
}

/*
 * Holds the pharmacy that checkout pays at as a parcelable value, so it can travel between screens
 * in intents or bundles. Its companion copies the identity and address fields from an Rx Tracker
 * store.
 */
package com.taltelin.mobile.pharmacy.newcheckout.model

import android.os.Parcelable
import com.taltelin.mobile.pharmacy.rxtracker.model.RxTrackerStore
import kotlinx.android.parcel.Parcelize

/**
 * A pharmacy in checkout.
 *
 * @property facilityId The facility ID of this pharmacy.
 * @property name The pharmacy's name.
 * @property address1 The first line of its address.
 * @property address2 The second line of its address.
 */
@Parcelize
data class CheckoutPharmacy(
    val facilityId: String,
    val name: String,
    val address1: String,
    val address2: String
) : Parcelable {
    /**
     * The store's onlinePaymentEnabled flag is dropped. Only the facility id, name and both
     * address lines carry over.
     */
    companion object {
        /**
         * Builds the checkout pharmacy for an Rx Tracker store.
         */
        fun build(store: RxTrackerStore): CheckoutPharmacy =
            CheckoutPharmacy(
                facilityId = store.facilityId,
                name = store.name,
                address1 = store.address1,
                address2 = store.address2
            )
    }
}

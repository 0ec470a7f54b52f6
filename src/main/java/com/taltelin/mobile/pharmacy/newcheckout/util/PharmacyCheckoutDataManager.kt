/*
 * Keeps the pharmacy checkout state in memory in a single wrapper that holds a pharmacy-to-patient
 * map and an optional selected payment card. setMap replaces the map's contents.
 * getCheckoutDataMap returns the stored map itself rather than a copy, so any change a caller
 * makes to it changes the shared state.
 */
package com.taltelin.mobile.pharmacy.newcheckout.util

import com.taltelin.mobile.pharmacy.newcheckout.model.CheckoutPharmacy
import com.taltelin.mobile.pharmacy.newcheckout.model.PharmacyCheckoutDataWrapper
import com.taltelin.mobile.pharmacy.newcheckout.model.PharmacyCheckoutPatientMap
import com.taltelin.mobile.ui.dagger.ActivityScope
import com.taltelin.mobile.wallet.domain.NewPaymentCard
import java.util.LinkedHashMap
import javax.inject.Inject

/**
 * Data manager for the pharmacy checkout flow.
 * This allows checkout data to be kept in memory within the checkout flow.
 *
 */
@ActivityScope
class PharmacyCheckoutDataManager @Inject constructor() {

    /**
     * The wrapper starts with an empty LinkedHashMap, so pharmacies keep the order in which they
     * were inserted.
     */
    private val checkoutData = PharmacyCheckoutDataWrapper(LinkedHashMap())

    fun setMap(map: LinkedHashMap<CheckoutPharmacy, PharmacyCheckoutPatientMap>) {
        // Clearing and then copying keeps the same map instance, so maps obtained earlier from
        // getCheckoutDataMap see the new entries.
        checkoutData.pharmacyMap.clear()
        checkoutData.pharmacyMap.putAll(map)
    }

    fun getSelectedPaymentCard(): NewPaymentCard? {
        return checkoutData.selectedPaymentCard
    }

    fun setPaymentCard(paymentCard: NewPaymentCard) {
        checkoutData.selectedPaymentCard = paymentCard
    }

    /**
     * Setting the card to null makes getSelectedPaymentCard report that no card is chosen.
     */
    fun clearPaymentCard() {
        checkoutData.selectedPaymentCard = null
    }

    fun getCheckoutDataMap(): LinkedHashMap<CheckoutPharmacy, PharmacyCheckoutPatientMap> {
        return checkoutData.pharmacyMap
    }
}

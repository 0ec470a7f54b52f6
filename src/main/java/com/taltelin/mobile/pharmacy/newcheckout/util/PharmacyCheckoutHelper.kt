/*
 * Moves each checkout-building call to Dispatchers.IO so that work in PharmacyCheckoutManager runs
 * off the calling coroutine's thread. Each suspend method switches context, makes exactly one
 * manager call with its arguments unchanged, and returns that result once the caller's context
 * resumes. The helper keeps no state of its own.
 */
package com.taltelin.mobile.pharmacy.newcheckout.util

import com.taltelin.mobile.pharmacy.newcheckout.model.CheckoutPharmacy
import com.taltelin.mobile.pharmacy.newcheckout.model.PharmacyCheckoutPatientMap
import com.taltelin.mobile.pharmacy.newcheckout.ui.prescriptionselection.PrescriptionListWrapper
import com.taltelin.mobile.pharmacy.newcheckout.ui.revieworder.ReviewOrderDataWrapper
import com.taltelin.mobile.pharmacy.rxtracker.model.RxTrackerStore
import com.taltelin.mobile.pharmacy.rxtracker.utils.RxTrackerManager
import java.util.LinkedHashMap
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The manager is injected and does all the work; this class only chooses the dispatcher.
 */
class PharmacyCheckoutHelper @Inject constructor(private val manager: PharmacyCheckoutManager) {

    suspend fun getPharmacyCheckout(rxMap: Map<RxTrackerStore, RxTrackerManager.RXTrackerDataWrapper>): CheckoutMapResult {
        // withContext suspends the caller until the manager returns, and any exception thrown on
        // IO is rethrown to the caller.
        return withContext(Dispatchers.IO) {
            manager.buildCheckoutMapFromRx(rxMap)
        }
    }

    suspend fun getPrescriptionsList(map: LinkedHashMap<CheckoutPharmacy, PharmacyCheckoutPatientMap>): List<PrescriptionListWrapper> {
        return withContext(Dispatchers.IO) {
            manager.buildPrescriptionListFromCheckoutMap(map)
        }
    }

    suspend fun getReviewOrderData(map: LinkedHashMap<CheckoutPharmacy, PharmacyCheckoutPatientMap>): ReviewOrderDataWrapper {
        return withContext(Dispatchers.IO) {
            manager.getReviewOrderData(map)
        }
    }

    /**
     * The map and cardId go to the manager as they are; unlike the other methods, this one returns
     * a PharmacyCheckoutResult.
     */
    suspend fun addPayment(map: LinkedHashMap<CheckoutPharmacy, PharmacyCheckoutPatientMap>, cardId: String)
            : PharmacyCheckoutResult {
        return withContext(Dispatchers.IO) {
            manager.addPayment(map, cardId)
        }
    }
}

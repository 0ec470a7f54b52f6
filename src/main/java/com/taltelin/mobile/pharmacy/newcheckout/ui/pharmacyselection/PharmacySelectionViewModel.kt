package com.taltelin.mobile.pharmacy.newcheckout.ui.pharmacyselection

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.pharmacy.newcheckout.model.CheckoutPharmacy
import com.taltelin.mobile.util.StringResult

/**
 * View model of the pharmacy selection step of pharmacy checkout.
 */
class PharmacySelectionViewModel : ViewModel() {

    /**
     * One pharmacy card in the pharmacy selection list.
     *
     * @property pharmacy Pharmacy metadata object indicating name, address etc
     * @property selected Whether the pharmacy is chosen for checkout
     * @property prescriptionCount The StringResult used for prescription count in the UI, null for none
     */
    data class PharmacyDataWrapper(
        val pharmacy: CheckoutPharmacy,
        val selected: Boolean,
        val prescriptionCount: StringResult?
    )
}

package com.taltelin.mobile.pharmacy.newcheckout.ui.revieworder

import com.taltelin.mobile.pharmacy.newcheckout.model.CheckoutPharmacy
import com.taltelin.mobile.util.StringResult

/**
 * Wrapper that holds the data for individual pharmacy displayed on the UI
 *
 * @property pharmacy Pharmacy metadata object indicating name, address etc
 * @property prescriptionCount The StringResult used for prescription count in the UI
 */
data class ReviewOrderPharmacyDataWrapper(
    val pharmacy: CheckoutPharmacy,
    val prescriptionCount: StringResult
)

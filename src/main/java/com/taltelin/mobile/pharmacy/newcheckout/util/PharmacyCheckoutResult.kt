package com.taltelin.mobile.pharmacy.newcheckout.util

import com.taltelin.mobile.util.StringResult

/**
 * Result of the call into the [PharmacyCheckoutManager].
 */
sealed class PharmacyCheckoutResult {
    /**
     * Successful payment result.
     */
    data class Success(
        val prescriptionCount: Int,
        val estimatedTotal: Double,
        val estimatedTotalDisplay: StringResult
    ) : PharmacyCheckoutResult()

    /**
     * Unsuccessful payment result. No prescriptions were selected or
     * there are no prescriptions.
     */
    object Failure : PharmacyCheckoutResult()
}

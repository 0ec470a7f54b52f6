package com.taltelin.mobile.pharmacy.newcheckout.ui.revieworder

import com.taltelin.mobile.util.StringResult

/**
 * Wrapper that holds the view data for the review order screen
 *
 * @property pharmaciesList The list of pharmacies that holds the data for individual pharmacy
 * @property estimatedTotal The estimated total cost
 * @property estimatedTotalDisplay The cost in string format that is used for the UI
 */
data class ReviewOrderDataWrapper(
    val pharmaciesList: List<ReviewOrderPharmacyDataWrapper>,
    val estimatedTotal: Double,
    val estimatedTotalDisplay: StringResult
)

/*
 * Data class of savings and offer totals; each field is a nullable Int with no default, so every
 * one must be passed, even as null.
 */
package com.dralenix.android.app.eretail.model.response.coupon

data class SavingsSummary (
    val savingsThisYear: Int?,
    val savingsLastTwelveMonths : Int?,
    val lifetimeSavings: Int?,
    val averageMonthlySavings: Int?,
    val clippedSavings: Int?,
    val totalOfferCount: Int?,
    val totalOfferSavings: Int?
        )

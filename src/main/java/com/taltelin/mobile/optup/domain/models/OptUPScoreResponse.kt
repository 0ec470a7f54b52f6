package com.taltelin.mobile.optup.domain.models

import com.google.gson.annotations.SerializedName

/**
 * The OptUP service's answer: the customer's nutrition scores, or no [data] when it has none.
 */
data class OptUPScoreResponse(
    @SerializedName("data")
    val data: OptUPScoreData?
)

/**
 * The customer's OptUP scores, one per month.
 */
data class OptUPScoreData(
    @SerializedName("monthlyScores")
    val monthlyScores: List<MonthlyScore>?
) {
    /**
     * The score for the month starting on [startDate] (yyyy-MM-dd): [overallScore] is the
     * nutrition score, 0 when there is none, and [receiptCount] the number of orders it rests on.
     */
    data class MonthlyScore(
        @SerializedName("startDate")
        val startDate: String,
        @SerializedName("overallScore")
        val overallScore: Int,
        @SerializedName("receiptCount")
        val receiptCount: Int
    )
}

package com.taltelin.mobile.optup.domain.room.entities

import java.util.Date

/**
 * One stored monthly OptUP score: the month starting on [startDate], its [overallScore] (0 when
 * there is none) and the number of orders, [receiptCount], it rests on.
 */
data class OptUPScoreEntity(
    val startDate: Date,
    val overallScore: Int,
    val receiptCount: Int
)

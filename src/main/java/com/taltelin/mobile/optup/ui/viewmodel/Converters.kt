/*
 * Maps the service's monthly scores to database entities, reading each yyyy-MM-dd start date in
 * the device's default time zone.
 */
package com.taltelin.mobile.optup.ui.viewmodel

import com.taltelin.mobile.optup.domain.models.OptUPScoreData
import com.taltelin.mobile.optup.domain.room.entities.OptUPScoreEntity
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Turns OptUP service data into the entities stored in the database.
 */
class Converters {

    /**
     * One entity per monthly score in [data]; a month whose start date cannot be read is left out.
     */
    fun toOptUPScoreEntityFromOptUPScoreData(data: OptUPScoreData): List<OptUPScoreEntity> {
        // A new format per call keeps callers on different threads from sharing one, since
        // SimpleDateFormat is not thread-safe. Locale.US keeps parsing the same whatever the
        // device language.
        val format = SimpleDateFormat(DATE_FORMAT, Locale.US)
        // A null monthlyScores gives an empty list.
        return data.monthlyScores.orEmpty().mapNotNull { score ->
            runCatching { format.parse(score.startDate) }.getOrNull()?.let { startDate ->
                OptUPScoreEntity(startDate, score.overallScore, score.receiptCount)
            }
        }
    }

    companion object {
        private const val DATE_FORMAT = "yyyy-MM-dd"
    }
}

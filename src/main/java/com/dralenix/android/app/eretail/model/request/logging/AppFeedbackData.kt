/*
 * Holds one feedback report: format copies the session's ids and the user's answers into the
 * fields and stamps the time, after which the object is ready to be serialized.
 */
package com.dralenix.android.app.eretail.model.request.logging

import com.dralenix.android.app.eretail.model.SimpleCrashRecord
import com.dralenix.android.app.eretail.model.response.session.SessionModule

/**
 * In-app feedback as sent to the feedback logging service. Filled by format.
 */
class AppFeedbackData {
    var sessionId: String? = null
    var email: String? = null
    var locationId: String? = null
    var rating: Int = 0
    var bubbles: List<String> = emptyList()
    var comments: String = ""
    var crashRecord: SimpleCrashRecord? = null
    var skipped: Boolean = false
    var timestamp: Long = 0

    /**
     * skipped marks feedback sent when the prompt was dismissed rather than submitted.
     */
    fun format(
        session: SessionModule?,
        rating: Int,
        bubbles: List<String>,
        comments: String,
        crashRecord: SimpleCrashRecord?,
        skipped: Boolean = false
    ) {
        // With a null session the id, email and location fields stay null; the answers are still
        // filled.
        sessionId = session?.sessionId
        email = session?.email
        locationId = session?.currentLocation?.locationId
        this.rating = rating
        this.bubbles = bubbles
        this.comments = comments
        this.crashRecord = crashRecord
        this.skipped = skipped
        // The time is taken when format runs, so calling format again restamps the report.
        timestamp = System.currentTimeMillis()
    }
}

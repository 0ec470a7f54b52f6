package com.dralenix.android.app.eretail.model.response.session

import com.google.gson.JsonObject
import com.dralenix.android.app.eretail.model.SessionTag

/**
 * CreateSessionResponse
 *
 *    - sessionId - required
 *    - cart - cart contents, if any
 *    - updatedAt - time string of the last update
 *    - sessionTags - tags attached to the session
 *
 */
class CreateSessionResponse(
    val sessionId: String,
    val cart: JsonObject?,
    val updatedAt: String,
    val sessionTags: SessionTag
)

package com.taltelin.mobile.modality.domain

import com.google.gson.JsonObject

/**
 * Body of the request that makes [activeModality] active; the customer's current preferences go
 * with it unchanged.
 */
data class SetActiveModalityRequest(
    val activeModality: ActiveModality,
    val modalityPreferences: JsonObject
)

package com.dralenix.android.app.eretail.model.request.session

/**
 * Updates a user's preferred language.
 */
class UpdatePreferredLanguage(
    val preferredLanguage: String
)

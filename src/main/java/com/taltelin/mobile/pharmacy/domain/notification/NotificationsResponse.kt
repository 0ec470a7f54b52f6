package com.taltelin.mobile.pharmacy.domain.notification

/**
 * The notifications recently sent to the pharmacy patient, newest first.
 */
data class NotificationsResponse(
    val notifications: List<PharmacyNotification>? = null
)

/**
 * One notification: what it is about ([title]), its text ([message]) and when it was sent
 * ([sentDate], as the service formats it).
 */
data class PharmacyNotification(
    val title: String? = null,
    val message: String? = null,
    val sentDate: String? = null
)

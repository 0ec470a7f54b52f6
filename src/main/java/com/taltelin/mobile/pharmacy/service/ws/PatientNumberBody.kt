package com.taltelin.mobile.pharmacy.service.ws

/**
 * Request body naming the pharmacy patient a call is about.
 */
data class PatientNumberBody(val patientNumber: String)

package com.taltelin.mobile.telemetry.metrons

/**
 * Telemetry describing a failure the app caught and carried on from.
 */
data class ApplicationFailure(
    val throwable: Throwable
)

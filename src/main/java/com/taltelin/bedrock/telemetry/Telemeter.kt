/*
 * Fans each recorded event out to the injected set of relays.
 */
package com.taltelin.bedrock.telemetry

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Records telemetry, such as analytics scenarios, and hands each event to every [Relay] the app
 * registers.
 */
@Singleton
class Telemeter @Inject constructor(
    private val relays: Set<@JvmSuppressWildcards Relay>
) {
    fun record(event: Any) {
        // Calls the relays in the set's iteration order; with an empty set, the event goes
        // nowhere.
        relays.forEach { it.relay(event) }
    }
}

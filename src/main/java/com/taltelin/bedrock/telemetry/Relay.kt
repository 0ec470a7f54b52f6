/*
 * One destination for recorded telemetry; each relay receives every event the telemeter records.
 */
package com.taltelin.bedrock.telemetry

/**
 * Takes recorded telemetry somewhere: an analytics service, the log.
 */
interface Relay {
    fun relay(event: Any)
}

/*
 * A static bridge to the app's telemeter.
 */
package com.taltelin.bedrock.telemetry

/**
 * Records telemetry from code that has no [Telemeter] injected: hands it to the app's telemeter,
 * once the app has set one.
 */
object Telemetry {

    @Volatile
    @JvmStatic
    var telemeter: Telemeter? = null

    @JvmStatic
    fun record(event: Any) {
        // Events recorded before telemeter is set are dropped; @Volatile lets every thread see the
        // value once it is set.
        telemeter?.record(event)
    }
}

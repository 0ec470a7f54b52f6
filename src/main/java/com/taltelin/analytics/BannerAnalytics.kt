/*
 * Sends analytics scenarios through the injected telemeter, which hands each one to every relay it
 * holds.
 */
package com.taltelin.analytics

import com.taltelin.bedrock.telemetry.Telemeter
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario
import javax.inject.Inject

/**
 * Sends the app's analytics scenarios.
 */
class BannerAnalytics @Inject constructor(
    private val telemeter: Telemeter
) {
    /**
     * Builds the scenario and records it.
     */
    fun sendScenario(scenario: () -> Scenario) {
        // The scenario is built only here, when the lambda is invoked, once per call.
        telemeter.record(scenario())
    }
}

package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

/**
 * An analytics event. A scenario is a data class whose public fields are the [KeyValue]s it
 * reports.
 */
interface Scenario

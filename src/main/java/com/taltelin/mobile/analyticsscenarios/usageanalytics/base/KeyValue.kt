/*
 * The shape every analytics item shares: a string key and any value, which may be null.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

/**
 * One analytics data point: the key it is reported under and the value reported with it.
 * An empty key means the value carries its own entries (a map) rather than one pair.
 */
interface KeyValue {
    val key: String
    val value: Any?
}

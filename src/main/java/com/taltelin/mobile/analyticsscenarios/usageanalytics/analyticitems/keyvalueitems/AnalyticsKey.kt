/*
 * Typed keys for analytics parameters. Each subclass pins one key string and fixes the value type
 * it accepts, and asPair() turns any of them into a map entry.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems

import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue

/**
 * The keys of the analytics schema. Each entry fixes its key string and carries the value reported
 * under it; [asPair] gives the entry as it goes into a parameter map. A null value stays in the map
 * as a null entry.
 */
sealed class AnalyticsKey(override val key: String) : KeyValue {

    /**
     * For example, HandoffFacilityID(null).asPair() gives "handoffFacilityID" to null; the key
     * comes from the subclass and the value from its constructor.
     */
    fun asPair(): Pair<String, Any?> = key to value

    class Aisle(override val value: String) : AnalyticsKey("aisle")
    /**
     * Lists and untyped values go into the pair as they are; nothing here flattens or converts
     * them.
     */
    class AssortmentSources(override val value: List<Any?>) : AnalyticsKey("assortmentSources")
    class Bay(override val value: String) : AnalyticsKey("bay")
    class Department(override val value: String) : AnalyticsKey("department")
    class HandoffDivisionAndStore(override val value: String) : AnalyticsKey("handoffDivisionAndStore")
    class HandoffFacilityID(override val value: String?) : AnalyticsKey("handoffFacilityID")
    class HandoffLocation(override val value: Any?) : AnalyticsKey("handoffLocation")
    class ModalityType(override val value: String) : AnalyticsKey("modalityType")
    class SourceDivisionAndStore(override val value: String) : AnalyticsKey("sourceDivisionAndStore")
    class SourceFacilityID(override val value: String?) : AnalyticsKey("sourceFacilityID")
    class TestID(override val value: String) : AnalyticsKey("testID")
    class TestOrigin(override val value: String) : AnalyticsKey("testOrigin")
    class TestVersion(override val value: String) : AnalyticsKey("testVersion")
}

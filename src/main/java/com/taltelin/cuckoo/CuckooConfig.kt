package com.taltelin.cuckoo

/**
 * Cuckoo, the test setting that answers service calls with recorded responses instead of the
 * services: [isEnabled] while it is on, with the [scenario] whose responses are used.
 */
data class CuckooConfig(
    val isEnabled: Boolean = false,
    val scenario: String? = null
)

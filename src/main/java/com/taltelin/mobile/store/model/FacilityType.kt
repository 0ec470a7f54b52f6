/*
 * Maps a service's storeType string to a constant by matching the name case-insensitively.
 */
package com.taltelin.mobile.store.model

/**
 * The kind of facility a store location is, by the storeType the services send. Types the app does
 * not know read as [UNKNOWN].
 */
enum class FacilityType {
    UNKNOWN;

    companion object {
        @JvmStatic
        fun valueOfOrUnknown(storeType: String?): FacilityType =
            values().firstOrNull { it.name.equals(storeType, ignoreCase = true) } ?: UNKNOWN
    }
}

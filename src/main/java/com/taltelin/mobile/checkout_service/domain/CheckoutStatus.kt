/*
 * Lists the lifecycle states of a checkout; JSON is read through a custom Gson adapter.
 */
package com.taltelin.mobile.checkout_service.domain

import com.google.gson.annotations.JsonAdapter
import com.taltelin.mobile.checkout_service.gsonAdapters.CheckoutStatusEnumAdapter

@JsonAdapter(CheckoutStatusEnumAdapter::class)
enum class CheckoutStatus {
    DRAFT,
    ACTIVE,
    EXPIRED,
    LOCKED,
    FINALIZED,
    CANCELED,
    UNKNOWN;

    companion object {
        /**
         * Matches names ignoring case, so "Locked" gives LOCKED; null or any unmatched text falls
         * back to UNKNOWN.
         */
        fun fromString(status: String?) =
            values().find { s ->
                s.toString().lowercase() == status?.lowercase()
            } ?: UNKNOWN
    }
}

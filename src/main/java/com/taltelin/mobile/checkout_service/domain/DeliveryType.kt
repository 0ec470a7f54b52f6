/*
 * Lists delivery options, CONTACTLESS or UNKNOWN, read from JSON through a custom Gson adapter.
 */
package com.taltelin.mobile.checkout_service.domain

import com.google.gson.annotations.JsonAdapter
import com.taltelin.mobile.checkout_service.gsonAdapters.DeliveryTypeEnumAdapter

@JsonAdapter(DeliveryTypeEnumAdapter::class)
enum class DeliveryType {
    CONTACTLESS,
    UNKNOWN;

    companion object {
        /**
         * Ignores case, so "Contactless" gives CONTACTLESS; null or anything else gives UNKNOWN.
         */
        fun fromString(deliveryType: String?) =
            values().find { s ->
                s.toString().lowercase() == deliveryType?.lowercase()
            } ?: UNKNOWN
    }
}

/*
 * Lists which price a product request targets, customer or fulfillment, with a custom Gson adapter
 * for JSON.
 */
package com.taltelin.mobile.checkout_service.domain

import com.google.gson.annotations.JsonAdapter
import com.taltelin.mobile.checkout_service.gsonAdapters.ProductPriceRequestEnumAdapter

@JsonAdapter(ProductPriceRequestEnumAdapter::class)
enum class ProductPriceRequest {
    CUSTOMER,
    FULFILLMENT,
    UNKNOWN;

    companion object {
        /**
         * Looks up names ignoring case; a null or unmatched pricingType returns UNKNOWN.
         */
        fun fromString(pricingType: String?) =
            values().find { value ->
                value.toString().lowercase() == pricingType?.lowercase()
            } ?: UNKNOWN
    }
}

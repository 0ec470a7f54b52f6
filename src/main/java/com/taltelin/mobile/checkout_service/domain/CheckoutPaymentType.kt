/*
 * Lists the payment kinds a checkout can carry; JSON is read through a custom Gson adapter.
 */
package com.taltelin.mobile.checkout_service.domain

import com.google.gson.annotations.JsonAdapter
import com.taltelin.mobile.checkout_service.gsonAdapters.CheckoutPaymentTypeEnumAdapter

@JsonAdapter(CheckoutPaymentTypeEnumAdapter::class)
enum class CheckoutPaymentType {
    CREDIT_CARD_PAY,
    CHASE_PAY,
    GIFT_CARD_PAY,
    UNKNOWN;

    companion object {
        /**
         * Matches names ignoring case, so "chase_pay" gives CHASE_PAY; null or unrecognised input
         * yields UNKNOWN.
         */
        fun fromString(paymentType: String?) =
            values().find { s ->
                s.toString().lowercase() == paymentType?.lowercase()
            } ?: UNKNOWN
    }
}

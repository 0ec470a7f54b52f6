/*
 * Lists what a coupon applies to (a fee, the whole order or a single item), with a custom Gson
 * adapter.
 */
package com.taltelin.mobile.checkout_service.domain

import com.google.gson.annotations.JsonAdapter
import com.taltelin.mobile.checkout_service.gsonAdapters.CouponAppliedToEnumAdapter

@JsonAdapter(CouponAppliedToEnumAdapter::class)
enum class CouponAppliedTo {
    FEE,
    ORDER,
    ITEM,
    UNKNOWN;

    companion object {
        /**
         * Ignores case; null or unknown strings become UNKNOWN.
         */
        fun fromString(string: String?) =
            values().find { value ->
                value.toString().lowercase() == string?.lowercase()
            } ?: UNKNOWN
    }
}

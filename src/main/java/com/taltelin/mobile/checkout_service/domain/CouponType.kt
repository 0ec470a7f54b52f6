/*
 * Lists coupon kinds: only FEE is recognised and everything else maps to UNKNOWN; Gson uses a
 * custom adapter.
 */
package com.taltelin.mobile.checkout_service.domain

import com.google.gson.annotations.JsonAdapter
import com.taltelin.mobile.checkout_service.gsonAdapters.CouponTypeEnumAdapter

@JsonAdapter(CouponTypeEnumAdapter::class)
enum class CouponType {
    FEE,
    UNKNOWN;

    companion object {
        /**
         * The comparison ignores case, so "fee" gives FEE.
         */
        fun fromString(string: String?) =
            values().find { s ->
                s.toString().lowercase() == string?.lowercase()
            } ?: UNKNOWN
    }
}

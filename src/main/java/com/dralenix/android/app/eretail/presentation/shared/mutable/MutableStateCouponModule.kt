/*
 * Wraps a Coupon for Compose. The clipped flag is copied into observable state, and the other
 * properties read straight from the current coupon. limitTxt builds a localized line from the
 * coupon's end date and its per-cart limit.
 */
package com.dralenix.android.app.eretail.presentation.shared.mutable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.coupon.Coupon
import com.dralenix.android.app.eretail.utils.getMonthDay
import com.dralenix.android.app.eretail.utils.isCouponExpiryOverAYearAway
import com.dralenix.android.app.eretail.utils.parseDateStringAsDate

class MutableStateCouponModule(var coupon: Coupon) {

    /**
     * Seeded once from coupon.isClipped, so assigning a new coupon later does not change this
     * state.
     */
    var isClipped by mutableStateOf(coupon.isClipped)

    val name: String
        get() = coupon.name
    val details: String
        get() = coupon.couponDetails
    val expiration: String
        get() = coupon.couponExpiration ?: ""
    val imageUrl: String?
        get() = coupon.image.url

    /**
     * Must run inside composition because it reads string resources through stringResource.
     */
    @Composable
    fun limitTxt(): String {
        val limit = coupon.redemptionsPerTransaction
        val date = parseDateStringAsDate(coupon.couponExpiration)
        // An expiry more than a year away produces no end-date text.
        val endsTxt = when (date.isCouponExpiryOverAYearAway()) {
            true -> ""
            else -> stringResource(R.string.coupon_details_ends, date.getMonthDay(false))
        }
        // a limit of 999 shows no per-cart text
        val perTxt = when {
            (limit == null || limit == 999) -> ""
            else -> String.format(stringResource(R.string.coupon_details_limit_per_cart), limit)
        }
        // Puts " / " between the two parts only when both are non-blank; for example, an end date
        // with a null limit returns just the end-date text.
        return endsTxt + (if (endsTxt.isNotBlank() && perTxt.isNotBlank()) " / " else "") + perTxt
    }
}

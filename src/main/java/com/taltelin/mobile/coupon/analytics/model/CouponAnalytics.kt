/*
 * Parcelable analytics context passed between coupon screens in intents or arguments. It holds
 * only the optional search that led to the screen. Each search records its term, how it was
 * started and the search service's id, so both levels survive a round trip through a Bundle.
 */
package com.taltelin.mobile.coupon.analytics.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * What analytics needs to know about how the customer reached a coupon screen; [searchData] is
 * set when it was through a search.
 */
@Parcelize
data class CouponAnalytics(
    val searchData: SearchData? = null
) : Parcelable {

    /**
     * The search that led to the coupons: the [term] searched, its [type] and the
     * [productSearchId] the search service gave it.
     */
    @Parcelize
    data class SearchData(
        val term: String,
        val type: SearchType,
        val productSearchId: String
    ) : Parcelable

    /**
     * How the search was started.
     */
    enum class SearchType {
        Natural,
        Historical,
        Predictive,
        Redirect,
        Scan,
        CouponSearch,
        List
    }
}

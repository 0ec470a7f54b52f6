/*
 * Describes a coupon view event for analytics: an optional search and, inside it, the search term,
 * its id and how it began. Every type can be parcelled between Android components and serialized
 * with kotlinx.serialization.
 */
package com.taltelin.analytics.scenarios

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The customer viewed a coupon; [search] is set when they reached it through a search.
 */
@Parcelize
@Serializable
data class ViewCoupon(
    val search: Search? = null
) : Parcelable {

    /**
     * The search that led to the coupon: the [term] searched, its [type] and the search [id].
     */
    @Parcelize
    @Serializable
    data class Search(
        val term: String,
        val type: SearchType,
        val id: String
    ) : Parcelable {
        /**
         * How the search was started; the serial names are the reported values.
         */
        @Serializable
        enum class SearchType {
            @SerialName("natural") Natural,
            @SerialName("historical") Historical,
            @SerialName("predictive") Predictive,
            @SerialName("redirect") Redirect,
            @SerialName("scan") Scan,
            /**
             * The reported value contains a space, unlike the constant name, so anything matching
             * on the payload must use the serial name.
             */
            @SerialName("coupon search") CouponSearch,
            @SerialName("list") List
        }
    }
}

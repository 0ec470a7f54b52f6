/*
 * Search box contract of the hosting activity: lists set its hint and read typed or submitted
 * queries from the flow.
 */
package com.taltelin.mobile.coupon.list.util

import kotlinx.coroutines.flow.Flow

/**
 * The screen whose search box the coupon lists are searched from.
 */
interface CouponListSearchHost {
    var queryHint: String?
    var queryText: CharSequence?

    /** The query as typed (false) or submitted (true). */
    val queryChangeFlow: Flow<Pair<String?, Boolean>>
}

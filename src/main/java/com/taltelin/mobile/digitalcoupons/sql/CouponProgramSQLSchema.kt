/*
 * Exposes the content URI of the table joining coupons to programs, under the provider's base URI.
 */
package com.taltelin.mobile.digitalcoupons.sql

import android.net.Uri
import com.taltelin.mobile.provider.TaltelinContentProvider

/**
 * The cached table joining coupons to the programs they belong to.
 */
object CouponProgramSQLSchema {
    /**
     * Builds a new Uri on each call.
     */
    @JvmStatic
    fun getContentUriCouponPrograms(): Uri =
        TaltelinContentProvider.CONTENT_URI.buildUpon().appendPath(TaltelinContentProvider.TABLE_COUPON_PROGRAMS).build()
}

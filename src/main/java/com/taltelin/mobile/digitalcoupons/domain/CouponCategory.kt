/*
 * Holds the content URI of the coupon categories table, built from the provider's base URI.
 */
package com.taltelin.mobile.digitalcoupons.domain

import android.net.Uri
import com.taltelin.mobile.provider.TaltelinContentProvider

/**
 * A category coupons are filtered by, as stored in the coupon cache.
 */
object CouponCategory {
    /**
     * Built once, when the object is first used.
     */
    @JvmField
    val CONTENT_URI_COUPON_CATEGORIES: Uri =
        TaltelinContentProvider.CONTENT_URI.buildUpon().appendPath(TaltelinContentProvider.TABLE_COUPON_CATEGORIES).build()
}

/*
 * Holds the content URI that coupon rows are inserted into, under the provider's base URI.
 */
package com.taltelin.mobile.digitalcoupons.domain

import android.net.Uri
import com.taltelin.mobile.provider.TaltelinContentProvider

/**
 * Where the cached coupons are stored.
 */
object CouponContentUri {
    @JvmField
    val CONTENT_URI_COUPONS: Uri =
        TaltelinContentProvider.CONTENT_URI.buildUpon().appendPath(TaltelinContentProvider.TABLE_COUPONS).build()
}

/*
 * Exposes the content URI of the programs table, rebuilt from the provider's base URI on every
 * call.
 */
package com.taltelin.mobile.digitalcoupons.sql

import android.net.Uri
import com.taltelin.mobile.provider.TaltelinContentProvider

/**
 * The cached table of coupon programs.
 */
object ProgramSQLSchema {
    @JvmStatic
    fun getContentUriPrograms(): Uri =
        TaltelinContentProvider.CONTENT_URI.buildUpon().appendPath(TaltelinContentProvider.TABLE_PROGRAMS).build()
}

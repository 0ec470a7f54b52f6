/*
 * Looks up a theme colour attribute from any Context, the same way as the View helper beside
 * KdsTags.
 */
package com.taltelin.design.extensions

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

/**
 * The colour the context's theme gives [attr]; black when the theme does not set it.
 */
@ColorInt
fun resolveColorAttribute(context: Context, @AttrRes attr: Int): Int {
    val value = TypedValue()
    // Opaque black is the fallback; a nonzero resourceId means a colour resource to look up rather
    // than a literal colour.
    if (!context.theme.resolveAttribute(attr, value, true)) return 0xFF000000.toInt()
    return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
}

/*
 * Formats an amount in cents as US dollars, so 1999 becomes "$19.99"; null counts as zero.
 */
package com.dralenix.android.app.eretail.utils

import java.text.NumberFormat
import java.util.Locale

fun Int?.formatToCurrency(): String {
    return NumberFormat.getCurrencyInstance(Locale.US).format((this ?: 0).div(100.0))
}

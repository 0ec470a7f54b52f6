/*
 * Declares a "date" data-binding adapter that takes a TextView and a Date.
 */
package com.dralenix.android.app.eretail.ui.util

import android.widget.TextView
import androidx.databinding.BindingAdapter
import java.util.Date

class EcommBindingAdapter {

    @BindingAdapter("date")
    fun bindOrderHistoryDate(tv: TextView, date: Date) {
    }
}

/*
 * Holds an error row whose refresh button is disabled while isRefreshing is true. A tap reports
 * the row's adapter position to the listener.
 */
package com.taltelin.mobile.savings.common.view.viewholder

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R

/**
 * A Savings Center carousel's row when its content could not be shown: a message and a refresh
 * button, disabled while a refresh runs.
 */
class SavingsErrorViewHolder(
    view: View,
    private val listener: SavingsErrorActionListener
) : RecyclerView.ViewHolder(view) {

    interface SavingsErrorActionListener {
        fun onRefreshClicked(position: Int)
    }

    fun bind(isRefreshing: Boolean) {
        itemView.findViewById<Button>(R.id.savings_error_refresh_button).apply {
            isEnabled = !isRefreshing
            // bindingAdapterPosition is read when the tap happens, not at bind, so a row that has
            // moved reports its current position. The value is RecyclerView.NO_POSITION if the row
            // is no longer bound.
            setOnClickListener { listener.onRefreshClicked(bindingAdapterPosition) }
        }
    }
}

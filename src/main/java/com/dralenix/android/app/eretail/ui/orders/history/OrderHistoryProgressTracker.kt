/*
 * Renders a four-step order progress bar inflated from its own layout. It keeps no state of its
 * own: setState repaints every check icon and connector from a single step number, so it can be
 * called again at any time. Each icon shows the done check once the step passes its threshold, and
 * each connector takes the on-background colour. Otherwise they show the empty circle and gray.
 */
package com.dralenix.android.app.eretail.ui.orders.history

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ViewOrderHistoryTrackerBinding
import com.dralenix.android.app.eretail.utils.getAttributeColor

class OrderHistoryProgressTracker(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {
    private val mBinding: ViewOrderHistoryTrackerBinding =
        ViewOrderHistoryTrackerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * @param state is the Step number, e.g 1 is the first step
     */
    fun setState(state: Int) {
        // Thresholds rise along the bar. With state = 3, check1 and check2 are done and line1 and
        // line21 are dark, while line22, check3, line31, line32 and check4 stay empty or gray.
        // State 0 or below leaves everything empty.
        with(mBinding) {
            // Only this icon uses >=, so state 1 marks the first check while every connector is
            // still gray.
            check1.setImageResource(
                if (state >= 1) R.drawable.ic_check_order_progress_vd
                else R.drawable.shape_circle_secondary_fill
            )
            line1.setBackgroundColor(
                context.getAttributeColor(
                    if (state > 1) R.attr.colorOnBackground2
                    else R.attr.colorAccentGray2
                )
            )
            check2.setImageResource(
                if (state > 2) R.drawable.ic_check_order_progress_vd
                else R.drawable.shape_circle_secondary_fill
            )
            line21.setBackgroundColor(
                context.getAttributeColor(
                    if (state > 2) R.attr.colorOnBackground2
                    else R.attr.colorAccentGray2
                )
            )
            line22.setBackgroundColor(
                context.getAttributeColor(
                    if (state > 3) R.attr.colorOnBackground2
                    else R.attr.colorAccentGray2
                )
            )
            check3.setImageResource(
                if (state > 3) R.drawable.ic_check_order_progress_vd
                else R.drawable.shape_circle_secondary_fill
            )
            line31.setBackgroundColor(
                context.getAttributeColor(
                    if (state > 3) R.attr.colorOnBackground2
                    else R.attr.colorAccentGray2
                )
            )
            line32.setBackgroundColor(
                context.getAttributeColor(
                    if (state > 4) R.attr.colorOnBackground2
                    else R.attr.colorAccentGray2
                )
            )
            // This icon needs state 6 or more; at state 5 everything else is filled but this stays
            // an empty circle.
            check4.setImageResource(
                when {
                    state > 5 -> R.drawable.ic_check_order_progress_vd
                    else -> R.drawable.shape_circle_secondary_fill
                }
            )
        }
    }
}

/*
 * Renders a score as text from two fields: a non-zero value shows as its number, and 0 shows one
 * of two strings chosen by the current-month flag. Each setter re-renders, so the calls can come
 * in either order.
 */
package com.taltelin.mobile.optup.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.taltelin.mobile.optup.R

/**
 * Shows a month's nutrition score (1 to 100); 0 means the month has no score, shown as a dash, or
 * as "so far" text while the current month is still running.
 */
class OptUPScoreMeterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var value = 0
    private var isCurrentMonth = true

    fun getValue(): Int = value

    fun setValue(score: Int) {
        value = score
        render()
    }

    /**
     * Whether the score shown is the current month's, which is still growing.
     */
    fun setCurrentMonthFlag(currentMonth: Boolean) {
        isCurrentMonth = currentMonth
        render()
    }

    private fun render() {
        // Example: value 0 with the flag at its default true shows optup_score_none_yet; after
        // setCurrentMonthFlag(false), it shows optup_score_none.
        text = when {
            value != 0 -> value.toString()
            isCurrentMonth -> context.getString(R.string.optup_score_none_yet)
            else -> context.getString(R.string.optup_score_none)
        }
    }

    /**
     * Runs after the superclass constructor, so it replaces any text set from XML attributes.
     */
    init {
        render()
    }
}

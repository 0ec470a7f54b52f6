/*
 * Wraps a single EditText in a vertical layout, so screens reach the field through editText.
 */
package com.taltelin.design.components.input

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout

/**
 * A text input field of the design system: an [editText] the customer types into.
 */
class KdsGenericInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val editText = EditText(context)

    init {
        orientation = VERTICAL
        // Added in init, so editText is already a full-width child when the constructor returns.
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}

/*
 * Builds a vertical two-line message view in code: a label and a link line below it. Both are
 * filled from the messageLabel and messageLink XML attributes on inflation and are shown only
 * while they hold text.
 */
package com.taltelin.design.components

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.taltelin.mobile.R

/**
 * An inline message: a label and, under it, a link-styled line (for example a countdown or an
 * action). Either line is hidden until it is given text.
 */
class KdsMessage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val label = TextView(context).apply { visibility = GONE }
    private val link = TextView(context).apply {
        visibility = GONE
        // The colour comes from the theme's inkAction attribute, resolved by the View helper
        // declared next to KdsTags in this package.
        setTextColor(resolveColor(R.attr.inkAction))
    }

    init {
        orientation = VERTICAL
        addView(label)
        addView(link)
        // A missing attribute gives null text, which hides its line; recycle hands the TypedArray
        // back once both texts are read.
        context.obtainStyledAttributes(attrs, R.styleable.KdsMessage, defStyleAttr, 0).apply {
            setMessageLabel(getText(R.styleable.KdsMessage_messageLabel))
            setMessageLink(getText(R.styleable.KdsMessage_messageLink))
            recycle()
        }
    }

    fun setMessageLabel(text: CharSequence?) = label.show(text)

    fun setMessageLink(text: CharSequence?) = link.show(text)

    /**
     * Runs [onClick] when the link line is clicked.
     */
    fun setOnMessageLink1ClickListener(onClick: () -> Unit) {
        // Replaces any earlier listener; the line may still be hidden if it has no text.
        link.setOnClickListener { onClick() }
    }

    private fun TextView.show(text: CharSequence?) {
        this.text = text
        // Null or empty text uses GONE, so the hidden line leaves no gap in the layout.
        visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }
}

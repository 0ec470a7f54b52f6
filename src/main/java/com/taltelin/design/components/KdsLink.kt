/*
 * Turns a plain string into text with one clickable range. makeLink builds a SpannableString,
 * attaches a ClickableSpan from start to end, and sets the result on the TextView. The span
 * forwards clicks to whichever listener is registered when the click happens.
 */
package com.taltelin.design.components

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/**
 * Shows [text] in [textView] with the characters from [start] to [end] as a link; clicking the
 * link tells the registered [LinkClickListener].
 */
class KdsLink(
    private val textView: TextView,
    private val text: String,
    private val start: Int,
    private val end: Int,
    private val linkState: LinkState
) {

    enum class LinkState {
        DEFAULT,
        DISABLED
    }

    interface LinkClickListener {
        fun onClick()
    }

    /**
     * Read on each click, not when the span is made, so a listener registered after makeLink still
     * receives clicks.
     */
    private var listener: LinkClickListener? = null

    /**
     * Sets the text, its link part clickable unless the link is [LinkState.DISABLED].
     */
    fun makeLink() {
        val spannable = SpannableString(text)
        // A disabled link gets no span and leaves the movement method unchanged, so the range
        // shows as plain text.
        if (linkState != LinkState.DISABLED) {
            // start and end must lie within text; otherwise setSpan throws
            // IndexOutOfBoundsException.
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    listener?.onClick()
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Without LinkMovementMethod, the TextView would not pass taps on to the
            // ClickableSpan.
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
        textView.text = spannable
    }

    /**
     * The one listener told of clicks; registering another replaces it.
     */
    fun registerListener(linkClickListener: LinkClickListener) {
        listener = linkClickListener
    }
}

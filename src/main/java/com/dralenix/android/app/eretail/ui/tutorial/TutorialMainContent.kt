/*
 * Wraps an inflated tutorial layout and exposes hooks for its text, its Next button and its step
 * indicator. The init block reads android:text from the XML attributes once. Each click setter
 * replaces any listener installed by an earlier call.
 */
package com.dralenix.android.app.eretail.ui.tutorial

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.children
import com.dralenix.android.app.eretail.databinding.TutorialMainContentBinding

/**
 * The text, step circles and Next button under each tutorial step's graphic. The text comes from
 * android:text in the layout, or from setText.
 */
class TutorialMainContent(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private val mBinding = TutorialMainContentBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Only android:text is requested, so index 0 of the typed array is that attribute. A
        // missing attribute gives null and keeps the layout's own text.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        a.getText(0)?.let { mBinding.txtTutorialMain.text = it }
        // Recycled right after reading, since the typed array must not be used once it is
        // recycled.
        a.recycle()
    }

    fun setText(text: String) {
        mBinding.txtTutorialMain.text = text
    }

    fun onNextClicked(action: () -> Unit) {
        mBinding.btnTutorialNext.setOnClickListener { action() }
    }

    /**
     * [action] gets the index of the tapped step circle, 0 for the first step.
     */
    fun onCircleClick(action: (Int) -> Unit) {
        // Listeners go only on the indicator's children present now, and circles added later get
        // none. Example: a tap on the third child calls action(2).
        mBinding.llTutorialStepIndicator.children.forEachIndexed { index, circle ->
            circle.setOnClickListener { action(index) }
        }
    }
}

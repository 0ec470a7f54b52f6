/*
 * Runs a four-step overlay tutorial that walks through the fulfillment, cart and account tabs,
 * with one panel per step. startTutorial copies icons and titles from the given menu items into
 * the panels, resets progress and opens step1. Each stepN hides every panel, shows its own,
 * rewires that panel's skip, next and step-circle callbacks, and fades it in. Every move fades the
 * current panel out first and only opens the target step in the fade's end callback. skip fades
 * out the whole overlay, hides it and runs the caller's end action, while onBackPressed steps back
 * one panel or ends the tutorial from the first.
 */
package com.dralenix.android.app.eretail.ui.tutorial

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.TutorialViewBinding
import kotlin.math.min

class TutorialView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private val mBinding = TutorialViewBinding.inflate(LayoutInflater.from(context), this, true)
    // Furthest step reached so far; jumping via the step circles is capped at it.
    private var maxStepIdx = 1
    /**
     * Replaced on each startTutorial call and run once when skip finishes.
     */
    private var onEndAction: (() -> Unit)? = {}

    /**
     * Tab groups 2 and 3 both take the cart item. isInStore only selects the text shown in step 3.
     */
    fun startTutorial(fulfillmentMenuItem: MenuItem, cartMenuItem: MenuItem, isInStore: Boolean, onEndAction: () -> Unit) {
        this.onEndAction = onEndAction
        mBinding.ivTutorialTabGroup1.ivTutorialIcon.setImageDrawable(fulfillmentMenuItem.icon)
        mBinding.ivTutorialTabGroup1.tvTutorialIcon.text = fulfillmentMenuItem.title
        mBinding.ivTutorialTabGroup1.root.contentDescription = fulfillmentMenuItem.title
        mBinding.ivTutorialTabGroup2.ivTutorialIcon.setImageDrawable(cartMenuItem.icon)
        mBinding.ivTutorialTabGroup2.tvTutorialIcon.text = cartMenuItem.title
        mBinding.ivTutorialTabGroup2.root.contentDescription = cartMenuItem.title
        mBinding.tutorialContent2.setText(context.getString(R.string.tutorial_cart_1, cartMenuItem.title.toString().lowercase()))
        mBinding.ivTutorialTabGroup3.ivTutorialIcon.setImageDrawable(cartMenuItem.icon)
        mBinding.ivTutorialTabGroup3.tvTutorialIcon.text = cartMenuItem.title
        mBinding.tutorialContent3.setText(context.getString(if (isInStore) R.string.tutorial_cart_2_in_store else R.string.tutorial_cart_2, cartMenuItem.title.toString().lowercase()))
        mBinding.ivTutorialTabGroup3.root.contentDescription = cartMenuItem.title
        mBinding.ivTutorialTabIcon4.contentDescription = context.getString(R.string.account_toolbar_title)
        // Resets progress so a restarted tutorial cannot jump ahead to steps reached in an earlier
        // run.
        maxStepIdx = 1
        // Both this view and the binding root are made visible because skip hides both.
        visibility = View.VISIBLE
        mBinding.root.visibility = View.VISIBLE
        step1()
    }

    fun step1() {
        setAllToGone()
        val tutorialView: ViewGroup = mBinding.tutorial1
        tutorialView.visibility = View.VISIBLE
        mBinding.btnTutorialSkip1.setOnClickListener { skip() }
        mBinding.tutorialContent1.apply {
            onNextClicked {
                animateOut(tutorialView) {
                    step2()
                }
            }
            // Circle indices are zero-based, so step1 ignores a tap on index 0, which is its own
            // circle.
            onCircleClick {
                if (it != 0) {
                    animateOut(tutorialView) {
                        // The target is capped at maxStepIdx. For example, on a fresh start
                        // maxStepIdx is 1, so tapping circle 3 gives min(1, 3) = 1 and opens step2
                        // rather than step4.
                        when (min(maxStepIdx, it)) {
                            1 -> step2()
                            2 -> step3()
                            3 -> step4()
                            else -> {}
                        }
                    }
                }
            }
        }
        animateIn(tutorialView)
    }

    @VisibleForTesting
    internal fun step2() {
        setAllToGone()
        val tutorialView: ViewGroup = mBinding.tutorial2
        tutorialView.visibility = View.VISIBLE
        mBinding.btnTutorialSkip2.setOnClickListener { skip() }
        mBinding.tutorialContent2.apply {
            onNextClicked {
                animateOut(tutorialView) {
                    step3()
                }
            }
            onCircleClick {
                if (it != 1) {
                    animateOut(tutorialView) {
                        when (min(maxStepIdx, it)) {
                            0 -> step1()
                            2 -> step3()
                            3 -> step4()
                            else -> {}
                        }
                    }
                }
            }
        }
        animateIn(tutorialView)
        mBinding.ivTutorial2.playAnimation()
        // Entering step2 the first time raises the cap to 2, which lets circle taps reach step3.
        // The condition keeps a later revisit from changing a higher cap.
        if (maxStepIdx == 1) {
            maxStepIdx += 1
        }
    }

    @VisibleForTesting
    internal fun step3() {
        setAllToGone()
        val tutorialView: ViewGroup = mBinding.tutorial3
        tutorialView.visibility = View.VISIBLE
        mBinding.btnTutorialSkip3.setOnClickListener { skip() }
        mBinding.tutorialContent3.apply {
            onNextClicked {
                animateOut(tutorialView) {
                    step4()
                }
            }
            onCircleClick {
                if (it != 2) {
                    animateOut(tutorialView) {
                        when (min(maxStepIdx, it)) {
                            0 -> step1()
                            1 -> step2()
                            3 -> step4()
                            else -> {}
                        }
                    }
                }
            }
        }
        animateIn(tutorialView)
        // Raising the cap to 3 lets the circles reach step4 from any panel afterwards.
        if (maxStepIdx == 2) {
            maxStepIdx += 1
        }
    }

    @VisibleForTesting
    internal fun step4() {
        setAllToGone()
        val tutorialView: ViewGroup = mBinding.tutorial4
        tutorialView.visibility = View.VISIBLE
        // Step 4 wires no skip button. Its next action ends the tutorial through skip.
        mBinding.tutorialContent4.apply {
            onNextClicked {
                animateOut(tutorialView) {
                    skip()
                }
            }
            onCircleClick {
                if (it != 3) {
                    animateOut(tutorialView) {
                        when (min(maxStepIdx, it)) {
                            0 -> step1()
                            1 -> step2()
                            2 -> step3()
                            else -> {}
                        }
                    }
                }
            }
        }
        animateIn(tutorialView)
    }

    private fun setAllToGone() {
        mBinding.tutorial1.visibility = View.GONE
        mBinding.tutorial2.visibility = View.GONE
        mBinding.tutorial3.visibility = View.GONE
        mBinding.tutorial4.visibility = View.GONE
    }

    @VisibleForTesting
    internal fun skip() {
        // Fades the whole overlay, not just the current panel, before hiding it.
        animateOut(this) {
            mBinding.root.visibility = View.GONE
            visibility = View.GONE
            // Restores full opacity after the fade-out so the next startTutorial does not show a
            // transparent overlay.
            alpha = 1f
            onEndAction?.invoke()
        }
    }

    private fun animateIn(view: ViewGroup) {
        // The animator changes no property itself. The listener maps its progress to alpha, so the
        // panel fades from 0 to 1 over the default duration.
        view.animate().setUpdateListener {
            view.alpha = it.animatedFraction
        }.start()
    }

    private fun animateOut(view: ViewGroup, onEnd: () -> Unit) {
        view.animate().setUpdateListener {
            view.alpha = 1f - it.animatedFraction
        }.withEndAction {
            onEnd()
        }.start()
    }

    fun onBackPressed(): Boolean {
        // Returns false when the tutorial is not showing, so the caller can handle back itself.
        if (mBinding.root.visibility != View.VISIBLE) return false
        when {
            // Back on the first step ends the tutorial instead of going further back.
            mBinding.tutorial1.visibility == View.VISIBLE -> {
                skip()
            }
            mBinding.tutorial2.visibility == View.VISIBLE -> {
                animateOut(mBinding.tutorial2) {
                    step1()
                }
            }
            mBinding.tutorial3.visibility == View.VISIBLE -> {
                animateOut(mBinding.tutorial3) {
                    step2()
                }
            }
            mBinding.tutorial4.visibility == View.VISIBLE -> {
                animateOut(mBinding.tutorial4) {
                    step3()
                }
            }
            else -> {
                // Returns false when no panel is visible, leaving the back press unconsumed.
                return false
            }
        }
        return true
    }
}

package com.dralenix.android.app.eretail.ui.checkout

import android.os.CountDownTimer
import android.view.View

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.utils.getAttributeColor

// Tick every second
private const val COUNTDOWN_INTERVAL = 1000L

// Show the timer once 30 minutes or less remain
private val TIMER_DISPLAY_THRESHOLD = 1L..1_800_000L

// Show the timer in red once 5 minutes or less remain
private val TIMER_RED_FONT_THRESHOLD = 1L..300_000L

/**
 * Counts down from millis and ticks once per second. fragment.mTimerState only moves forward: 0
 * (hidden), then 1 (shown), then 2 (red).
 */
class CheckoutReviewTimer(millis: Long, private val fragment: CheckoutReviewFragment) :
    CountDownTimer(millis, COUNTDOWN_INTERVAL) {

    override fun onFinish() {

        fragment.mBinding.txtSnackbarTitle.text =
            fragment.getString(R.string.checkout_review_timer_finished_title)

        fragment.mBinding.txtSnackbarSubtitle.text =
            fragment.getString(R.string.checkout_review_timer_finished_subtitle)

        fragment.mBinding.txtSnackbarAction.text =
            fragment.getString(R.string.checkout_review_timer_finished_action)

        // On expiry the order can no longer be placed and the stored time is cleared.
        fragment.mBinding.btnPlaceOrderReview.isEnabled = false

        fragment.mViewModel.mTime = null

        fragment.mBinding.ltpHelper
            .setTimeTitles(
                fragment.getString(R.string.checkout_slot_expired),
                isError = true,
                override = true
            )
    }

    /**
     * If the first tick is already under five minutes, both checks pass in the same call and the
     * state jumps from 0 to 2.
     */
    override fun onTick(millisUntilFinished: Long) {

        // If the timer is not shown yet and we are within
        // the display threshold, then show the time left text
        if (fragment.mTimerState == 0 &&
            millisUntilFinished in TIMER_DISPLAY_THRESHOLD
        ) {
            fragment.mTimerState = 1
            fragment.mBinding.containerTimer.visibility = View.VISIBLE
        }

        // If we should be showing the timer in red, and we are
        // within the critical time bounds, then show the time left
        // in red
        if (fragment.mTimerState == 1 &&
            millisUntilFinished in TIMER_RED_FONT_THRESHOLD
        ) {
            fragment.mTimerState = 2
            fragment.mBinding.txtSnackbarTitle
                .setTextColor(fragment.context.getAttributeColor(R.attr.colorError))
        }

        // Show the time remaining if the container is visible.
        if (fragment.mBinding.containerTimer.visibility == View.VISIBLE) {
            // Truncates to whole seconds. For example, 125_900 ms gives 125 s, which shows as "02"
            // minutes and "05" seconds.
            with((millisUntilFinished / 1000.0).toInt()) {
                String.format(
                    fragment.getString(R.string.checkout_timer_time_left),
                    (this / 60).toString().padStart(2, '0'),
                    (this % 60).toString().padStart(2, '0')
                )
            }.also {
                fragment.mBinding.txtSnackbarTitle.text = it
            }
        }
    }
}

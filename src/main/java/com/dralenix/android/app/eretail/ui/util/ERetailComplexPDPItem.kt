/*
 * Renders one promotion tracker row: `setup` maps the tracker's name, disclaimer, progress and
 * expiration date onto the bound views, then returns this view so the call can be chained. A
 * progress of exactly 100 marks the promotion complete. A complete tracker whose buy quantity is
 * lacking switches the disclaimer color, icon and progress drawable to a warning style. Clicks
 * report the tracker's offer id to the listener.
 */
package com.dralenix.android.app.eretail.ui.util

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ItemComplexPdpBinding
import com.dralenix.android.app.eretail.model.response.coupon.PromotionsTracker
import com.dralenix.android.app.eretail.utils.callbacks.ComplexPromotionPDPClick
import com.dralenix.android.app.eretail.utils.getAttributeColor
import com.dralenix.android.app.eretail.utils.getMonthDay
import com.dralenix.android.app.eretail.utils.isCouponExpiryOverAYearAway
import com.dralenix.android.app.eretail.utils.parseDateStringAsDate
import java.util.Date

/**
 * Custom view for a complex promotion tracker in the complex PDP.
 */
class ERetailComplexPDPItem(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val mBinding = ItemComplexPdpBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The underline flag is OR'd into the existing flags so other paint flags survive. It is
        // set once here because `setup` never resets it.
        mBinding.txtDisclaimerComplex.paintFlags = mBinding.txtDisclaimerComplex.paintFlags or
                Paint.UNDERLINE_TEXT_FLAG
    }

    fun setup(
        promotionsTracker: PromotionsTracker,
        listener: ComplexPromotionPDPClick
    ): ERetailComplexPDPItem {
        // Only exactly 100 counts as complete; for example, 99 keeps the incomplete style.
        val complete = promotionsTracker.getProgress() == 100
        // The warning needs completion first, so an incomplete tracker never gets the warning
        // style, even when its buy quantity is lacking.
        val notifyWarn = complete && promotionsTracker.buyQuantityNotNullAndLacking()
        mBinding.txtComplex.text = promotionsTracker.name
        mBinding.txtDisclaimerComplex.text = promotionsTracker.getDisclaimerText(resources)
        mBinding.txtDisclaimerComplex.setTextColor(
            context.getAttributeColor(
                when {
                    // The warning branch must come before `complete`, because every warning case
                    // is also complete and would otherwise take the complete color.
                    notifyWarn -> R.attr.colorWarn
                    complete -> R.attr.colorOnBackground2
                    else -> R.attr.colorAccentGray3
                }
            )
        )
        mBinding.imgIconComplex.setImageResource(
            if (notifyWarn) {
                R.drawable.ic_alert_circle_vd
            } else {
                R.drawable.ic_money_tag_vd
            }
        )

        val date: Date? = parseDateStringAsDate(promotionsTracker.expirationDate)

        // The expiration line is hidden when the date fails to parse or lies more than a year
        // away.
        if (date == null || date.isCouponExpiryOverAYearAway()) {
            mBinding.txtExpirationComplex.visibility = View.GONE
        } else {
            mBinding.txtExpirationComplex.text = context.getString(
                R.string.promotions_tracker_pdp_expiration,
                date.getMonthDay(true)
            )
            // It is set back to visible explicitly because an earlier `setup` call on this view
            // may have hidden it.
            mBinding.txtExpirationComplex.visibility = View.VISIBLE
        }

        mBinding.progressMeterComplex.progressDrawable = ContextCompat.getDrawable(
            context,
            when {
                notifyWarn -> R.drawable.progress_rounded_warn
                complete -> R.drawable.progress_rounded_complete
                else -> R.drawable.progress_rounded_incomplete
            }
        )
        mBinding.progressMeterComplex.progress = promotionsTracker.getProgress()
        // A null offer id is passed as an empty string. The listener covers the whole row and
        // replaces any listener set by an earlier `setup` call.
        setOnClickListener { listener.onComplexClick(promotionsTracker.offerId ?: "") }
        return this
    }
}

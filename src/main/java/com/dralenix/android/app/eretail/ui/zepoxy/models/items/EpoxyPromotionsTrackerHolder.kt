/*
 * Binds a promotion row for an Epoxy list from either a PromotionsTracker or a DiscountDetails
 * coupon, preferring the tracker when both are set. bind picks the source, wires the click to the
 * matching EpoxyCouponCallback method, then hands title, disclaimer, progress and image to info,
 * which sizes the row and styles it. The coupon branch also fills the savings text, which stays
 * hidden for trackers. mCallback must be set before binding, and unbind clears the click listener
 * that bind installed.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.models.items

import android.content.res.Resources
import android.graphics.Paint
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.checkout.discounts.DiscountDetails
import com.dralenix.android.app.eretail.model.response.coupon.PromotionsTracker
import com.dralenix.android.app.eretail.ui.zepoxy.callbacks.EpoxyCouponCallback
import com.dralenix.android.app.eretail.utils.getAttributeColor
import com.dralenix.android.app.eretail.utils.loadProductImage
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.roundToInt

@EpoxyModelClass
abstract class EpoxyPromotionsTrackerHolder : EpoxyModelWithHolder<TrackerHolder>() {

    @EpoxyAttribute
    var carouselType: Boolean = false
    @EpoxyAttribute
    var tracker: PromotionsTracker? = null
    @EpoxyAttribute
    var coupon: DiscountDetails? = null

    @EpoxyAttribute
    lateinit var mCallback: EpoxyCouponCallback

    override fun bind(holder: TrackerHolder) {
        val tracker = tracker
        val coupon = coupon
        // INVISIBLE rather than GONE keeps the savings text's space in the layout when a tracker
        // is shown.
        holder.txtSavings.visibility = if (tracker != null) View.INVISIBLE else View.VISIBLE
        if (tracker != null) {
            holder.containerComplex.setOnClickListener { mCallback.onTrackerClick(tracker) }
            val percent = tracker.getProgress()
            val disclaimerText = tracker.getDisclaimerText(holder.imgComplex.context.resources)
            // The alert style applies only when progress reads 100 while
            // buyQuantityNotNullAndLacking is also true.
            info(holder, percent, tracker.name, disclaimerText, tracker.image?.url,
                (percent == 100 && tracker.buyQuantityNotNullAndLacking()))
        } else if (coupon != null) {
            holder.containerComplex.setOnClickListener {
                mCallback.onCouponClick(coupon.discountCouponConfiguration)
            }
            val disclaimerText =
                holder.imgComplex.context.resources.getString(R.string.promotions_tracker_satisfied)
            // Coupons always draw as fully complete with the satisfied text, so they never take
            // the alert style.
            info(holder, percent = 100, coupon.discountCouponConfiguration.couponDetails, disclaimerText,
                coupon.discountCouponConfiguration.image.url)
            (coupon.isLoyalty ?: false).let {
                // Loyalty coupons show discountAmount as points unchanged; other coupons treat it
                // as cents, so 1250 becomes "$12.50" in US currency format.
                val value = if (it) coupon.discountAmount else NumberFormat.getCurrencyInstance(Locale.US)
                    .format(coupon.discountAmount / 100.0)
                holder.txtSavings.text = holder.containerComplex.context.getString(
                    if (it) R.string.promotions_tracker_points else R.string.promotions_tracker_saved, value)
            }
        }
    }

    private fun info(holder: TrackerHolder, percent: Int,
                     titleText: String?, disclaimerText: String?,
                     imageUrl: String?, displayAlert: Boolean = false) {
        // Carousel items take half of the screen width less 54dp
        val width = Resources.getSystem().displayMetrics.widthPixels - TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 54f, Resources.getSystem().displayMetrics)
        // The width is taken from the system display, not the parent view. Example: 1080px wide at
        // density 3 gives 1080 - 162 = 918, and half of that is 459px.
        holder.containerComplex.layoutParams = holder.containerComplex.layoutParams.apply {
            this.width = if (carouselType) (width * 0.5f).roundToInt() else ViewGroup.LayoutParams.MATCH_PARENT
        }
        holder.txtComplex.text = titleText ?: ""
        holder.txtDisclaimerComplex.text = disclaimerText
        holder.txtDisclaimerComplex.setTextColor(
            holder.imgComplex.context.getAttributeColor(when {
                displayAlert -> R.attr.colorWarn
                percent == 100 -> R.attr.colorOnBackground2
                else -> R.attr.colorAccentGray3
            })
        )
        holder.txtDisclaimerComplex.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(
            holder.imgComplex.context, if (displayAlert) R.drawable.ic_alert_circle_vd else R.drawable.ic_money_tag_vd),
            null, null, null)
        // The drawable follows the same order as the text color: warn, then complete at exactly
        // 100, then incomplete.
        holder.progressMeterComplex.progressDrawable = ContextCompat.getDrawable(holder.imgComplex.context,
            if (displayAlert) R.drawable.progress_rounded_warn else if (percent == 100) R.drawable.progress_rounded_complete
            else R.drawable.progress_rounded_incomplete)
        holder.progressMeterComplex.progress = percent
        // The underline flag is ORed in, so any paint flags already set on the view are kept.
        holder.txtDisclaimerComplex.paintFlags = holder.txtDisclaimerComplex.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        (holder.imgComplex).loadProductImage(imageUrl)
    }

    /**
     * Clearing the listener stops a recycled view from firing callbacks for the tracker or coupon
     * it showed before.
     */
    override fun unbind(holder: TrackerHolder) {
        super.unbind(holder)
        holder.containerComplex.setOnClickListener(null)
    }
}

/*
 * Binds one Coupon to a row: it sizes the row, sets the clip button's state and listener, and
 * builds one line from expiry and per-cart limit. It then fills the image, name and accessibility
 * text. mCallback receives clip and row clicks. item and mCallback are lateinit and must be set
 * before bind runs, and unbind detaches the clip listener.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.models.items

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.coupon.Coupon
import com.dralenix.android.app.eretail.ui.zepoxy.callbacks.EpoxyCouponCallback
import com.dralenix.android.app.eretail.utils.getMonthDay
import com.dralenix.android.app.eretail.utils.isCouponExpiryOverAYearAway
import com.dralenix.android.app.eretail.utils.loadStandardImage
import com.dralenix.android.app.eretail.utils.parseDateStringAsDate

import kotlin.math.roundToInt

/**
 * Class contains the needed coupon variables, and implementation structure, in order for it to be used as a epoxy holder model by Epoxy.
 */
@EpoxyModelClass(layout = R.layout.rv_offers_list_item)
abstract class EpoxyCouponHolder : EpoxyModelWithHolder<CouponHolder>() {

    /*
    Callback notified when the coupon is clicked or clipped.
    */
    @EpoxyAttribute
    lateinit var mCallback: EpoxyCouponCallback

    /*
    Coupon shown by this model.
    */
    @EpoxyAttribute
    lateinit var item: Coupon

    /*
    Whether the coupon is shown in a carousel, where it takes half of the available width.
    */
    @EpoxyAttribute
    var carouselType: Boolean = false

    override fun bind(holder: CouponHolder) {
        val container = holder.container
        // Uses the system display metrics, so the width comes from the whole screen, not from the
        // parent list.
        val dm = Resources.getSystem().displayMetrics
        //full screen width minus 24dp
        val maxW = dm.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, dm)
        container.layoutParams = container.layoutParams.apply {
            // Example: a 1080 px wide screen at density 3 gives 24dp = 72 px and maxW = 1008, so a
            // carousel row is 504 px wide; other rows match the parent.
            width = if (carouselType) (maxW * 0.5f).roundToInt() else ViewGroup.LayoutParams.MATCH_PARENT
        }

        holder.btnClipCoupon.setClipped(item.isClipped)

        if (!item.isClipped) {
            holder.btnClipCoupon.setOnClickListener {
                // Re-reads isClipped at click time, so no clip is sent if this item has become
                // clipped since binding.
                if (!item.isClipped)
                    mCallback.onCouponClip(item)
            }
        } else {
            // Clears the listener because rows are recycled; otherwise a listener set for an
            // earlier unclipped coupon would stay on this view.
            holder.btnClipCoupon.setOnClickListener(null)
        }

        val couponRedemptionLimit = item.redemptionsPerTransaction
        val couponEndsString: String
        val ctx = holder.container.context
        val couponExpiryDate = parseDateStringAsDate(item.couponExpiration)
        // Coupons that expire more than a year away show no end date.
        couponEndsString = if (couponExpiryDate.isCouponExpiryOverAYearAway())
            ""
        else
            ctx.getString(
                R.string.coupon_details_ends,
                couponExpiryDate.getMonthDay(false)
            )

        // 999 redemptions per transaction shows no limit
        val couponRedemptionLimitString = if (couponRedemptionLimit == null || couponRedemptionLimit == 999) {
            ""
        } else {
            // A limit of 2 yields the formatted per-cart text; null or 999 yields an empty string.
            String.format(ctx.getString(R.string.coupon_details_limit_per_cart), couponRedemptionLimit)
        }


        // Joins the two parts with " / " only when both are non-blank; if one is blank, only the
        // other shows, with no separator.
        val txtExpLimitString = "$couponEndsString${
            if (couponEndsString.isNotBlank() && couponRedemptionLimitString.isNotBlank()) " / " else ""
        }$couponRedemptionLimitString"

        holder.txtExpLimit.apply {
            // When both parts are empty the line is hidden with GONE.
            if (txtExpLimitString.isNotBlank()) {
                text = txtExpLimitString
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        holder.txtDescriptionCoupon.text = item.name
        holder.imgCoupon.loadStandardImage(item.image.url)
        holder.imgCoupon.contentDescription = item.couponDetails
        holder.container.setOnClickListener { mCallback.onCouponClick(item) }
        holder.container.contentDescription = "${item.name}, ${txtExpLimitString.ifBlank { "" }}"
    }

    /**
     * Removes the clip listener so the recycled view no longer calls back for this coupon.
     */
    override fun unbind(holder: CouponHolder) {
        super.unbind(holder)
        holder.btnClipCoupon.setOnClickListener(null)
    }

    companion object {
        /*
        Informational text used in logging messages associated with the file name.
        */
        private const val TAG = "CouponEpoxyHolder"
    }
}

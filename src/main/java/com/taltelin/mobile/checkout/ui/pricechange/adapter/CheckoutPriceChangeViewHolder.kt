/*
 * Binds a product row in the checkout price-change list and shows whether the price rose or fell.
 * bind first sets the arrows, the color and the delta text from the sign of priceDelta. It then
 * hands off to the shared product binding and afterwards hides the coupon, the featured label and
 * the delete icon. The nested Builder sets up the base builder for cart display without the
 * promotional banner and supplies the layout that holds the arrows and the delta text.
 */
package com.taltelin.mobile.checkout.ui.pricechange.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.taltelin.design.extensions.getColorCompat
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.ui.pricechange.CheckoutPriceChangeViewModel
import com.taltelin.mobile.components.recyclerview.EnrichedProductViewHolder
import com.taltelin.mobile.context.TaltelinContext

import kotlin.math.abs

class CheckoutPriceChangeViewHolder(val builder: Builder) : EnrichedProductViewHolder(builder) {
    fun bind(item: CheckoutPriceChangeViewModel.CheckoutPriceChangeItem, hideStoreBasedFeatures: Boolean) {
        // A delta of exactly 0.0 takes the down path. Example: -1.5 shows the down arrow with 1.5,
        // and 2.0 shows the up arrow with 2.0.
        if (item.priceDelta > 0) {
            priceWentUp(item.priceDelta)
        } else {
            priceWentDown(item.priceDelta)
        }
        super.bind(
            item.cartItem,
            false,
            item.cartItem.itemFulfillmentToModalityType(),
            hideStoreBasedFeatures
        )

        // These calls come after super.bind, so they replace any visibility it set for these
        // views.
        super.hideCouponView()
        super.hideFeaturedLabel()
        super.hideDeleteIcon()
    }

    /**
     * Both arrows are set on every bind, because a recycled holder may still show the arrow from a
     * previous item.
     */
    private fun priceWentDown(priceDelta: Double) {
        val priceChangeUpArrow = itemView.findViewById<ImageView>(R.id.price_change_up_arrow_image)
        priceChangeUpArrow.visibility = View.GONE

        val priceChangeDownArrow =
            itemView.findViewById<ImageView>(R.id.price_change_down_arrow_image)
        priceChangeDownArrow.visibility = View.VISIBLE

        val priceChangeText = itemView.findViewById<TextView>(R.id.price_delta_text)
        priceChangeText.setTextColor(
            itemView.context.getColorCompat(com.taltelin.mobile.checkout.R.color.kds_ink_color_positive_600)
        )
        // abs turns the negative delta into a magnitude, since the string itself says the price
        // went down. Example: -0.75 is formatted as 0.75, using the default locale.
        priceChangeText.text = java.lang.String.format(
            itemView.context.getString(R.string.price_went_down),
            abs(priceDelta)
        )
    }

    private fun priceWentUp(priceDelta: Double) {
        val priceChangeUpArrow = itemView.findViewById<ImageView>(R.id.price_change_up_arrow_image)
        priceChangeUpArrow.visibility = View.VISIBLE

        val priceChangeDownArrow =
            itemView.findViewById<ImageView>(R.id.price_change_down_arrow_image)
        priceChangeDownArrow.visibility = View.GONE

        val priceChangeText = itemView.findViewById<TextView>(R.id.price_delta_text)
        priceChangeText.setTextColor(
            itemView.context.getColorCompat(com.taltelin.mobile.checkout.R.color.kds_ink_color_negative_800)
        )
        // The delta is positive on this path, so it is formatted unchanged.
        priceChangeText.text = java.lang.String.format(
            itemView.context.getString(R.string.price_went_up),
            priceDelta
        )
    }

    /**
     * The constructor's hideStoreBasedFeatures goes to the base builder. bind receives its own
     * copy of the flag separately.
     */
    class Builder(taltelinContext: TaltelinContext, parent: ViewGroup, hideStoreBasedFeatures: Boolean) :
        EnrichedProductViewHolder.Builder<CheckoutPriceChangeViewHolder.Builder>(
            taltelinContext,
            parent,
            hideStoreBasedFeatures
        ) {
        /**
         * Runs in init, so every builder of this type starts from cart mode with the banner
         * excluded before callers chain further options.
         */
        init {
            fromCart()
            excludePromotionalBanner()
        }

        /**
         * The layout must contain the two arrow images and price_delta_text, because the holder
         * looks them up without null checks.
         */
        override fun getDefaultLayout(): Int {
            return R.layout.checkout_price_change_product_view
        }
    }
}

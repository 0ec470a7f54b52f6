package com.taltelin.mobile.coupon.details.view.viewholder

import android.view.ViewGroup
import com.taltelin.mobile.components.recyclerview.EnrichedProductViewHolder
import com.taltelin.mobile.components.recyclerview.ProductViewHolder
import com.taltelin.mobile.context.TaltelinContext

/**
 * This view holder is used to bind view to the Product cell on the Coupon Details screen.
 * It leaves out the most relevant coupons of the product.
 */
class CouponQualifyingProductViewHolder(builder: Builder) :
    EnrichedProductViewHolder(builder) {
    /**
     * create() is overridden so this builder produces a CouponQualifyingProductViewHolder rather
     * than the base holder type.
     */
    class Builder(
        taltelinContext: TaltelinContext,
        parent: ViewGroup,
        hideStoreBasedFeatures: Boolean
    ) :
        EnrichedProductViewHolder.Builder<Builder?>(
            taltelinContext,
            parent,
            hideStoreBasedFeatures
        ) {
        override fun create(): CouponQualifyingProductViewHolder {
            return CouponQualifyingProductViewHolder(this)
        }
    }

    /**
     * Combines all four callback roles into one interface, so a single object can be registered
     * for each role.
     */
    interface CouponQualifyingProductActionListener :
        ProductViewHolder.ItemPressListener,
        ProductViewHolder.ViewOptionsListener,
        ProductViewHolder.ItemActionListener,
        ProductViewHolder.TotalCartQuantityListener

    companion object {
        /**
         * Create a new instance of the CouponQualifyingProductViewHolder.
         *
         * @param actionListener listener for events
         * @param taltelinContext Taltelin AppContext
         * @param parent ViewGroup parent
         * @param hideStoreBasedFeatures flag to hide feature that are based on store
         * @return product view holder
         */
        operator fun invoke(
            actionListener: CouponQualifyingProductActionListener,
            taltelinContext: TaltelinContext,
            parent: ViewGroup,
            hideSubComButton: Boolean,
            hideStoreBasedFeatures: Boolean
        ): CouponQualifyingProductViewHolder {
            // The same listener instance is registered for all four roles.
            val builder = Builder(taltelinContext, parent, hideStoreBasedFeatures)
            builder.withItemPressListener(actionListener)
            builder.withViewOptionsListener(actionListener)
            builder.withItemActionListener(actionListener)
            builder.withTotalCartQuantityListener(actionListener)
            // This must be called before create() so that the built cell leaves out the product's
            // most relevant coupons.
            builder.excludeMostRelevantCoupons()
            return builder.create()
        }
    }
}

/*
 * Displays a cart product on the shipping quotes schedule screen by reusing the shared
 * enriched-product view holder. Its nested builder puts the holder in cart mode and supplies a
 * dedicated layout. Binding passes a collapsed coupon state to the parent, then hides the featured
 * label, coupon view and delete icon.
 */
package com.taltelin.mobile.checkout.ui.schedule.shippingquotes

import android.view.ViewGroup
import com.taltelin.mobile.R
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.components.recyclerview.EnrichedProductViewHolder
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.modality.ModalityType

class ShippingQuoteItemViewHolder(
    val builder: Builder
) : EnrichedProductViewHolder(builder) {

    class Builder(
        taltelinContext: TaltelinContext,
        parent: ViewGroup,
        hideStoreBasedFeatures: Boolean
    ) : EnrichedProductViewHolder.Builder<Builder>(taltelinContext, parent, hideStoreBasedFeatures) {
        init {
            fromCart()
        }

        override val defaultLayout: Int
            get() = R.layout.shipping_quote_item_view_holder
    }

    override fun bind(
        product: EnrichedProduct,
        isCouponExpanded: Boolean,
        currentModality: ModalityType,
        hideStoreBasedFeatures: Boolean?
    ) {
        // Forwards to the non-null overload below, so a null hideStoreBasedFeatures throws here
        // through the !! operator.
        bind(
            product,
            isCouponExpanded,
            currentModality,
            hideStoreBasedFeatures!!
        )
    }

    fun bind(
        product: EnrichedProduct,
        isCouponExpanded: Boolean,
        currentModality: ModalityType,
        hideStoreBasedFeatures: Boolean
    ) {
        // isCouponExpanded is ignored: false is always passed, and the coupon view is hidden right
        // after.
        super.bind(
            product,
            false,
            currentModality,
            hideStoreBasedFeatures
        )
        super.hideFeaturedLabel()
        super.hideCouponView()
        super.hideDeleteIcon()
    }
}

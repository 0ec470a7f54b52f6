/*
 * Draws one unavailable item, substituted or removed, in the fallout list by reusing
 * EnrichedProductViewHolder. The nested Builder picks the fallout layout and puts the base builder
 * in cart mode. ModifyFalloutAdapter then chains quantity and availability options onto it. bind()
 * passes the wrapper's cart item to the base bind and then hides the parts that do not apply.
 */
package com.taltelin.mobile.modifyorder.view.falloutadapter

import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

import com.taltelin.mobile.R
import com.taltelin.mobile.components.recyclerview.EnrichedProductViewHolder
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.modifyorder.datamodel.ModifyFalloutItemWrapper
import com.taltelin.mobile.user.TaltelinUserManagerComponent

/**
 * A product view for substituted or removed items that may have price changes
 */
public class ModifyFalloutViewHolder(public val builder: Builder) :
    EnrichedProductViewHolder(builder) {

    /**
     * Binds substituted or removed items for pickup modifications
     */
    public fun bind(item: ModifyFalloutItemWrapper, hideStoreBasedFeatures: Boolean) {
        // The border is hidden on every bind, so a recycled view never shows it.
        itemView.findViewById<View>(R.id.product_border).visibility = View.GONE
        // onSale is always false here, and the modality comes from the cart item's own
        // fulfillment.
        super.bind(
            product = item.cartItem,
            onSale = false,
            modality = item.cartItem.itemFulfillmentToModalityType(),
            hideStoreBasedFeatures = hideStoreBasedFeatures
        )

        // These views are hidden after super.bind, so whatever the base bind shows for them is
        // overridden.
        super.hideCouponView()
        super.hideFeaturedLabel()
    }

    public class Builder(
        configComponent: ConfigurationComponent,
        userManager: TaltelinUserManagerComponent,
        parent: ViewGroup,
        hideStoreBasedFeatures: Boolean
    ) : EnrichedProductViewHolder.Builder<Builder>(
        userManager = userManager,
        configComponent = configComponent,
        parent = parent,
        hideStoreBasedFeatures = hideStoreBasedFeatures) {

        init {
            // Done in init so that each Builder is in cart mode before the adapter chains its
            // options.
            super.fromCart()
        }

        override val defaultLayout: Int
            @LayoutRes get() = R.layout.modify_item_fallout_product_view
    }
}

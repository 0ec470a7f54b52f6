/*
 * Binds a checkout-review cart item to a row that shows a Prop 65 accordion, an EBT marker, a
 * substitutions-allowed marker and special instructions, and passes the rest of the row to the
 * base enriched-product holder. The wrapper-taking bind sets up the warning and EBT parts, then
 * calls the product bind with the coupon collapsed and a modality derived from the item's
 * fulfillment. The product bind builds the accessibility text while it toggles each marker.
 * getAccessibilityString returns that text in place of the base text whenever it is non-empty.
 */
package com.taltelin.mobile.checkout.ui.itemwarningsandreview

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.taltelin.design.components.KdsProp65Accordion
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.visible
import com.taltelin.design.extensions.visibleIf
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.components.recyclerview.EnrichedProductViewHolder
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.util.StringUtil

class CheckoutItemWarningViewHolder(val builder: Builder) : EnrichedProductViewHolder(builder) {

    /**
     * These are looked up as Group but stored as View. Setting a Group's visibility changes every
     * view it references.
     */
    private var allowSubsView: View? = itemView.findViewById<Group>(R.id.allow_subs_container)
    private var specialInstructionsView: View? = itemView.findViewById<Group>(R.id.special_instructions_container)
    private var specialInstructionsTextView: TextView? = itemView.findViewById(R.id.checkout_item_special_instructions)
    private var subAndSpecialInstructionsAccessibilityString = ""

    private var prop65View: View? = itemView.findViewById<Group>(R.id.prop_65_container)
    private var prop65Warning: KdsProp65Accordion? = itemView.findViewById(R.id.prop_65_warning)

    /**
     * This field is declared non-null, so the layout must contain this id or construction fails.
     * The other lookups are nullable, and calls on them are skipped through ?.
     */
    private var ebtFlag: Group = itemView.findViewById(R.id.ebt_item_container)
    private var hideStoreBasedFeatures: Boolean = false

    /** if [warning] property is not null/empty, prop65Warning and url are set up and visible. */
    fun bind(
        reviewItem: ItemWarningAndReviewViewModel.ItemWarningAndReviewCartItemWrapper,
        hideStoreBasedFeatures: Boolean
    ) {
        if (!reviewItem.warning.isNullOrEmpty()) {
            prop65View?.visible()
            prop65Warning?.setText(reviewItem.warning)
            prop65Warning?.setLink(itemView.context.getString(
                R.string.prop65_warning_url
            ))
            // The snippet is the first 100 characters of the warning. A 250-character warning
            // shows 100 characters, and a 40-character warning is shown whole.
            prop65Warning?.setSnippet(
                reviewItem.warning?.take(100) ?: ""
            )
        } else {
            prop65View?.gone()
        }
        this.hideStoreBasedFeatures = hideStoreBasedFeatures
        ebtFlag.visibleIf(reviewItem.showEBTItem)
        // The modality comes from the item's fulfillment, so ship-fulfilled items reach the SHIP
        // branch of the product bind.
        bind(reviewItem.cartItem,
            false,
            reviewItem.cartItem.itemFulfillmentToModalityType(),
            hideStoreBasedFeatures)
    }

    override fun bind(
        product: EnrichedProduct,
        isCouponExpanded: Boolean,
        currentModality: ModalityType,
        hideStoreBasedFeatures: Boolean
    ) {
        // the holder is reused for other items, so the text is rebuilt for each bind
        subAndSpecialInstructionsAccessibilityString = ""
        if (product is CartItem) {
            if (product.isAllowSubstitutes) {
                allowSubsView?.visibility = View.VISIBLE
                subAndSpecialInstructionsAccessibilityString += itemView.context.getString(R.string.checkout_item_review_subs_allowed)
            } else {
                allowSubsView?.visibility = View.GONE
            }

            // This reads the parameter, not the stored field.
            if (StringUtil.isNotEmpty(product.specialInstructions) && !hideStoreBasedFeatures) {
                specialInstructionsView?.visibility = View.VISIBLE
                specialInstructionsTextView?.text = product.specialInstructions
                // The parts are appended with no separator. With both set, the text is the
                // substitutions string, then the prefix, then the instructions.
                subAndSpecialInstructionsAccessibilityString += (itemView.context.getString(R.string.checkout_item_review_accessibility_special_instructions_prefix)
                        + product.specialInstructions)
            } else {
                specialInstructionsView?.visibility = View.GONE
            }

            // This runs after both checks, so under SHIP both containers end hidden whatever the
            // item's flags. The accessibility text built above is still kept.
            if (currentModality == ModalityType.SHIP) {
                allowSubsView?.visibility = View.GONE
                specialInstructionsView?.visibility = View.GONE
            }
        }
        // The base bind always receives false for coupon expansion. The three hide calls follow it
        // and act on the row as the base bind left it.
        super.bind(product, false, currentModality, hideStoreBasedFeatures)
        super.hideFeaturedLabel()
        super.hideCouponView()
        super.hideDeleteIcon()
    }

    override fun getAccessibilityString(): String {
        // The base text is used when nothing was appended, for example for a non-CartItem product.
        return if (StringUtil.isNotEmpty(subAndSpecialInstructionsAccessibilityString)) {
            subAndSpecialInstructionsAccessibilityString
        } else {
            super.getAccessibilityString()
        }
    }

    class Builder(
        taltelinContext: TaltelinContext,
        parent: ViewGroup,
        hideStoreBasedFeatures: Boolean
    ) :
        EnrichedProductViewHolder.Builder<Builder?>(taltelinContext, parent, hideStoreBasedFeatures) {

        init {
            fromCart()
        }

        /**
         * The ids looked up in the holder's fields are searched for in this layout.
         */
        override fun getDefaultLayout(): Int {
            return R.layout.checkout_item_review_product_view
        }
    }
}

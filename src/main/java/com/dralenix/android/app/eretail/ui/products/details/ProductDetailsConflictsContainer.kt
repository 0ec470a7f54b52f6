/*
 * Renders at most one explaining row for a product that can't be ordered under the chosen
 * fulfillment and slot. addConflicts asks the product for its conflict code and shows or hides the
 * container on that code. Unless the product is available, it inflates a single row whose text
 * comes from ConflictStringHelper. Each call starts from an empty container, so it can be called
 * again on every rebind.
 */
package com.dralenix.android.app.eretail.ui.products.details

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.dralenix.android.app.eretail.databinding.ItemProductDetailsConflictRowBinding
import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlot
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.presentation.cart.conflicts.ConflictStringHelper

/**
 * Shows, on the product details screen, why the product can't be ordered for the current
 * fulfillment and time slot. The container is hidden while the product is available.
 */
class ProductDetailsConflictsContainer(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Rows stack top to bottom, and this is set in init so it already holds at the first
     * addConflicts.
     */
    init {
        orientation = VERTICAL
    }

    /**
     * Replaces any earlier row with the conflict of item for the slot in locationOptions and the
     * fulfillment type in fulfillmentOption, worded as in the cart's conflict list.
     */
    fun addConflicts(item: ProductModule, locationOptions: FulfillmentSlot?, fulfillmentOption: String) {
        // Cleared first even when the product turns out to be available, so a stale conflict never
        // lingers after the slot changes.
        removeAllViews()
        val conflict = item.isConflicted(locationOptions, fulfillmentOption)
        // Visibility is set before the early return, so an available product hides the whole
        // container rather than leaving an empty one visible.
        isVisible = conflict != ProductModule.AVAILABLE
        if (conflict == ProductModule.AVAILABLE) return

        // Inflated with attachToRoot true, so after removeAllViews the row is this container's
        // only child.
        ItemProductDetailsConflictRowBinding.inflate(LayoutInflater.from(context), this, true)
            .txtConflictProductDetails.text =
            ConflictStringHelper(context).getConflictString(conflict, item, locationOptions)
    }
}

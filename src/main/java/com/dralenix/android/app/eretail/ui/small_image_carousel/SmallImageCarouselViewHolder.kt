/*
 * Binds one carousel tile: a product image and, for products, a quantity badge drawn in a circle.
 * Product and in-store binds pass their text to setQuantityText, which writes it into both the
 * circle label and the ellipse label. After layout it measures the text and shows only one of
 * them. The image-only bind hides all three badge views instead. A tap reports action 900 with the
 * row's adapter position.
 */
package com.dralenix.android.app.eretail.ui.small_image_carousel

import android.graphics.Rect
import android.text.TextPaint
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ItemProductCarouselBinding
import com.dralenix.android.app.eretail.model.response.ECommImage
import com.dralenix.android.app.eretail.model.response.order.InStoreProductModule
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.utils.getAttributeColor
import com.dralenix.android.app.eretail.utils.loadProductImage
import com.dralenix.android.app.eretail.utils.callbacks.ItemActionListener

import kotlin.math.ceil
import kotlin.math.floor

class SmallImageCarouselViewHolder(
    val binding: ItemProductCarouselBinding,
    callback: ItemActionListener? = null,
    isCoupon: Boolean = false

) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Background and click listener come from constructor arguments, so they are set once per
     * holder, not per bound item.
     */
    init {
        if (isCoupon) {
            binding.root.setBackgroundResource(R.drawable.shape_rect_dashed_secondary)
        }
        callback?.let {
            binding.root.setOnClickListener {
                callback.onItemAction(900, adapterPosition)
            }
        }

    }

    fun bindData(item: ProductModule) {
        val fullFilled = item.fulfilledQuantity

        // Fulfilled units win over the ordered quantity when present.
        var quantity: Number? = fullFilled?.units ?: item.getQuantity()

        // Whole weights become Int, so 2.0 shows as "2" and 1.5 stays "1.5"; non-weight quantities
        // are always converted to Int.
        if ((item.orderByWeight &&
                    floor(quantity?.toDouble() ?: 0.0) == ceil(quantity?.toDouble() ?: 0.0)) || !item.orderByWeight
        ) {
            quantity = quantity?.toInt()
        }

        // Short means a substitution id exists and fewer units were fulfilled than ordered, such
        // as 1 of 3; the badge then shows "X" in error colours.
        val isShortItem = (fullFilled != null && item.substitutedOrderItemId != null
                && fullFilled.units < (item.getQuantity()?:0.0))

        // For weight items the unit follows the number, as in "1.5" plus the unit.
        val quantityString = if (item.orderByWeight) {
            "$quantity ${item.orderByUOM}"
        } else {
            quantity.toString()
        }

        setQuantityText(if (isShortItem) "X" else quantityString)
        val colorId =
            itemView.context.getAttributeColor(
                if (isShortItem) R.attr.colorOnError else R.attr.colorOnBackground
            )
        val drawable = ContextCompat.getDrawable(
            itemView.context,
            if (isShortItem) R.drawable.shape_oval_negative else R.drawable.shape_oval_primary_outline
            )
        // Both labels are styled: the fit check queued by setQuantityText has not run yet, and it
        // picks the one shown. Each view gets its own copy of the drawable.
        binding.imgCountCircle.background = drawable
        binding.txtProductQuantity.setTextColor(colorId)
        binding.txtProductQuantityEllipse.setTextColor(colorId)
        binding.txtProductQuantityEllipse.background = drawable?.constantState?.newDrawable()

        binding.imgItem.loadProductImage(item.image?.url)

        // Spoken text uses the ordered quantity, not the fulfilled one.
        binding.root.contentDescription = "${item.getQuantity()} ${item.name}"
    }

    fun bindData(item: ECommImage) {
        binding.txtProductQuantity.visibility = View.INVISIBLE
        binding.txtProductQuantityEllipse.visibility = View.INVISIBLE
        binding.imgCountCircle.visibility = View.INVISIBLE
        binding.imgItem.loadProductImage(item.url)
    }

    fun bindData(item: InStoreProductModule) {
        setQuantityText(item.quantity)
        binding.imgItem.loadProductImage(item.image?.url)
        binding.root.contentDescription = "${item.quantity} ${item.name}"
    }

    /**
     * The text must be non-null, because the posted measurement asserts it.
     */
    private fun setQuantityText(textString: String?) {
        binding.txtProductQuantityEllipse.text = textString
        binding.txtProductQuantity.text = textString
        // Once laid out, fall back to the ellipse label when the text does not fit inside the circle
        binding.imgCountCircle.post {
            val bounds = Rect()
            val textPaint: TextPaint = binding.txtProductQuantity.paint
            textPaint.getTextBounds(textString, 0, textString!!.length, bounds)
            var offset = false
            // 5 pixels of margin: text 40 wide in a circle 42 wide gives 45 > 42, so the ellipse
            // label is shown.
            if (bounds.width() + 5 > binding.imgCountCircle.width || bounds.height() + 5 > binding.imgCountCircle.height) {
                offset = true
            }
            binding.imgCountCircle.visibility = if (offset) View.INVISIBLE else View.VISIBLE
            binding.txtProductQuantity.visibility = if (offset) View.INVISIBLE else View.VISIBLE
            binding.txtProductQuantityEllipse.visibility = if (offset) View.VISIBLE else View.INVISIBLE
        }
    }

}

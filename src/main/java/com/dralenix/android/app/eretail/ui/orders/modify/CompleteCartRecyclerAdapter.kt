/*
 * Shows a cart in a RecyclerView in one of two modes, chosen once by whether an in-store array is
 * passed: the order products in `list`, or the in-store products. Both modes inflate the same item
 * layout, each into its own holder class. In order mode, the adapter uses each product's fill
 * state as the view type and gives it to the holder, which uses it to pick quantity, price, stripe
 * and warning text. Before binding a row, the adapter checks whether the next row belongs to the
 * same substitution group. Taps on either holder send action 900 with the row position to the
 * listener, which can then look the row up with `getItem` or `getInStoreItem`.
 */
package com.dralenix.android.app.eretail.ui.orders.modify

import android.content.Context
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ItemProductCartSubstitutionBinding
import com.dralenix.android.app.eretail.model.response.order.InStoreProductModule
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.shared.helper.MoneyView
import com.dralenix.android.app.eretail.utils.getAttributeColor
import com.dralenix.android.app.eretail.utils.loadProductImage
import com.dralenix.android.app.eretail.utils.callbacks.ItemActionListener

import java.util.ArrayList

import kotlin.math.ceil
import kotlin.math.floor

/**
 * `list` is a public var and can be swapped, but `inStoreList` is fixed, so the mode never changes
 * after construction.
 */
class CompleteCartRecyclerAdapter(
    host: Context,
    var list: ArrayList<ProductModule>,
    val listener: ItemActionListener,
    private val mIsPicking: Boolean, //this means that we are picking products within a current order
    private val inStoreList: Array<InStoreProductModule>? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TAG = "cartAdapter"
        /**
         * Every in-store row reports this one view type, so in-store rows share a single holder
         * pool.
         */
        private const val IN_STORE_TYPE = 1000
    }

    /**
     * Built once from the host context and reused for every row inflation.
     */
    private val mInflater = LayoutInflater.from(host)

    /**
     * The holder class follows the mode, not `viewType`. `ProductViewHolder` keeps `viewType` as
     * its fixed type, and that stays correct because RecyclerView only rebinds a holder to rows of
     * the same view type.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder =
        if (inStoreList != null) {
            InStoreProductViewHolder(
                ItemProductCartSubstitutionBinding.inflate(mInflater, parent, false),
                listener
            )
        } else {
            ProductViewHolder(
                ItemProductCartSubstitutionBinding.inflate(mInflater, parent, false),
                viewType,
                listener
            )
        }

    /**
     * The casts depend on `onCreateViewHolder` having made the matching holder class for the same
     * mode.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = if (inStoreList != null)
        (holder as InStoreProductViewHolder)
            .bindData(
                inStoreList[position]
            )
    else {
        // `hasNext` becomes true when the next row is in the same substitution group. Because `&&`
        // binds tighter than `||`, there are two cases: both rows share a non-null
        // `substitutedOrderItemId` (5 and 5), or the next row substitutes this one (`orderItemId`
        // 5, next `substitutedOrderItemId` 5). The last row is always false, and false makes the
        // holder show its bottom divider.
        var hasNext = (position < (list.size - 1))
        if (hasNext) {
            val current = list[position]
            val next = list[position + 1]
            hasNext = current.substitutedOrderItemId != null && current.substitutedOrderItemId == next.substitutedOrderItemId || current.orderItemId == next.substitutedOrderItemId
        }
        (holder as ProductViewHolder).bindData(list[position], mIsPicking, hasNext)
    }

    override fun getItemCount() = inStoreList?.size ?: list.size

    override fun getItemViewType(position: Int) = if (inStoreList != null) IN_STORE_TYPE else list[position].getFilledState()

    fun getItem(position: Int) = list[position]

    /**
     * The `!!` throws if the adapter was built without an in-store array.
     */
    fun getInStoreItem(position: Int) = inStoreList!![position]

    inner class ProductViewHolder(
        val binding: ItemProductCartSubstitutionBinding,
        private val type: Int,
        private val actionListener: ItemActionListener
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Binds one order product. `type` decides between the substitution branch (21–23) and the
         * ordered-item branch, which may add a warning.
         */
        @Suppress("SameParameterValue")
        fun bindData(item: ProductModule, isPicking: Boolean, hasNext: Boolean) {

            binding.imgProduct.loadProductImage(item.image?.url)

            loadCustomizations(item, binding)

            // `replace` changes every "ea" in the package value, which feeds the screen reader
            // description.
            val sizeContentDescription = item.getPackageValue().replace("ea", "each")

            item.apply {
                binding.txtDetailsProduct.apply {
                    text = "${getPackageSizeText()} ${getPackageValue()}"
                    contentDescription = sizeContentDescription
                    // A null or zero package size hides the size line.
                    visibility = if ((packageSize ?: 0.0) > 0.0) VISIBLE else GONE
                }
                binding.txtDescriptionProduct.text = name

                when (this@ProductViewHolder.type) {
                    // These fill states show the fulfilled quantity and the substitution marker
                    21, 22, 23 -> {
                        // Substitution rows always show the units actually fulfilled, not the
                        // ordered amount.
                        setProductQuantity(this, fulfilledQuantity?.units, binding)

                        binding.txtPrice.setContent {
                            ERetailTheme {
                                MoneyView(
                                    item = this
                                )
                            }
                        }

                        // A price with `isUnknown` true keeps its space but is not drawn; null
                        // counts as known.
                        binding.txtPrice.isInvisible = isUnknown == true

                        binding.containerCartNotes.visibility = GONE

                        binding.zImgSubCart.visibility = VISIBLE

                        // Shows the left stripe and no message. The bottom divider appears only
                        // when this row ends its group.
                        showColorIndicators(binding, true, false, !hasNext)
                    }
                    else -> {
                        // An ordered quantity of exactly 0.0 falls back to the fulfilled units,
                        // which may be null.
                        val quantityVal = if (getQuantity() == 0.0) fulfilledQuantity?.units else getQuantity()

                        setProductQuantity(this, quantityVal, binding)

                        // A missing or empty note shows the add-note prompt instead.
                        binding.txtAddNote.text = userNote().takeUnless {
                            it.isNullOrEmpty()
                        } ?: itemView.context.getString(R.string.cart_item_add_note)

                        binding.containerCartNotes.visibility = if (userNote().isNullOrEmpty()) GONE else VISIBLE

                        binding.zImgSubCart.visibility = GONE

                        // A null or non-positive `chargePrice` hides the price entirely.
                        val isFilledProduct = (chargePrice ?: 0) > 0
                        // Warnings never show for type 13 or while picking inside a current order.
                        val shouldShowWarning = this@ProductViewHolder.type != 13 && !isPicking

                        binding.txtPrice.visibility = if (isFilledProduct) VISIBLE else GONE
                        if (isFilledProduct) binding.txtPrice.setContent {
                            ERetailTheme {
                                val shouldShowPerItemLabel =
                                    shouldShowWarning && this@ProductViewHolder.type != 14 && this@ProductViewHolder.type != 24
                                MoneyView(
                                    item = this
                                )
                            }
                        }

                        // Type 24 keeps the normal text color even when a warning is shown.
                        val textColor = if (shouldShowWarning && this@ProductViewHolder.type != 24) R.attr.colorError else R.attr.colorOnBackground
                        binding.txtQuantityProduct.setTextColor(itemView.context.getAttributeColor(textColor))

                        // The stripe and message also need a known fulfilled quantity. The divider
                        // logic matches the substitution branch.
                        if (shouldShowWarning && fulfilledQuantity != null) {
                            showColorIndicators(binding, true, true, !hasNext)
                            // The stripe and message turn red only for type 14; other warning
                            // types use the normal color.
                            binding.leftDivider.setBackgroundColor(
                                itemView.context.getAttributeColor(
                                    if (this@ProductViewHolder.type == 14) R.attr.colorError else R.attr.colorOnBackground
                                )
                            )
                            binding.zTxtMessage.setTextColor(
                                itemView.context.getAttributeColor(
                                    if (this@ProductViewHolder.type == 14) R.attr.colorError else R.attr.colorOnBackground
                                )
                            )
                        } else {
                            // With no warning, the stripe and message are hidden and the bottom
                            // divider is always shown.
                            showColorIndicators(binding, false, false, true)
                        }

                        if (shouldShowWarning) {
                            // Maps the fill state to warning text. Types 19 and 20 share the same
                            // overfilled text, switched by `orderByWeight`; any unlisted type gets
                            // an empty string.
                            binding.zTxtMessage.text = when (this@ProductViewHolder.type) {
                                15 ->
                                    itemView.context.getString(
                                        if (isSubstitutionAllowed == true) R.string.past_order_not_enough_substitutable
                                        else R.string.past_order_not_enough
                                    )
                                14 ->
                                    itemView.context.getString(
                                        if (isSubstitutionAllowed == true) R.string.past_order_not_in_stock_no_subs
                                        else R.string.past_order_not_in_stock
                                    )
                                17 ->
                                    itemView.context.getString(R.string.past_order_not_in_stock_substituted)
                                16 ->
                                    itemView.context.getString(R.string.past_order_not_in_stock_some_substituted)
                                18 ->
                                    itemView.context.getString(R.string.past_order_not_enough_some_subbed)
                                19 ->
                                    itemView.context.getString(if (orderByWeight) R.string.past_order_overfilled_weight else R.string.past_order_overfilled)
                                20 ->
                                    itemView.context.getString(if (orderByWeight) R.string.past_order_overfilled_weight else R.string.past_order_overfilled)
                                24 ->
                                    itemView.context.getString(R.string.past_order_added_during_picking)
                                else -> ""
                            }
                        }
                    }
                }

                // This runs after `setProductQuantity`, so these are the values left on the unit
                // label.
                binding.txtProductUom.apply {
                    visibility = VISIBLE
                    text = orderByUOM
                }

                // When the flag is null, the container keeps the visibility it already had.
                isSubstitutionAllowed?.let {
                    binding.containerSubstitutions.visibility = when {
                        it -> VISIBLE
                        else -> GONE
                    }
                }
            }
        }

        /**
         * The binding is null-checked, so a null binding changes nothing.
         */
        private fun showColorIndicators(binding: ItemProductCartSubstitutionBinding?, showLeft: Boolean, showMessage: Boolean, showDivider: Boolean) {
            binding?.leftDivider?.visibility = if (showLeft) VISIBLE else GONE
            binding?.zTxtMessageBg?.visibility = if (showMessage) VISIBLE else GONE
            binding?.zTxtMessage?.visibility = if (showMessage) VISIBLE else GONE
            binding?.viewBottomDivider?.visibility = if (showDivider) VISIBLE else GONE
        }

        /**
         * Weight items with a whole amount, and all unit items, are shown as Int. For example,
         * weight 2.0 shows "2", weight 2.5 shows "2.5", and unit 3.7 shows "3" because `toInt`
         * truncates.
         */
        private fun setProductQuantity(item: ProductModule, quantity: Double?, binding: ItemProductCartSubstitutionBinding?) {
            // Whole weights and unit quantities are shown without decimals
            val quantityValue: Number? =
                if (item.orderByWeight && floor(quantity ?: 0.0) == ceil(quantity ?: 0.0) || !item.orderByWeight) quantity?.toInt()
                else quantity

            // Only the spoken description adds the unit for weight items, e.g. "2 kg" when
            // `orderByUOM` is "kg"; the visible number never includes it.
            val stringQuantity = if (item.orderByWeight) "$quantityValue ${item.orderByUOM}" else quantityValue.toString()
            val quantityPerUom = if (item.orderByWeight) item.orderByUOM else null

            // Unit items pass null, which hides the unit labels and count circle. The next line
            // then makes `txtProductUom` visible again, while the ellipsis label and circle keep
            // the state chosen here.
            binding?.setQuantityText(quantityPerUom)
            binding?.txtProductUom?.visibility = VISIBLE
            binding?.txtProductUom?.text = item.orderByUOM
            binding?.txtQuantityProduct?.apply {
                text = quantityValue.toString()
                contentDescription = context.getString(R.string.content_description_quantity) + " " + stringQuantity
            }
        }

        /**
         * Shows one row per configuration choice whose value is not blank, each as "name: value".
         */
        private fun loadCustomizations(item: ProductModule, binding: ItemProductCartSubstitutionBinding?) {
            val choices = item.configurationChoices?.filter { it.value.trim().isNotEmpty() }.orEmpty()
            val hasAny = choices.isNotEmpty()
            (binding?.linearCustomizationsCart)?.visibility = if (hasAny) android.view.View.VISIBLE else android.view.View.GONE
            (binding?.linearCustomizationsCartItems)?.visibility = if (hasAny) android.view.View.VISIBLE else android.view.View.GONE
            (binding?.linearCustomizationsCartItems)?.apply { removeAllViews() }
            // The old rows are cleared before this return, so a recycled holder never keeps a
            // previous product's choices.
            if (!hasAny) return
            choices.forEach { choice ->
                val itemBinding = com.dralenix.android.app.eretail.databinding.CartCustomizationItemBinding.inflate(android.view.LayoutInflater.from(binding?.root?.context), binding?.linearCustomizationsCartItems, false)
                itemBinding.customizationTextRow.text = choice.name+": "+choice.value
                binding?.linearCustomizationsCartItems?.addView(itemBinding.root)
            }
        }
        /**
         * Chooses where the unit text goes. Null or empty hides all three views. Text shorter than
         * 3 characters (e.g. "kg") goes in the circle. Longer text (e.g. "each") goes in the
         * ellipsis label, and the circle and short label become INVISIBLE, so they keep their
         * space.
         */
        private fun ItemProductCartSubstitutionBinding.setQuantityText(text : String?) {
            when {
                text.isNullOrEmpty() -> {
                    this.txtProductUom.visibility = GONE
                    this.txtProductUomEllipse.visibility = GONE
                    this.imgCountCircle.visibility = GONE
                }
                text.length < 3 -> {
                    this.txtProductUom.visibility = VISIBLE
                    this.imgCountCircle.visibility = VISIBLE
                    this.txtProductUomEllipse.visibility = INVISIBLE
                    this.txtProductUom.text = text
                }
                else -> {
                    this.txtProductUom.visibility = INVISIBLE
                    this.imgCountCircle.visibility = INVISIBLE
                    this.txtProductUomEllipse.visibility = VISIBLE
                    this.txtProductUomEllipse.text = text
                }
            }
        }

        /**
         * The listener is set once per holder. `adapterPosition` is read at tap time, so it
         * reflects the row's current position, or `RecyclerView.NO_POSITION` if the row is being
         * removed.
         */
        init {
            binding.root.setOnClickListener {
                actionListener.onItemAction(
                    900,
                    adapterPosition
                )
            }
        }
    }

    /**
     * Holds an in-store row. It reuses the cart item layout but fills only image, name and
     * quantity.
     */
    inner class InStoreProductViewHolder(
        val binding: ItemProductCartSubstitutionBinding,
        private val actionListener: ItemActionListener
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                actionListener.onItemAction(
                    900,
                    adapterPosition
                )
            }
        }

        /**
         * Only the views set here change. Other views in the layout, such as the stripe, message
         * and substitution parts, keep their state from the inflated layout.
         */
        fun bindData(product: InStoreProductModule) {
            binding.imgProduct.loadProductImage(product.image?.url)
            binding.containerCartNotes.visibility = GONE
            binding.txtDetailsProduct.visibility = GONE
            binding.txtDescriptionProduct.text = product.name
            // The in-store quantity is assigned to the quantity text as is, with no number
            // formatting or unit label.
            binding.txtQuantityProduct.text = product.quantity
            binding.txtPrice.visibility = GONE
        }
    }
}

/*
 * Shows cart products as RecyclerView rows and keeps the adapter's list in step with newer cart
 * data. Each row is bound by the inner view holder, which fills the price, quantity,
 * unit-of-measure badge, package details, substitution and note state, conflict banner and
 * customization lines. Row taps go to the ItemActionListener as a numeric action code plus the
 * holder's current adapter position. The adapter owns the mutable list. Every mutator changes
 * entries in place and then issues the matching notify call, so the RecyclerView's view of
 * positions stays consistent.
 */
package com.dralenix.android.app.eretail.ui.cart

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.CartCustomizationItemBinding
import com.dralenix.android.app.eretail.databinding.ItemProductCartBinding
import com.dralenix.android.app.eretail.model.PrefsCart
import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlot
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.shared.helper.MoneyView
import com.dralenix.android.app.eretail.utils.getAttributeColor
import com.dralenix.android.app.eretail.utils.loadProductImage
import com.dralenix.android.app.eretail.utils.callbacks.ItemActionListener
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.floor

/**
 * selectedSlot and overrideMethod feed only the per-row conflict check. notesFeature and
 * subsFeature show or hide those sections, and mEditable decides whether the quantity and
 * substitution controls get click listeners.
 */
class ProductCartAdapter(
    host: Context,
    private val mCallback: ItemActionListener,
    var list: ArrayList<ProductModule>,
    private val mEditable: Boolean = true,
    val selectedSlot : FulfillmentSlot? = null,
    private val notesFeature : Boolean,
    private val subsFeature : Boolean,
    private val overrideMethod : String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TAG = "cartadapter"
    }

    /**
     * Built once from the host context and reused to inflate every row.
     */
    private val mInflater: LayoutInflater = LayoutInflater.from(host)

    /**
     * There is a single row type, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = ProductViewHolder(
        ItemProductCartBinding.inflate(mInflater, parent, false),
        mCallback, mEditable
    )

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever builds ProductViewHolder, so this cast always succeeds.
        val productHolder = holder as ProductViewHolder
        productHolder.bindData(list[position], selectedSlot, notesFeature, subsFeature)
    }

    fun getItem(position: Int): ProductModule = list[position]

    /**
     * Matches orderItemId when forOrder is true, otherwise cartItemId. Only the first match is
     * updated, and an unmatched id (index -1) changes nothing.
     */
    fun updateNote(id: String, note: String?, forOrder: Boolean = false) {
        list.indexOfFirst {
            (if (forOrder) it.orderItemId else it.cartItemId) == id
        }.takeIf { it > -1 }?.let {
            list[it].setUserNote(note)
            notifyItemChanged(it)
        }
    }

    inner class ProductViewHolder(
        val binding: ItemProductCartBinding,
        private var callback: ItemActionListener,
        isEditable: Boolean
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Listeners are attached once per holder and read adapterPosition at click time, so they
         * follow whatever item the holder is currently bound to. Each control sends its own action
         * code.
         */
        init {
            binding.itemProductCart.setOnClickListener {
                callback.onItemAction(103, adapterPosition)
            }

            binding.containerCartNotes.setOnClickListener {
                callback.onItemAction(101, adapterPosition)
            }

            // When not editable, the quantity is dimmed and its listener cleared, and the
            // substitutions container gets no listener here.
            if (isEditable) {
                binding.txtQuantityProduct.setOnClickListener {
                    // Only the window Y coordinate of the quantity view is passed on, as the third
                    // argument.
                    val location = IntArray(2) { 0 }
                    binding.txtQuantityProduct.getLocationInWindow(location)
                    val locationY = location[1]
                    callback.onItemAction(
                        102,
                        adapterPosition,
                        locationY
                    )
                }
                binding.containerSubstitutions.setOnClickListener {
                    callback.onItemAction(
                        105,
                        adapterPosition
                    )
                }
            } else {
                binding.txtQuantityProduct.alpha = .5f
                binding.txtQuantityProduct.setOnClickListener(null)
            }
        }

        fun bindData(
            item: ProductModule,
            slot: FulfillmentSlot? = null,
            notesFeature: Boolean = true,
            subsFeature: Boolean = true
        ) {
            // Kept as a nullable Number so it can be narrowed to an Int below when the value is
            // whole.
            var quantity: Number? = item.getQuantity()
            binding.containerCartNotes.visibility = if(notesFeature) View.VISIBLE else View.GONE
            binding.containerSubstitutions.visibility = if(subsFeature) View.VISIBLE else View.GONE


            // The total is divided by 100 before formatting, so 1299 becomes "$12.99". The result
            // is used only in the row's content description.
            val formatter = NumberFormat.getCurrencyInstance(Locale.US)
            val totalFormatted = formatter.format(item.getActualTotal() / 100.00)

            // The visible price is drawn by the Compose MoneyView inside the app theme, not by the
            // formatter above.
            binding.txtPrice.setContent {
                ERetailTheme() {
                    MoneyView(item = item)
                }
            }

            binding.txtDescriptionProduct.text = item.name
            // Non-weighted quantities are always truncated to Int, so 1.7 shows as 1. Weighted
            // ones drop decimals only when whole: 2.0 shows as 2, while 2.5 stays 2.5.
            if ((item.orderByWeight && floor(quantity?.toDouble() ?: 0.0) == ceil(quantity?.toDouble() ?: 0.0)) || !item.orderByWeight) {
                quantity = quantity?.toInt()
            }

            // The unit is appended only for weighted items. The visible text stays the bare
            // number, and the unit goes to the badge through setQuantityText.
            val quantityFormatted = if (item.orderByWeight) "$quantity ${item.orderByUOM}" else "$quantity"
            setQuantityText(if (item.orderByWeight) item.orderByUOM else null)
            binding.txtQuantityProduct.apply {
                text = "$quantity"
                this.contentDescription =
                    this.context.getString(R.string.content_description_quantity) + " " + quantityFormatted
            }

            // The format string takes the per-item price and the charge unit, with a null unit
            // passed as an empty string.
            val formatAll = itemView.context.getString(R.string.strings_with_division)

            val quantityUnitPriceFormatted = String.format(
                formatAll,
                formatter.format(item.getTotalOrderPricePerItem() / 100.0),
                "${item.chargeByUOM?:""}",
            )

            // A null substitution flag counts as not allowed.
            val allSubBool = item.isSubstitutionAllowed == true
            val subText = itemView.context.getString(
                if (allSubBool) R.string.cart_substitutions_allowed else R.string.cart_substitutions_not_allowed)
            binding.txtSubstitutions.text = itemView.context.getString(
                if (allSubBool) R.string.cart_substitutions_allowed else R.string.cart_substitutions_not_allowed)

            binding.txtSubstitutions.setTextColor(itemView.context.getAttributeColor(
                if (allSubBool)  R.attr.colorOnBackground else  R.attr.colorAccentGray3))
            binding.imgSubCart.setImageResource(
                if (allSubBool) R.drawable.ic_substitutions_primary_vd else R.drawable.ic_substitutions_off_vd)

            // Every "ea" in the package value is expanded to "each" for the spoken description
            // only. The visible text keeps the raw value.
            val detailString = item.getPackageValue().replace("ea", "each")
            binding.txtDetailsProduct.apply {
                text = item.getPackageSizeText() + " " + item.getPackageValue()
                contentDescription = detailString
            }

            // Hidden when packageSize is null or not positive.
            binding.txtDetailsProduct.visibility =
                if ((item.packageSize ?: 0.0) > 0.0) View.VISIBLE else View.GONE

            // isConflicted returns a number, and only zero hides the conflict banner.
            binding.containerConflicts.visibility =
                if (item.isConflicted(slot, overrideMethod) == 0) View.GONE else View.VISIBLE

            // An empty or null note shows the add-note prompt, a gray color and the notes-off
            // icon. Otherwise the note itself is shown with the normal color and the notes-on
            // icon.
            val noteText = if (item.userNote().isNullOrEmpty()) itemView.context.getString(R.string.cart_item_add_note) else item.userNote()

            binding.txtAddNote.text = noteText

            binding.txtAddNote.setTextColor(itemView.context.getAttributeColor(
                if (item.userNote().isNullOrEmpty())  R.attr.colorAccentGray3 else  R.attr.colorOnBackground))

            binding.imgCartItemNote.setImageResource(
                if(item.userNote().isNullOrEmpty()) R.drawable.ic_notes_off_vd else R.drawable.ic_notes_on_vd
            )

            binding.imgProduct.loadProductImage(item.image?.url)

            val choices = item.configurationChoices
            // Only choices whose value is not blank count. A choice with only whitespace is
            // neither counted nor drawn.
            val hasChoices = choices?.any { it.value.trim().isNotEmpty() } == true
            binding.linearCustomizationsCart.visibility =
                if (hasChoices) View.VISIBLE else View.GONE
            // Holders are recycled, so old customization rows must be cleared first. Without this,
            // rows from earlier bindings would pile up.
            binding.linearCustomizationsCartItems.removeAllViews()
            if (hasChoices) {
                choices!!.forEach { choice ->
                    if (choice.value.trim().isNotEmpty()) {
                        val viewBinding = CartCustomizationItemBinding.inflate(
                            LayoutInflater.from(itemView.context),
                            binding.linearCustomizationsCartItems,
                            false
                        )
                        viewBinding.customizationTextRow.text = "${choice.name}: ${choice.value}"
                        binding.linearCustomizationsCartItems.addView(viewBinding.root)
                    }
                }
            }

            // Builds one spoken summary for the row: quantity with unit, name, total, package
            // detail, the note or a no-note phrase, and the substitution state.
            binding.root.contentDescription =
                "$quantityFormatted ${item.name}, $totalFormatted, $detailString, ${item.userNote().let { note -> if (note.isNullOrEmpty()) binding.root.context.getString(R.string.content_description_no_note_added) else item.userNote() } }, $subText"
        }

        /**
         * A null or empty unit hides all three badge views. A unit of three or more characters
         * goes to the ellipsis view and the circle is made INVISIBLE, which keeps its layout
         * space. A two-character unit shows inside the circle.
         */
        private fun setQuantityText(text: String?) {
            if (text.isNullOrEmpty()) {
                binding.txtProductUom.visibility = View.GONE
                binding.txtProductUomEllipse.visibility = View.GONE
                binding.imgCountCircle.visibility = View.GONE
                return
            }
            val longText = text.length >= 3
            binding.txtProductUom.visibility = if (longText) View.INVISIBLE else View.VISIBLE
            binding.imgCountCircle.visibility = if (longText) View.INVISIBLE else View.VISIBLE
            binding.txtProductUomEllipse.visibility = if (longText) View.VISIBLE else View.INVISIBLE

            if (longText) binding.txtProductUomEllipse.text = text
            else binding.txtProductUom.text = text
        }
    }

    /**
     * Configurable products keep their own flag. Because several rows may change, the whole list
     * is refreshed.
     */
    fun allowAllSubstitutions(set: Boolean) {
        for (i in list) if (!i.isConfigurable()) i.isSubstitutionAllowed = set
        notifyDataSetChanged()
    }

    /**
     * Toggles the flag, treating null as false so the first toggle sets it to true. Returns the
     * new value.
     */
    fun allowSubstitutions(index: Int) : Boolean {
        val allow = !(list[index].isSubstitutionAllowed ?: false)
        list[index].isSubstitutionAllowed = allow
        notifyItemChanged(index)
        return allow
    }

    /**
     * Returns false when no item allows substitutions (including an empty list), true when all do,
     * and null when they are mixed.
     */
    fun areAllSubstituted() : Boolean? {
        var sum = 0
        for(i in list) if(i.isSubstitutionAllowed == true) sum++
        return when {
            sum == 0 -> false
            sum == list.size -> true
            else -> null
        }
    }

    /**
     * Merges by convertToStringKey. Existing entries get the newer note and cartItemId copied in,
     * and unknown keys are appended at the end in latestList order. With duplicate keys,
     * associateBy keeps the last entry for each key.
     */
    fun updateProducts(latestList: ArrayList<ProductModule>) {
        //add new products
        val currentProductsByKey = list.associateBy { it.convertToStringKey() }
        val intersection = latestList
            .filter { it2 ->
                val p = currentProductsByKey[it2.convertToStringKey()]
                if (p != null) {
                    if (p.note != it2.note) {
                        p.setUserNote(it2.note)
                        notifyItemChanged(list.indexOf(p))
                    }
                    p.cartItemId = it2.cartItemId
                    return@filter false
                }

                return@filter true
            }

        if(intersection.isNotEmpty()) {
            list.addAll(intersection)
            // The appended block starts at the old size. For example, 3 existing items plus 2 new
            // notifies an insertion at 3 with count 2.
            notifyItemRangeInserted(list.size - intersection.size, intersection.size)
        }

        //remove products that don't exist
        val suppliedProductsByKey = latestList.associateBy { it.convertToStringKey() }
        var index = 0
        while(index < list.size) {
            if(!suppliedProductsByKey.containsKey(list[index].convertToStringKey())) {
                list.removeAt(index)
                notifyItemRemoved(index)
                // The index is not advanced after a removal, because the next item has shifted
                // into the same slot.
                continue
            }

            index++
        }
    }

    /**
     * Unlike the list overload, this one never inserts or removes rows. It only copies cartItemId,
     * quantity and note onto items already present.
     */
    fun updateProducts(prefsCart: PrefsCart) {
        val latestList = prefsCart.products
        val latestListMapped = latestList.associateBy { it.convertToStringKey() }

        list.forEachIndexed { index, productModule ->
            val product = latestListMapped[productModule.convertToStringKey()]
            // cartItemId is copied before the note check so that updateNote below can find the
            // item by its new id.
            if (product?.cartItemId != null) {
                productModule.cartItemId = product.cartItemId
            }
            if (product != null && productModule.getQuantity() != product.quantity) {
                productModule.setQuantity(product.quantity)
                notifyItemChanged(index)
            }
            if (product != null && product.note != productModule.userNote()) {
                // Skipped when the item still has no cartItemId. updateNote issues its own change
                // notification.
                productModule.cartItemId?.let { updateNote(it, product.note) }
            }
        }
    }

    /**
     * With masterKill, the item is removed whatever its quantity. Any removed item is returned
     * with cartItemId cleared, and null means the row stayed.
     */
    fun changeQuantity(position: Int, isAdd: Boolean, masterKill: Boolean = false) : ProductModule? {
        val product = list[position]
        if (masterKill) {
            list[position].setQuantity(0.00)
            val item = list.removeAt(position)
            item.cartItemId = null
            notifyItemRemoved(position)
            return item
        }

        // A null quantity counts as 0, so a decrement on it removes the row.
        val quantity = product.getQuantity() ?: 0.0
        val changeAmount = product.getQuantityChange(isAdd)
        val newQuantity = quantity + if (isAdd) changeAmount else changeAmount.unaryMinus()
        list[position].setQuantity(newQuantity)
        // For example, a quantity of 1.0 with a step of 0.5 becomes 0.5 on a decrement and the row
        // updates. A second decrement reaches 0.0, and the item is removed and returned.
        return if(newQuantity <= 0.0) {
            val item = list.removeAt(position)
            item.cartItemId = null
            notifyItemRemoved(position)
            item
        } else {
            notifyItemChanged(position)
            null
        }
    }

    /**
     * Re-adds at the end of the list, not at the item's earlier position. Returns the item's
     * orderPrice, or 0 when the item is null or has none.
     */
    fun addItemBack(item: ProductModule?) : Int {
        if (item != null) {
            list.add(item)
            notifyItemInserted(list.size - 1)
        }
        return item?.orderPrice ?: 0
    }

    /**
     * Sums getActualTotal over every row, in the same units used by the price formatting above.
     */
    fun getTotalValue() = list.sumOf { it.getActualTotal() }

    /**
     * first throws NoSuchElementException when no item has the id.
     */
    fun getItemById(id: String, forOrder: Boolean = false) = list.first {
        (if (forOrder) it.orderItemId else it.cartItemId) == id
    }
}

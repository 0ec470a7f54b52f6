/*
 * Wraps a ProductModule in Compose snapshot state so the UI recomposes when quantity, note,
 * substitution, favorite, checked or quantity-box state changes. Each setter writes both the state
 * holder and the matching baseProduct field, keeping the two in step, while isChecked,
 * isQuantityBoxOpen and clipCouponOverlay live only in this wrapper. quantityText and isVisible
 * are derived values that only setQuantity refreshes, so quantity should change through it rather
 * than through quantity.value. updateLatest merges a cart response by calling those setters only
 * for fields that differ.
 */
package com.dralenix.android.app.eretail.presentation.shared.mutable

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.dralenix.android.app.eretail.model.response.cart.AddProductObject
import com.dralenix.android.app.eretail.model.response.coupon.Coupon
import com.dralenix.android.app.eretail.model.response.order.InStoreProductModule
import com.dralenix.android.app.eretail.model.response.product.OrderedQuantity
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.presentation.shared.helper.product

import java.math.BigDecimal
import java.math.RoundingMode

class MutableStateProductModule(
    var baseProduct: ProductModule = product,
    val headerTitle: String? = null
) {
    /**
     * Computed once at construction, like imageUrl, so reassigning baseProduct later leaves key
     * and imageUrl unchanged.
     */
    val key = baseProduct.convertToStringKey()

    var cartId = baseProduct.cartItemId

    /**
     * Tries the single image first, then the first entry of the image list, then a fixed string.
     */
    val imageUrl = baseProduct.image?.url ?: baseProduct.images?.firstOrNull()?.url ?: "url"
    var quantity = mutableStateOf(baseProduct.getQuantity() ?: 0.0)
    /**
     * Must stay below quantity: getQuantityText reads quantity.value, and property initializers
     * run in declaration order.
     */
    val quantityText = mutableStateOf(getQuantityText())
    /**
     * Starts true even when the quantity is 0.0; only setQuantity recomputes it.
     */
    val isVisible = mutableStateOf(true)
    val isChecked = mutableStateOf(false)
    val isSubstitutionAllowed = mutableStateOf(baseProduct.isSubstitutionAllowed ?: false)
    val isQuantityBoxOpen = mutableStateOf(false)
    val note = mutableStateOf(baseProduct.userNote())
    val clipCouponOverlay: MutableState<Coupon?> = mutableStateOf(null)
    var isFavorite by mutableStateOf(baseProduct.isFavorite ?: false)

    companion object {
        fun getMockProduct(): MutableStateProductModule =
            MutableStateProductModule(baseProduct = product)

        // Wraps an in-store product in a ProductModule filled with placeholder values.
        fun fromInStoreProduct(p: InStoreProductModule): MutableStateProductModule =
            MutableStateProductModule(baseProduct = ProductModule(
                "ea",
                p.isWeightedProduct,
                499,
                "lb",
                p.isWeightedProduct,
                499,
                p.productId ?: "",
                null,
                "something",
                null,
                p.image,
                "something",
                "something",
                p.name,
                null,
                OrderedQuantity(p.quantity.toDouble(), ""),
                p.quantity.toDouble(),
                "something",
                5.5,
                5.5,
                5.5,
                true,
                499,
                null,
                "something",
                false,
                null,
                null,
                null,
                null,
                "something",
                null,
                "something",
                null,
                true,
                true,
                null,
                null,
                true,
                true,
                "something",
                OrderedQuantity(p.quantity.toDouble(), ""),
                null,
                true,
                null,
                false,
                "something",
                null,
                5.5,
                "lb",
                "ea",
                null,
                true,
                true,
                "something",
                "something",
                "something",
                true,
                "something",
                true,
                499,
                499,
                "something"
            ))
    }

    fun getQuantityValue(): Double = quantity.value

    /**
     * baseProduct is updated first, then the state, then the text, because getQuantityText reads
     * quantity.value. For example, setQuantity(0.0) on a visible item hides it, and a later
     * setQuantity(1.0) shows it again.
     */
    fun setQuantity(newVal: Double, setTemp: Boolean = false) {
        baseProduct.setQuantity(newVal, setTemp)
        quantity.value = newVal
        quantityText.value = getQuantityText()

        // Writes isVisible only when the value flips, which avoids redundant state writes.
        if ((getQuantityValue() > 0.0).let { it != isVisible.value }) {
            isVisible.value = (getQuantityValue() > 0.0)
        }
    }

    fun updateCartId(id: String?) {
        cartId = id
        baseProduct.cartItemId = id
    }

    fun setNote(newNote: String?) {
        baseProduct.setUserNote(newNote)
        note.value = newNote
    }

    fun getNoteValue(): String? = note.value

    /**
     * Returns the new value after copying it to baseProduct.
     */
    fun toggleSubstitution(): Boolean {
        isSubstitutionAllowed.value = !isSubstitutionAllowed.value
        baseProduct.isSubstitutionAllowed = isSubstitutionAllowed.value
        return isSubstitutionAllowed.value
    }

    fun setIsFavorite(next: Boolean) {
        isFavorite = next

        baseProduct.isFavorite = next
    }

    /**
     * The state is written only on change, but baseProduct is always overwritten.
     */
    fun setSubstitution(isEnabled: Boolean) {
        if (isSubstitutionAllowed.value != isEnabled) {
            isSubstitutionAllowed.value = isEnabled
        }
        baseProduct.isSubstitutionAllowed = isEnabled
    }

    fun toggleIsChecked() {
        isChecked.value = !isChecked.value
    }

    fun setIsChecked(next: Boolean) {
        if (isChecked.value != next) {
            isChecked.value = next
        }
    }

    /**
     * Passing null flips the current value, and passing a Boolean forces that value.
     */
    fun toggleQuantityBox(value: Boolean? = null) = run {
        isQuantityBoxOpen.value = value ?: !isQuantityBoxOpen.value
    }

    private fun getQuantityText(qty: Double = quantity.value): String {
        // prevent floating point precision error (ie: 3.8 - 1 == 2.80000001)
        val finalQuantity = BigDecimal(qty.toString())
            .setScale(2, RoundingMode.HALF_EVEN).toDouble()

        // Weighted products keep the decimals; others truncate, so 2.5 becomes "2" and
        // 2.8000000000000003 becomes "2".
        return if (baseProduct.orderByWeight) finalQuantity.toString()
        else finalQuantity.toInt().toString()
    }

    /**
     * A missing fulfilled quantity is formatted as 0.0.
     */
    fun getFulfilledQuantityText(): String = getQuantityText(baseProduct.fulfilledQuantity?.units ?: 0.0)

    /**
     * Savings for one unit times the current quantity, for example 0.5 × 3 = 1.5.
     */
    fun getTotalSavings(): Double = baseProduct.getTotalSavings() * getQuantityValue()

    /**
     * A null configurationChoices in the response keeps the existing choices instead of clearing
     * them.
     */
    fun updateLatest(p: AddProductObject) {
        if(p.quantity != getQuantityValue()) {
            setQuantity(p.quantity)
        }

        if (p.cartItemId != cartId) updateCartId(p.cartItemId)

        if (p.note != getNoteValue()) setNote(p.note)

        if(p.configurationChoices != null) {
            baseProduct.configurationChoices = p.configurationChoices
        }
    }

    /**
     * Uses exact Double equality, so only a quantity equal to orderByWeightMaximum returns true.
     * With a maximum of 5.0, a quantity of 5.0 gives true and 4.99 gives false.
     */
    fun atMaxWeight(): Boolean {
        if (!baseProduct.orderByWeight) return false

        return baseProduct.orderByWeightMaximum == quantity.value
    }
}

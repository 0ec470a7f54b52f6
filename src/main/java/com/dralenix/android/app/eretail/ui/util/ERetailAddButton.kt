package com.dralenix.android.app.eretail.ui.util

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.RelativeLayout
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.BtnEretailAddBinding
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.utils.callbacks.AddButtonListener
import com.dralenix.android.app.eretail.utils.getAttributeColor
import java.math.BigDecimal
import java.math.RoundingMode

class ERetailAddButton(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    private val mBinding: BtnEretailAddBinding

    private var mProduct: ProductModule? = null
    private var mInStoreMode = false
    private var mIsSmall = true
    private var mDisabledForOrder = false
    private var mOverrideMaxText = false
    private var mPreviousQuantity: Double? = null
    private var mListener: AddButtonListener? = null

    init {
        mBinding = BtnEretailAddBinding.inflate(LayoutInflater.from(context), this, true)
        mIsSmall = true

        val tr: TypedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.ERetailAddButton, 0, 0
        )
        // Only the exact value "small" makes the button small. A missing attribute gives null,
        // which makes it large and overrides the true set above.
        mIsSmall = (tr.getString(0) == "small")
        tr.recycle()

        // Set text sizes according to mIsSmall defined using attributes
        mBinding.txtAddBtn.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                if (mIsSmall) resources.getDimension(R.dimen.text_sml_3) else resources.getDimension(R.dimen.text_sml_4)
        )
        mBinding.txtCount.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                if (mIsSmall) resources.getDimension(R.dimen.text_sml_3) else resources.getDimension(R.dimen.text_sml_4)
        )

        // Default ERetailAddButton is small, but if its not, its height should be 48dp at least
        if (!mIsSmall) {
            // 48dp scaled by screen density, e.g. 96 px at density 2.0.
            val pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48.0f, context.resources.displayMetrics)
            minimumHeight = pixels.toInt()
        }

        mBinding.containerAddBtn.setBackgroundResource(R.drawable.btn_primary_selector)
        setListeners()
    }

    fun getProduct(): ProductModule? {
        return mProduct
    }

    fun setProduct(product: ProductModule, inStoreMode: Boolean, disabledForOrder: Boolean = false, previousQuantity: Double? = null, forceDisabled: Boolean = false) {
        this.mProduct = product
        this.mInStoreMode = inStoreMode
        this.mDisabledForOrder = disabledForOrder
        this.mPreviousQuantity = previousQuantity
        var shouldDisable = (this.mProduct?.isAvailableForLocation == false) || disabledForOrder || forceDisabled

        val quantityBefore = this.mProduct?.let { it.getQuantityChange(true, this.mPreviousQuantity) } ?: 1.0
        // The "max added" state needs all four conditions: a zero add step, ordering by weight, a
        // known previous quantity and a current quantity of exactly 0.0.
        if (quantityBefore == 0.0 && this.mProduct?.orderByWeight == true && this.mPreviousQuantity != null && 0.0 == this.mProduct?.getQuantity()) {
            // nothing more can be added by weight and the current quantity is zero:
            // show the max text and disable the button
            mOverrideMaxText = true
            shouldDisable = true
        }

        // This runs after mOverrideMaxText may be set, because getAddToCartString reads that flag.
        mBinding.txtAddBtn.text = getAddToCartString()
        if (shouldDisable) {
            hardEnable(false)
        }

        if (this.mProduct?.isConfigurable == true && this.mProduct?.hasCompleteConfigurations() != true) {
            if (!mIsSmall && (this.mProduct == null || this.mProduct?.orderByWeight == true)) {
                setCount(product.getQuantity() ?: 0.0, false)
            } else {
                if (!mIsSmall) {
                    hardEnable(false)
                }
                mBinding.txtAddBtn.visibility = if (mIsSmall) View.GONE else View.VISIBLE
                mBinding.plus.visibility = View.GONE
                mBinding.minus.visibility = View.GONE
                mBinding.btnPlus.visibility = View.GONE
                mBinding.btnMinus.visibility = View.GONE
                mBinding.txtCount.visibility = if (mIsSmall) View.VISIBLE else View.GONE
                setText(null)
                setOutline(false)
            }
        } else {
            setCount(product.getQuantity() ?: 0.0, false)
        }

        setContentDescriptions()
    }

    private fun setCount(count: Double = 0.0, forceFocus: Boolean = true) {
        // The old quantity has to be read before setQuantity overwrites it. The focus handling
        // below compares against it.
        val oldQuantity = this.mProduct?.getQuantity()
        mProduct?.setQuantity(count)

        // Rounding goes through the decimal text of count, so halves follow the written digits.
        // For example, 2.675 becomes 2.68 and 1.005 becomes 1.0 under HALF_EVEN.
        setText(BigDecimal(count.toString()).setScale(2, RoundingMode.HALF_EVEN).toDouble())

        // The plus/minus stepper shows only for a positive count while the max text is not forced.
        // Otherwise the plain add label shows.
        val show = count > 0 && !mOverrideMaxText

        mBinding.txtAddBtn.visibility = if (show) View.GONE else View.VISIBLE
        mBinding.btnPlus.visibility = if (show) View.VISIBLE else View.GONE
        mBinding.plus.visibility = if (show) View.VISIBLE else View.GONE
        mBinding.btnMinus.visibility = if (show) View.VISIBLE else View.GONE
        mBinding.minus.visibility = if (show) View.VISIBLE else View.GONE
        mBinding.txtCount.visibility = if (show) View.VISIBLE else View.GONE

        setOutline(show)

        // Focus moves only on a switch between zero and a nonzero count. Click listeners are
        // removed while the focus event is sent and restored right after it.
        if (forceFocus) {
            if (oldQuantity == 0.0) {
                // Changing from 0 to numeric value, so these views must switch.
                clearListeners()
                mBinding.btnPlus.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                setListeners()
            } else if (count == 0.0) {
                // Changing to 0, so these views must switch.
                clearListeners()
                mBinding.containerAddBtn.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                setListeners()
            }
        }
    }

    private fun clearListeners() {
        mBinding.containerAddBtn.setOnClickListener(null)
        mBinding.btnPlus.setOnClickListener(null)
        mBinding.btnMinus.setOnClickListener(null)
    }

    private fun setListeners() {
        mBinding.containerAddBtn.setOnClickListener {
            updateCount(true)
        }

        mBinding.btnPlus.setOnClickListener {
            updateCount(true)
        }

        mBinding.btnMinus.setOnClickListener {
            updateCount(false)
        }
    }

    private fun setText(num: Double?) {
        if (mIsSmall && mProduct != null && mProduct?.isConfigurable == true) {
            mBinding.txtAddBtn.visibility = View.INVISIBLE
        }
        mBinding.containerAddBtn.setOnClickListener {
            updateCount(true)
        }
        // The count is truncated, so 2.9 shows as 2. Zero or null shows as 1.
        val intVal = num?.toInt() ?: 0
        mBinding.txtCount.text = if (mProduct?.isConfigurable == true && mIsSmall) {
            context.getString(R.string.product_btn_customize)
        } else if (mProduct?.orderByWeight == true) {
            "$num ${mProduct?.orderByUOM}"
        } else {
            String.format(
                    context.getString(if (mDisabledForOrder) R.string.product_btn_count_pending_cart else R.string.product_btn_count_added_cart),
                    if (intVal == 0) 1 else intVal
            )
        }
    }

    /**
     * The add label text view is not affected; only the three clickable views are.
     */
    fun hardEnable(enable: Boolean) {
        mBinding.containerAddBtn.isEnabled = enable
        mBinding.btnPlus.isEnabled = enable
        mBinding.btnMinus.isEnabled = enable
    }

    private fun setOutline(isOutLine: Boolean) {
        mBinding.txtCount.setTextColor(
                context.getAttributeColor(if (isOutLine) R.attr.colorOnBackground else R.attr.colorOnPrimary))
        mBinding.containerAddBtn.setBackgroundResource(if (isOutLine) R.drawable.btn_primary_outline_selector else R.drawable.btn_primary_selector)
    }

    /**
     * The checks run in order: disabled-for-order first, then configurable products, then the
     * weight limit. Each early return skips the local count update and the description refresh.
     */
    private fun updateCount(add: Boolean) {
        if (mDisabledForOrder) {
            mListener?.onAddAction(104, 1.0)
            return
        }
        // If the product is a configurable, hand it to the listener when small.
        if (mProduct?.isConfigurable == true) {
            if (mIsSmall) {
                mListener?.onAddAction(
                        1,
                        0.0
                )
                return
            } else if (mProduct?.orderByWeight != true) {
                // Add the first configuration and disable the button.
                mListener?.onAddAction(
                        101,
                        1.0
                )
                // A large configurable product not sold by weight sends one request and then stays
                // disabled.
                hardEnable(false)
                return
            }
        }

        val quantityChange = mProduct?.let { it.getQuantityChange(add, mPreviousQuantity) } ?: 1.0
        val quantityBefore = mProduct?.getQuantity() ?: 0.0
        if (add) {
            if (quantityChange == 0.0 && mProduct?.orderByWeight == true) {
                mListener?.onAddAction(
                        103,
                        0.0
                )
                return
            }
            // The count shown here is updated only when a previous quantity is known. Otherwise
            // only the listener is told.
            if (mPreviousQuantity != null) {
                setCount(quantityBefore + quantityChange, false)
            }
            mListener?.onAddAction(
                    if (quantityBefore == 0.0) 100 else 101,
                    quantityChange
            )
        } else {
            // Removing at zero or below does nothing and reports nothing.
            if (quantityBefore <= 0) {
                return
            }
            if (mPreviousQuantity != null) {
                setCount(quantityBefore - quantityChange, false)
            }
            mListener?.onAddAction(
                    102,
                    quantityChange
            )
        }
        setContentDescriptions()
    }

    private fun setContentDescriptions() {
        mBinding.btnMinus.contentDescription = mBinding.txtCount.text.toString() + " " +
                context.getString(R.string.content_description_remove_item) + " " +
                mProduct?.name

        mBinding.btnPlus.contentDescription = mBinding.txtCount.text.toString() + " " +
                context.getString(R.string.content_description_add_item) + " " +
                mProduct?.name

        mBinding.txtAddBtn.contentDescription = getAddToCartString() + " " +
                mProduct?.name

        // The count text is announced on its own only for a small configurable product at zero
        // quantity. Otherwise it is already part of the plus and minus descriptions.
        val includeTxtCountForAccessibility = (mIsSmall && mProduct?.isConfigurable == true &&
                (mProduct?.getQuantity() ?: 0.0) == 0.0)
        mBinding.txtCount.importantForAccessibility = if (includeTxtCountForAccessibility) {
            View.IMPORTANT_FOR_ACCESSIBILITY_YES
        } else {
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }

        mBinding.txtCount.contentDescription = if (includeTxtCountForAccessibility) {
            "" + mBinding.txtCount.text + " " +
                    mProduct?.name
        } else {
            ""
        }
    }

    private fun getAddToCartString(): String {
        // Besides returning the label, this sets the list or cart icon as a side effect, on every
        // call.
        mBinding.txtAddBtn.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(if (mInStoreMode) R.drawable.ic_list_small_white_vd else R.drawable.ic_cart_small_white_vd), null, null, null)

        val quantityChange = mProduct?.let { it.getQuantityChange(true, mPreviousQuantity) } ?: 1.0
        if (mOverrideMaxText && quantityChange == 0.0 && mProduct?.orderByWeight == true) {
            return "MAX ADDED"
        }

        return context.getString(if (mInStoreMode) R.string.btn_add_to_list else R.string.btn_add)
    }

    fun setListener(listener: AddButtonListener?) {
        this.mListener = listener
    }

    companion object {
        private const val TAG = "ERetailAddButton"
    }
}

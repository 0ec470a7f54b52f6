/*
 * Shows a price split into dollar and cent texts, built from a cent amount and an optional
 * ProductModule. Around the price it can show a multi-buy prefix, an about label for approximate
 * prices, and a struck-through original price for promotions. Three XML flags, read once in init,
 * set the text size, pick which row holds the secondary price, and decide whether multi-buy prices
 * show. setMoney does all the layout work. setAdjustedMoney and setBaseMoney only choose the
 * amount and then call it, and each call ends by rebuilding the root's content description from
 * the texts and visibilities just set.
 */
package com.dralenix.android.app.eretail.ui.util

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.TenantFeaturesImpl
import com.dralenix.android.app.eretail.databinding.ViewMoneyContainerBinding
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.utils.getAttributeColor
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.floor
import kotlin.math.roundToInt

class ERetailMoneyView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {
    private val mRootView: ViewMoneyContainerBinding
    /**
     * When true, a promotion's original price goes in bottomPrice, multiplied by quantity, instead
     * of topPrice, and an approximate label is aligned to the end.
     */
    private var mBottom = false
    /**
     * When false, setMoney applies the larger text dimensions to every price text.
     */
    private var mIsSmall = true
    /**
     * Must be true for a multi-buy price to replace the passed amount.
     */
    private var mShowSpecialTPR = false

    init {
        mRootView = ViewMoneyContainerBinding.inflate(LayoutInflater.from(context), this, true)

        val styles = context.obtainStyledAttributes(
            attrs,
            R.styleable.ERetailMoneyView, 0, 0
        )
        mBottom = styles.getBoolean(R.styleable.ERetailMoneyView_bottom, false)
        mIsSmall = styles.getBoolean(R.styleable.ERetailMoneyView_small, true)
        mShowSpecialTPR = styles.getBoolean(R.styleable.ERetailMoneyView_showSpecialTPR, false)

        styles.recycle()
    }

    fun setMoney(
        amount: Double,
        item: ProductModule?,
        addedInPicking: Boolean = false,
        adjusted: Boolean = false,
    ) {
        // amount is in cents; e.g. 1299.4 rounds to 1299, later shown as 12 and .99.
        var cents = amount.roundToInt()

        // True only for a non-null item whose multi-buy quantity is set and is neither 0 nor 1,
        // with mShowSpecialTPR on; a null quantity fails the first check.
        val showPreAmount = item != null && (item.multipleProductOrderPriceQuantity ?: 1) != 1
                && (item.multipleProductOrderPriceQuantity ?: 0) != 0
                && mShowSpecialTPR

        // if an item has a special multiple TPR show that price instead
        if (item != null && showPreAmount) {
            // Falls back to 1 cent when the multi-buy price is missing.
            cents = item.multipleProductOrderPrice ?: 1
        }

        // e.g. 1299 / 100.0 = 12.99, floored to 12.
        val dollars = floor(cents / 100.0).toInt()
        mRootView.txtDollarAmount.text = dollars.toString()

        // e.g. 1299 % 100 = 99; the format below pads to two digits, so 5 shows as .05.
        val centAmount = cents % 100
        if (!mIsSmall) {
            mRootView.txtDollarSign.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_med_1))
            mRootView.topPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_med_1))
            mRootView.bottomPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_med_1))
            mRootView.txtCentAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_xl_0))
            mRootView.txtDollarAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_xl_0))
            mRootView.txtPreCurserUnits.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_med_1))
            mRootView.txtPreCurserAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_xl_0))
            mRootView.txtPreCurserAmount2.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_xl_0))
            mRootView.txtEa.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_med_1))
        }

        mRootView.txtCentAmount.text = ".${String.format("%02d", centAmount)}"

        mRootView.txtPreCurserAmount.visibility = if (showPreAmount) VISIBLE else GONE
        mRootView.txtPreCurserAmount2.visibility = if (showPreAmount) VISIBLE else GONE
        mRootView.txtPreCurserUnits.visibility = if (showPreAmount && item?.orderByWeight == true) {
            VISIBLE
        } else {
            GONE
        }
        // Set even while the prefix is hidden, so it is ready when a later call shows it.
        mRootView.txtPreCurserAmount.text = item?.multipleProductOrderPriceQuantity.toString()
        mRootView.txtPreCurserUnits.text = if (item != null && item.orderByWeight) item.orderByUOM else ""

        // From here cents holds the promotion's original price, not the displayed one; the dollar
        // and cent texts are already set, so this value only feeds the struck-through price.
        val hasPromotion = item?.promotion !== null
        if (item?.promotion !== null) {
            cents = item.promotion?.originalOrderPrice ?: cents
        }
        val isApproximate = TenantFeaturesImpl.SHOW_ABOUT_ON_APPROXIMATE_PRICE && item != null && item.approximatePrice()
        // Hidden unless showApproximatePriceEa is true, or the price is approximate and this is
        // not an adjusted total.
        mRootView.txtEa.visibility =
            if ((adjusted || item?.approximatePrice() != true) &&
                item?.showApproximatePriceEa(addedInPicking) != true
            )
                GONE
            else
                VISIBLE

        // The gravity is changed on the existing params object in place.
        val params = mRootView.topPrice.layoutParams as LayoutParams

        params.gravity = if (mBottom && isApproximate) {
            Gravity.END
        } else {
            Gravity.START
        }

        // An approximate price takes precedence over a promotion: topPrice shows the about label
        // and no original price is shown.
        if (isApproximate) {
            mRootView.topPrice.setText(R.string.cart_about)
            mRootView.topPrice.visibility = VISIBLE
            // Replaces topPrice's flags with txtEa's, which this class never strikes through, so a
            // strikethrough left by an earlier promotion call does not carry over.
            mRootView.topPrice.paintFlags = mRootView.txtEa.paintFlags
            mRootView.bottomPrice.visibility = GONE
        } else if (hasPromotion) {
            if (mBottom) {
                mRootView.topPrice.visibility = GONE
                mRootView.bottomPrice.visibility = VISIBLE

                val format = NumberFormat.getCurrencyInstance(Locale.US)
                // e.g. quantity 2 and an original price of 399 cents gives 7.98, formatted as
                // $7.98; a null quantity counts as 1.
                val price = if (item?.promotion !== null) {
                    val qty = item.getQuantity(addedInPicking) ?: 1.0
                    qty * cents.toDouble() / 100.0
                } else {
                    cents.toDouble() / 100.0
                }
                mRootView.bottomPrice.text = format.format(price)
                mRootView.bottomPrice.paintFlags = mRootView.bottomPrice.paintFlags or
                        Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                mRootView.bottomPrice.visibility = GONE
                mRootView.topPrice.visibility = VISIBLE

                val format = NumberFormat.getCurrencyInstance(Locale.US)
                // Unlike the bottom row, this is the unit original price, not multiplied by
                // quantity.
                val price = cents.toDouble() / 100.0
                mRootView.topPrice.text = format.format(price)
                mRootView.topPrice.paintFlags = mRootView.topPrice.paintFlags or
                        Paint.STRIKE_THRU_TEXT_FLAG
            }
        } else {
            // INVISIBLE keeps the row's space while GONE drops it; only VISIBLE rows enter the
            // content description.
            mRootView.bottomPrice.visibility = if (mBottom) INVISIBLE else GONE
            mRootView.topPrice.visibility = if (mBottom) GONE else INVISIBLE
        }

        // The sale color is used for any promotion, including when the about label replaces the
        // original price.
        val color = context.getAttributeColor(
            if (item?.promotion != null) {
                R.attr.colorSale
            } else {
                android.R.attr.textColor
            }
        )

        mRootView.txtPreCurserUnits.setTextColor(color)
        mRootView.txtPreCurserAmount.setTextColor(color)
        mRootView.txtPreCurserAmount2.setTextColor(color)
        mRootView.txtDollarAmount.setTextColor(color)
        mRootView.txtCentAmount.setTextColor(color)
        mRootView.txtDollarSign.setTextColor(color)

        // Must run last, since it reads the texts and visibilities set above.
        updateContentDescription()
    }

    fun setAdjustedMoney(
        product: ProductModule?,
        strikethrough: Boolean = false,
        addedInPicking: Boolean = false,
    ) {
        // A null product or total shows 0.00.
        val money = product?.getActualTotal(addedInPicking) ?: 0.0

        // Passing adjusted = true keeps txtEa hidden for approximate items unless
        // showApproximatePriceEa returns true.
        setMoney(money, product, addedInPicking, true)

        // Applied after setMoney and explicitly cleared in the else branch, because the view keeps
        // paint flags between calls.
        if (strikethrough) {
            mRootView.txtCentAmount.paintFlags = mRootView.txtCentAmount.paintFlags or
                    Paint.STRIKE_THRU_TEXT_FLAG
            mRootView.txtDollarAmount.paintFlags = mRootView.txtDollarAmount.paintFlags or
                    Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            mRootView.txtCentAmount.paintFlags = mRootView.txtCentAmount.paintFlags and
                    Paint.STRIKE_THRU_TEXT_FLAG.inv()
            mRootView.txtDollarAmount.paintFlags = mRootView.txtDollarAmount.paintFlags and
                    Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
    }

    fun setBaseMoney(product: ProductModule?) {
        // Multiplying by 1.0 turns the per-item total into the Double that setMoney takes; null
        // becomes 0.
        setMoney((product?.getTotalOrderPricePerItem() ?: 0) * 1.0, product)
    }

    private fun updateContentDescription() {
        mRootView.root.contentDescription = contentDescriptionStr
    }

    /**
     * Reads "$" + dollars + cents, e.g. "$12.99". The money_original_price text is appended with
     * bottomPrice or topPrice when visible. INVISIBLE rows are left out.
     */
    val contentDescriptionStr: String
        get() {
            val binding = mRootView

            // In the approximate case topPrice holds the about label, which is still appended
            // through the original-price format.
            val visible = binding.bottomPrice.visibility == VISIBLE
            var s: String = "$" + binding.txtDollarAmount.text + binding.txtCentAmount.text
            if (visible) {
                val format = context.getString(R.string.money_original_price)
                s += java.lang.String.format(format, binding.bottomPrice.text)
            }
            if (binding.topPrice.visibility == VISIBLE) {
                val format = context.getString(R.string.money_original_price)
                s += java.lang.String.format(format, binding.topPrice.text)
            }
            return s
        }
}

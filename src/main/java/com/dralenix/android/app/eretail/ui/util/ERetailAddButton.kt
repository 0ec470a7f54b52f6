/*
 * A button for adding a product to a cart or list, built in two ways: a View widget and Compose
 * functions. The widget stores the product and flags given to setProduct. It then shows either a
 * single add label or a minus, count and plus layout. Taps go through updateCount, which sends a
 * numeric code and a quantity change to the AddButtonListener. It redraws the count itself only
 * when a previous quantity was given. The Compose AddToCartButton shows a stepper for positive,
 * non-configurable quantities and otherwise a GradientProductButton; AddToListButton chooses
 * between an "added" box and the same gradient button.
 */
package com.dralenix.android.app.eretail.ui.util

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.RelativeLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.BtnEretailAddBinding
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.colorAccentGray3
import com.dralenix.android.app.eretail.presentation.primaryBorderColor
import com.dralenix.android.app.eretail.presentation.semiBoldText
import com.dralenix.android.app.eretail.presentation.shared.helper.gradientButtonBackground
import com.dralenix.android.app.eretail.presentation.shared.helper.product
import com.dralenix.android.app.eretail.presentation.shared.helper.product2
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule
import com.dralenix.android.app.eretail.utils.callbacks.AddButtonListener
import com.dralenix.android.app.eretail.utils.getAttributeColor
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The constructor needs an AttributeSet, so the widget is meant to be inflated from XML, where the
 * first styleable attribute picks the small or large form.
 */
class ERetailAddButton(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    private val mBinding: BtnEretailAddBinding

    /**
     * The product's quantity is read here and also written back by setCount, so the product always
     * holds the quantity on screen; it stays null until setProduct.
     */
    private var mProduct: ProductModule? = null
    /**
     * In-store mode swaps the add label to the list string and the cart icon to the list icon.
     */
    private var mInStoreMode = false
    private var mIsSmall = true
    /**
     * When true, every tap reports code 104 with 1.0, whichever button was pressed, and the count
     * text uses the pending-cart string.
     */
    private var mDisabledForOrder = false
    /**
     * Only setProduct sets this, for a weight product that can take no more; setCount then keeps
     * the add label showing, and getAddToCartString returns "MAX ADDED".
     */
    private var mOverrideMaxText = false
    /**
     * Passed to getQuantityChange; when non-null, updateCount also redraws the count at once
     * instead of waiting for the caller to call setProduct again.
     */
    private var mPreviousQuantity: Double? = null
    private var mListener: AddButtonListener? = null

    init {
        mBinding = BtnEretailAddBinding.inflate(LayoutInflater.from(context), this, true)
        mIsSmall = true

        val tr: TypedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.ERetailAddButton, 0, 0
        )
        // Only the exact string "small" selects the small form; any other value, or no attribute
        // at all, gives the large form.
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
            // Turns 48dp into pixels for the current screen density, e.g. a density of 2.0 gives
            // 96 px.
            val pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48.0f, context.resources.displayMetrics)
            minimumHeight = pixels.toInt()
        }

        // The filled background is the starting style; setOutline switches to the outline style
        // while the stepper is showing.
        mBinding.containerAddBtn.setBackgroundResource(R.drawable.btn_primary_selector)
        // Taps are wired before any product is set: with no product, a tap counts as adding 1.0
        // from 0.0 and reports code 100.
        setListeners()
    }

    fun getProduct(): ProductModule? {
        return mProduct
    }

    /**
     * Called on each bind, and it resets mOverrideMaxText every time. It only ever calls
     * hardEnable(false), so a button disabled here stays disabled until the caller calls
     * hardEnable(true).
     */
    fun setProduct(product: ProductModule, inStoreMode: Boolean, disabledForOrder: Boolean = false, previousQuantity: Double? = null, forceDisabled: Boolean = false) {
        this.mProduct = product
        this.mInStoreMode = inStoreMode
        this.mDisabledForOrder = disabledForOrder
        this.mPreviousQuantity = previousQuantity
        // Only an explicit false counts as unavailable; a null availability leaves the button
        // enabled.
        var shouldDisable = (this.mProduct?.isAvailableForLocation == false) || disabledForOrder || forceDisabled

        // Asks how much one add would change the quantity; with no product this defaults to 1.0,
        // which keeps the override below off.
        val quantityBefore = this.mProduct?.let { it.getQuantityChange(true, this.mPreviousQuantity) } ?: 1.0
        mOverrideMaxText = false
        // All four conditions must hold, e.g. a weight product with previousQuantity 2.0, current
        // quantity 0.0 and an add step of 0.0 gets the max text and is disabled.
        if (quantityBefore == 0.0 && this.mProduct?.orderByWeight == true && this.mPreviousQuantity != null && 0.0 == this.mProduct?.getQuantity()) {
            // nothing more can be added by weight and the current quantity is zero:
            // show the max text and disable the button
            mOverrideMaxText = true
            shouldDisable = true
        }

        // The label is built after mOverrideMaxText is decided, because getAddToCartString reads
        // that flag.
        mBinding.txtAddBtn.text = getAddToCartString()
        if (shouldDisable) {
            hardEnable(false)
        }

        // This branch handles a configurable product whose configurations are incomplete.
        if (this.mProduct?.isConfigurable() == true && this.mProduct?.hasCompleteConfigurations() != true) {
            // Large configurable products sold by weight fall back to the normal count display.
            if (!mIsSmall && (this.mProduct == null || this.mProduct?.orderByWeight == true)) {
                setCount(product.getQuantity() ?: 0.0, false)
            } else {
                // Small buttons show only the count text, which setText(null) fills with the
                // customize string; large ones are disabled and show the add label.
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
            // A null quantity counts as 0.0, which shows the add label rather than the stepper.
            setCount(product.getQuantity() ?: 0.0, false)
        }

        // This runs last because the descriptions are built from the txtCount text set above.
        setContentDescriptions()
    }

    private fun setCount(count: Double = 0.0, forceFocus: Boolean = true) {
        // The old quantity is read before the write so that the focus step below can tell whether
        // the count went from zero to positive or from positive to zero.
        val oldQuantity = this.mProduct?.getQuantity()
        mProduct?.setQuantity(count)

        // Rounding goes through the decimal string to avoid binary noise; e.g. 0.1+0.2 stored as
        // 0.30000000000000004 is shown as 0.3, and HALF_EVEN turns 2.345 into 2.34.
        setText(BigDecimal(count.toString()).setScale(2, RoundingMode.HALF_EVEN).toDouble())

        // The stepper shows only for a positive count that is not overridden; otherwise only the
        // add label is visible.
        val show = count > 0 && !mOverrideMaxText

        mBinding.txtAddBtn.visibility = if (show) View.GONE else View.VISIBLE
        mBinding.btnPlus.visibility = if (show) View.VISIBLE else View.GONE
        mBinding.plus.visibility = if (show) View.VISIBLE else View.GONE
        mBinding.btnMinus.visibility = if (show) View.VISIBLE else View.GONE
        mBinding.minus.visibility = if (show) View.VISIBLE else View.GONE
        mBinding.txtCount.visibility = if (show) View.VISIBLE else View.GONE

        setOutline(show)

        if (forceFocus) {
            // Click listeners are removed while focus moves to the view that now stands for the
            // control, and they are restored straight after.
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

    /**
     * The container and plus both add, while minus removes; clearListeners undoes exactly these
     * three.
     */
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
        // A small configurable button hides its add label but keeps it in the layout.
        if (mIsSmall && mProduct != null && mProduct?.isConfigurable() == true) {
            mBinding.txtAddBtn.visibility = View.INVISIBLE
        }
        // This reattaches the add action on the container on every text update.
        mBinding.containerAddBtn.setOnClickListener {
            updateCount(true)
        }
        // toInt truncates, e.g. 2.7 becomes 2. Zero or null is formatted as 1 in the count string.
        val intVal = num?.toInt() ?: 0
        mBinding.txtCount.text = if (mProduct?.isConfigurable() == true && mIsSmall) {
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
     * Public so callers can re-enable the three click targets; it does not change which views are
     * visible.
     */
    fun hardEnable(enable: Boolean) {
        mBinding.containerAddBtn.isEnabled = enable
        mBinding.btnPlus.isEnabled = enable
        mBinding.btnMinus.isEnabled = enable
    }

    /**
     * The outline background pairs with onBackground text, and the filled background pairs with
     * onPrimary text, so that the count stays readable on each.
     */
    private fun setOutline(isOutLine: Boolean) {
        mBinding.txtCount.setTextColor(
                context.getAttributeColor(if (isOutLine) R.attr.colorOnBackground else R.attr.colorOnPrimary))
        mBinding.containerAddBtn.setBackgroundResource(if (isOutLine) R.drawable.btn_primary_outline_selector else R.drawable.btn_primary_selector)
    }

    /**
     * The checks run in order: pending-order first, then configurable, then quantity, so a
     * pending-order tap never reaches the configurable or quantity logic.
     */
    private fun updateCount(add: Boolean) {
        if (mDisabledForOrder) {
            mListener?.onAddAction(104, 1.0)
            return
        }
        // If the product is a configurable, hand it to the listener when small.
        if (mProduct?.isConfigurable() == true) {
            // A small configurable button reports code 1 with 0.0 and leaves the count alone.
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
                hardEnable(false)
                return
            }
        }

        // With no product, the step is 1.0 and the starting quantity is 0.0.
        val quantityChange = mProduct?.let { it.getQuantityChange(add, mPreviousQuantity) } ?: 1.0
        val quantityBefore = mProduct?.getQuantity() ?: 0.0
        if (add) {
            // A weight product with no room left reports code 103 with 0.0 and stops without
            // changing the count.
            if (quantityChange == 0.0 && mProduct?.orderByWeight == true) {
                mListener?.onAddAction(
                        103,
                        0.0
                )
                return
            }
            // The count is redrawn locally only with a previous quantity, e.g. 2.0 plus a step of
            // 0.5 gives setCount(2.5); otherwise the caller must rebind.
            if (mPreviousQuantity != null) {
                setCount(quantityBefore + quantityChange, false)
            }
            // Code 100 is sent for the first add from zero, and code 101 for any later add.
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
        // The early returns above skip this refresh.
        setContentDescriptions()
    }

    private fun setContentDescriptions() {
        // Both step buttons use the current count text, so this must run after setText has updated
        // it.
        mBinding.btnMinus.contentDescription = mBinding.txtCount.text.toString() + " " +
                context.getString(R.string.content_description_remove_item) + " " +
                mProduct?.name

        mBinding.btnPlus.contentDescription = mBinding.txtCount.text.toString() + " " +
                context.getString(R.string.content_description_add_item) + " " +
                mProduct?.name

        mBinding.txtAddBtn.contentDescription = getAddToCartString() + " " +
                mProduct?.name

        // The count text is announced only when it shows the customize string, i.e. on a small
        // configurable button at zero; otherwise it is hidden from accessibility, because the step
        // buttons already say the count.
        val includeTxtCountForAccessibility = (mIsSmall && mProduct?.isConfigurable() == true &&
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
        // As a side effect, every call also resets the label's leading icon, including calls made
        // from setContentDescriptions.
        mBinding.txtAddBtn.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(if (mInStoreMode) R.drawable.ic_list_small_white_vd else R.drawable.ic_cart_small_white_vd), null, null, null)

        val quantityChange = mProduct?.let { it.getQuantityChange(true, mPreviousQuantity) } ?: 1.0
        // The max text is returned only while the override holds, the product is sold by weight
        // and one add would still change nothing.
        if (mOverrideMaxText && quantityChange == 0.0 && mProduct?.orderByWeight == true) {
            return "MAX ADDED"
        }

        return context.getString(if (mInStoreMode) R.string.btn_add_to_list else R.string.btn_add)
    }

    /**
     * A null listener is allowed; taps still redraw the count when a previous quantity is set, but
     * nothing is reported.
     */
    fun setListener(listener: AddButtonListener?) {
        this.mListener = listener
    }

    companion object {
        private const val TAG = "ERetailAddButton"
    }
}

// Products for the previews below besides product and product2: the two merged one way and the
// other.
private val product3 = ProductModule(product2, product)
private val product4 = ProductModule(product, product2)

/**
 * Preview of cart and in-store variants across the sample products.
 */
@Preview
@Composable
fun AddProductObject() = ERetailTheme {

    Column {

        AddToCartButton(MutableStateProductModule(product4), inStoreMode = true, onProductAdd = {}, onCustomProductClicked = {})
        AddToCartButton(MutableStateProductModule(product4), inStoreMode = false, onProductAdd = {}, onCustomProductClicked = {})
        AddToCartButton(MutableStateProductModule(product), inStoreMode = false, onProductAdd = {}, onCustomProductClicked = {})
        AddToCartButton(MutableStateProductModule(product2), inStoreMode = false, onProductAdd = {}, onCustomProductClicked = {})
        AddToCartButton(MutableStateProductModule(product3),true, onProductAdd = {}, onCustomProductClicked = {})
        AddToCartButton(MutableStateProductModule(product2), onProductAdd = {}, inStoreMode = true, onCustomProductClicked = {})
    }

}

/**
 * Preview of the list button in its added state and in its not-added state.
 */
@Preview
@Composable
fun AddProductObject2() = ERetailTheme {
    Column {
        AddToListButton(product4, isAdded = true) {}
        AddToListButton(product4, isAdded = false) {

        }
        AddToListButton(product4, isAdded = false) {

        }

    }
}

/**
 * isAdded comes from the caller. The added state is a static outlined box with no click, while the
 * other state delegates to GradientProductButton, which can block adds for unavailable or
 * max-weight products.
 */
@Composable
fun AddToListButton(product: ProductModule, isAdded: Boolean, addToList: () -> Unit) {
    if (isAdded) {
        Box(
            Modifier
                .fillMaxWidth()
                .requiredHeight(40.dp)
                .background(MaterialTheme.colors.background)
                .border(1.dp, MaterialTheme.colors.onBackground),
            contentAlignment = Alignment.TopStart
        ) {

            Row(
                modifier = Modifier.align(Alignment.Center),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_list_vd),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .size(20.dp),
                    colorFilter = ColorFilter.tint(MaterialTheme.colors.primary)
                )
                Text(
                    text = stringResource(R.string.list_product_added),
                    modifier = Modifier
                        .align(alignment = Alignment.CenterVertically)
                        .padding(horizontal = 5.dp),
                    style = semiBoldText(13.sp, MaterialTheme.colors.onBackground),
                    textAlign = TextAlign.Center
                )
            }
        }

    } else {
        GradientProductButton(product = product,stringResource(R.string.btn_add_to_list),R.drawable.ic_list_vd,onClick = { addToList() })
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun GradientProductButton(product: ProductModule,text: String, icon: Int?,disable: Boolean = false, onClick: () -> Unit) {
    // Only an explicit false availability disables the button; a null availability leaves it
    // enabled.
    val buttonEnabled = product.isAvailableForLocation != false && !product.isAtMaxWeightInCurrentOrder
        && disable.not()
    Row(
        modifier = Modifier
            .clickable {
                if (buttonEnabled)
                    onClick()
        }
            .fillMaxWidth()
            .requiredHeight(40.dp)
            .gradientButtonBackground(enabled = buttonEnabled)
            .border(1.dp, primaryBorderColor(MaterialTheme.colors))
            .semantics(true) {
                contentDescription = "$text ${product.name}"
                testTag = text
                testTagsAsResourceId = true
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The icon is drawn only for non-configurable products that have a non-null icon.
        if (!product.isConfigurable())
            if (icon != null){
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .size(20.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colors.onPrimary)
            )
        }

        Text(
            text = text,
            modifier = Modifier
                .padding(horizontal = 5.dp),
            style = semiBoldText(13.sp, MaterialTheme.colors.onPrimary),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AddToCartButton(
    product: MutableStateProductModule,
    inStoreMode: Boolean,
    forPreviousOrder: Boolean = false,
    isConflicted: Boolean = false,
    onProductAdd: (Boolean) -> Unit,
    onCustomProductClicked : () -> Unit,
) {
    val context = LocalContext.current
    // tempQuantity only matters in previous-order mode; otherwise the state quantity decides.
    val tempQuantity = product.baseProduct.tempQuantity
    // Kotlin groups this as ((previous and temp>0) or (not previous and quantity>0)) and not
    // configurable, e.g. previous-order mode with a null tempQuantity counts as 0.0 and shows the
    // gradient button.
    if ((forPreviousOrder && (tempQuantity ?: 0.0) > 0.0 || (!forPreviousOrder && product.quantity.value.toDouble() > 0.0)) && !product.baseProduct.isConfigurable()) {
    // A conflicted item is drawn in grey and gets no click handlers.
    val Linked = !isConflicted
    Box(
        Modifier
            .fillMaxWidth()
            .requiredHeight(40.dp)
            .background(MaterialTheme.colors.background)
            .border(width = 1.dp, color = if (Linked) MaterialTheme.colors.onBackground else  colorAccentGray3(MaterialTheme.colors) ),
        contentAlignment = Alignment.TopStart
    ) {
        var clickableHeight = remember { 40.dp }
        Row(
            modifier = Modifier.align(Alignment.Center).onSizeChanged { clickableHeight = it.width.toFloat().dp },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The minus icon, the text and the plus icon split the row width 1:3:1.
            Image(painter = painterResource(id = R.drawable.ic_minus_primary_vd),
                contentDescription = "", modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                alignment = Alignment.Center,
                colorFilter = ColorFilter.tint(if (Linked) MaterialTheme.colors.onBackground else  colorAccentGray3(MaterialTheme.colors) ))

            // Weight products show the quantity to two decimals with its unit; count products show
            // a truncated integer inside the added or pending string.
            val quantityText = if (product.baseProduct.orderByWeight) {
                "${
                    BigDecimal("${product.quantity.value.toDouble()}").setScale(2, RoundingMode.HALF_EVEN)
                        .toDouble()
                } ${product.baseProduct.orderByUOM}"
            } else {
                if (forPreviousOrder) {
                    stringResource(id = R.string.product_btn_count_pending_cart, product.quantity.value.toInt())
                } else {
                    stringResource(
                        id = R.string.product_btn_count_added_cart,
                        product.quantity.value.toInt()
                    )
                }
            }

            Text(
                text = quantityText,
                modifier = Modifier
                    .align(alignment = Alignment.CenterVertically)
                    .weight(3f)
                    .padding(horizontal = 5.dp),
                style = semiBoldText(13.sp, if (Linked) MaterialTheme.colors.onBackground else colorAccentGray3(MaterialTheme.colors)),
                textAlign = TextAlign.Center
            )
            Image(painter = painterResource(id = R.drawable.ic_plus_primary_vd),
                contentDescription = "", modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                alignment = Alignment.Center,
                colorFilter = ColorFilter.tint(if (Linked) MaterialTheme.colors.onBackground else  colorAccentGray3(MaterialTheme.colors) ))
        }
        // This second row overlays the visible one inside the Box and splits it into two equal
        // invisible halves: the left half removes and the right half adds, and they carry the
        // accessibility labels that the icons leave empty.
        Row(
            Modifier
                .fillMaxWidth()
                .height(clickableHeight),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Spacer(Modifier
                .weight(1f)
                .fillMaxSize()
                .semantics {
                    val label = context.getString(R.string.content_description_remove_item)
                    // The description uses the quantityText state, not the quantityText string
                    // computed above.
                    contentDescription =
                        "${product.quantityText.value} $label ${product.baseProduct.name}"
                    testTag = label
                    testTagsAsResourceId = true
                }
                .run {
                    // When the item is not linked, run returns the modifier unchanged, so that
                    // half gets no click.
                    if (Linked)
                        clickable { onProductAdd(false) } else this
                })

            Spacer(Modifier
                .weight(1f)
                .fillMaxSize()
                .semantics {
                    val label = context.getString(R.string.content_description_add_item)
                    contentDescription =
                        "${product.quantityText.value} $label ${product.baseProduct.name}"
                    testTag = label
                    testTagsAsResourceId = true
                }
                .run {
                    if (Linked)
                        clickable { onProductAdd(true) } else this
                })

        }
    }
} else {
        // Labels are chosen in priority order, so a configurable product always shows customize
        // and in-store mode never shows the max-added label.
        val label = stringResource(id = when {
            product.baseProduct.isConfigurable() ->  R.string.product_btn_customize
            inStoreMode -> R.string.btn_add_to_list
            product.baseProduct.isAtMaxWeightInCurrentOrder -> R.string.product_btn_max_added
            else -> R.string.product_btn_add_to_cart_default
        })
        // Only previous-order items that are conflicted or configurable are disabled here.
        val disable = forPreviousOrder && (isConflicted || product.baseProduct.isConfigurable())
        GradientProductButton(
            product = product.baseProduct,
            text = label,
            icon = if (inStoreMode) R.drawable.ic_list_small_white_vd else R.drawable.ic_tab_cart_vd,
            disable = disable
        ) {
            // Configurable products go to onCustomProductClicked; all others add one unit via
            // onProductAdd(true).
            if (product.baseProduct.isAvailableForLocation != false) {
                if (product.baseProduct.isConfigurable())
                    onCustomProductClicked()
                else
                    onProductAdd(true)
            }
        }
    }
}

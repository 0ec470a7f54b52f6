/*
 * Renders a single cart line in Compose and, for the in-store flow, a picking checklist row.
 * QuantityCartProduct decides whether the row is shown and binds the product key into the action
 * callback. CartRowItem lays out an optional checkbox, the image, the price, name and package
 * text, the notes, substitution and conflict rows, any configuration choices, and a quantity
 * picker overlaid at the top end. Every tap leaves as a ProductAction through onProductAction; the
 * code here only reads the MutableStateProductModule state and never writes it. Two local dp
 * states are grown from layout measurements so the picker and the info column do not overlap.
 */
package com.dralenix.android.app.eretail.presentation.cart

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Alignment.Companion.End
import androidx.compose.ui.Alignment.Companion.TopEnd
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Color.Companion.Black
import androidx.compose.ui.graphics.Color.Companion.White
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.TenantFeaturesImpl
import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlot
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.colorAccentGray1
import com.dralenix.android.app.eretail.presentation.colorAccentGray3
import com.dralenix.android.app.eretail.presentation.shared.PlaceholderImage
import com.dralenix.android.app.eretail.presentation.shared.grid.ProductAction
import com.dralenix.android.app.eretail.presentation.shared.helper.MoneyView
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule
import com.dralenix.android.app.eretail.presentation.warn

@Composable
fun QuantityCartProduct(
    product: MutableStateProductModule,
    isInStore: Boolean,
    onProductAction: (String, ProductAction) -> Unit,
    slot: FulfillmentSlot?,
    fulfillmentOverrideMethod: String,
    isExistingOrder: Boolean = false
) {
    // The row shows only while the product is flagged visible and its quantity is above zero, so a
    // quantity of 0 collapses the row through shrinkVertically even when isVisible is still true.
    val productVisible =
        product.isVisible.value && product.quantity.value.toDouble() > 0
    AnimatedVisibility(
        visible = productVisible,
        enter = expandVertically(),
        exit = shrinkVertically()
    ) {
        // The lambda turns the row's single-argument actions into (key, action) pairs, so the
        // caller can tell which cart line fired; fulfillmentOverrideMethod arrives here as
        // overrideMethod.
        CartRowItem(
            isInStore,
            product,
            { productAction -> onProductAction(product.key, productAction) },
            slot,
            fulfillmentOverrideMethod,
            isExistingOrder
        )
    }
}

@Composable
internal fun CartRowItem(
    isInStore: Boolean,
    product: MutableStateProductModule,
    onProductAction: (ProductAction) -> Unit,
    slot: FulfillmentSlot? = null,
    overrideMethod: String = "instore",
    isExistingOrder: Boolean = false
) {
    // Top padding of the quantity picker, starting at 35dp; it only ever grows, from the info
    // column's measured height.
    val productNameSpace = remember { mutableStateOf(35.dp) }
    // End padding of the info column, starting at 40dp; it only grows, from the measured width of
    // a weight item's quantity box, so text wraps before it reaches the picker.
    val quantitySpace = remember { mutableStateOf(40.dp) }
    val density = LocalDensity.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onProductAction(ProductAction.OPEN_PRODUCT_DETAILS) }
            .padding(8.dp)
            .alpha(if (product.isChecked.value && isInStore) 0.5f else 1.0f)
    ) {
        Column(
            modifier = Modifier.padding(8.dp)
        ) {
            Row(
                verticalAlignment = Alignment.Top,
                modifier = Modifier.fillMaxWidth()
            ) {
                if (isInStore) {
                    // The checked state is read from product.isChecked, and the change callback
                    // only sends an action, so the box flips only after the handler updates that
                    // state.
                    Checkbox(
                        checked = product.isChecked.value,
                        onCheckedChange = {
                            onProductAction(ProductAction.TOGGLE_IN_STORE_CHECKBOX)
                        },
                        modifier = Modifier
                            .align(CenterVertically)
                            .padding(end = 8.dp),
                        colors = CheckboxDefaults.colors(
                            checkedColor = MaterialTheme.colors.onBackground,
                            uncheckedColor = MaterialTheme.colors.onBackground,
                            checkmarkColor = MaterialTheme.colors.background,
                            disabledColor = MaterialTheme.colors.onPrimary,
                            disabledIndeterminateColor = MaterialTheme.colors.onPrimary
                        )
                    )
                }
                val imageSize = 100.dp
                PlaceholderImage(
                    Modifier
                        .size(imageSize)
                        .align(CenterVertically)
                        .padding(end = 8.dp),
                    product.imageUrl,
                    size = imageSize
                )
                // The info column is vertically centred next to the image, and its end padding
                // follows quantitySpace, so a wider quantity box pushes the price and name text
                // inward.
                Column(
                    modifier = Modifier
                        .align(CenterVertically)
                        .padding(end = quantitySpace.value)
                        .onGloballyPositioned {
                            // Half of the info column height is used as top offset of the quantity picker
                            val height = with(density) { (it.size.height / 2).toDp() }
                            // The value only increases: a 120dp tall column gives 60dp, which
                            // beats the initial 35dp and moves the picker down to 60dp; a later
                            // shorter layout leaves it at 60dp.
                            if (height > productNameSpace.value) {
                                productNameSpace.value = height
                            }
                        }
                ) {
                    MoneyView(product)
                    ProductNameText(
                        product.baseProduct.name,
                        product.isChecked.value && isInStore
                    )

                    // Package size text and package value are joined with a single space before
                    // the visibility test below.
                    val packageWeight = product.baseProduct.getPackageSizeText() + " " +
                            product.baseProduct.getPackageValue()
                    // The package line is skipped when the joined text is exactly " ()", and also
                    // when availability is false or null, because only an explicit true passes the
                    // check.
                    if (packageWeight != " ()" &&
                        product.baseProduct.isAvailableForLocation == true
                    ) {
                        Text(
                            text = packageWeight,
                            style = productWeightCart(MaterialTheme.typography)
                        )
                    }
                }
            }
            // Indents the action rows so they start under the info column; in-store rows use the
            // larger indent because the checkbox sits in front of the image.
            Column(
                modifier = Modifier
                    .padding(start = if (isInStore) 154.dp else 100.dp)
            ) {
                // isConflicted returns an Int, and any non-zero result against the slot and
                // override method counts as a conflict for the substitution and warning rows
                // below.
                val hasConflict =
                    product.baseProduct.isConflicted(slot, overrideMethod) != 0
                val note = product.note.value
                // In store the notes row always shows, while out of store it depends on the tenant
                // flag; a null or blank note falls back to the add-note prompt, with the icon in
                // onBackground and the text in onSurface.
                if (isInStore || TenantFeaturesImpl.SUPPORTED_FEATURE_ITEM_LEVEL_NOTES) FunctionalTextRow(
                    R.drawable.ic_notes_off_vd,
                    if (note.isNullOrBlank())
                        stringResource(R.string.cart_item_add_note) else note,
                    MaterialTheme.colors.onBackground,
                    MaterialTheme.colors.onSurface,
                    product.baseProduct.name
                ) { onProductAction(ProductAction.OPEN_NOTES) }
                // The substitution toggle is hidden in store and for conflicted items; when
                // substitution is allowed both the icon and the text use the primary colour, and
                // otherwise onSurface.
                if (TenantFeaturesImpl.SUPPORTED_FEATURE_ITEM_LEVEL_SUBSTITUTIONS && !isInStore && !hasConflict) {
                    val substitutionAllowed = product.isSubstitutionAllowed.value
                    FunctionalTextRow(
                        R.drawable.ic_substitutions_off_vd,
                        stringResource(
                            if (substitutionAllowed)
                                R.string.cart_substitutions_allowed
                            else R.string.cart_substitutions_not_allowed
                        ),
                        if (substitutionAllowed) MaterialTheme.colors.primary
                        else MaterialTheme.colors.onSurface,
                        name = product.baseProduct.name
                    ) { onProductAction(ProductAction.TOGGLE_SUBSTITUTION) }
                }
                // && binds tighter than ||, so the warning shows in store only when availability
                // is explicitly false, where null does not count, and out of store only when the
                // item has a conflict.
                if (isInStore && product.baseProduct.isAvailableForLocation == false ||
                    !isInStore && hasConflict
                ) {
                    FunctionalTextRow(
                        R.drawable.ic_confict_cart_vd,
                        stringResource(R.string.cart_product_unavailable),
                        warn(MaterialTheme.colors),
                        name = product.baseProduct.name
                    ) {
                        // In store the warning row is still clickable, because a non-null lambda
                        // is passed, but the tap sends nothing.
                        if (!isInStore) onProductAction(ProductAction.HANDLE_CONFLICT)
                    }
                }
                // Choices with null or blank values are dropped, and the rest are formatted as
                // "name: value", for example Size with Large becomes "Size: Large"; a null choices
                // list stays null.
                val choices = product.baseProduct.configurationChoices
                    ?.filterNot { it.value.isNullOrBlank() }
                    ?.map {
                        "${it.name}: ${it.value}"
                    }

                // The grey rounded box appears only when at least one formatted choice survives
                // the filter.
                if (!choices.isNullOrEmpty()) {
                    Column(
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .background(
                                colorAccentGray1(MaterialTheme.colors),
                                RoundedCornerShape(8.dp)
                            )
                            .padding(start = 10.dp, end = 10.dp)
                    ) {
                        choices.forEach {
                            CustomOrderTextRow(it)
                        }
                    }
                }
            }
        }
        // The picker box is placed over the top-end corner of the outer Box rather than inside the
        // Row, and its vertical position comes from productNameSpace.
        Box(
            modifier = Modifier
                .align(TopEnd)
                .padding(top = productNameSpace.value)
        ) {
            QuantityPicker(
                product,
                product.isQuantityBoxOpen,
                setPaddingProductName = { it: LayoutCoordinates ->
                    // Weight items keep the info column clear of the wider quantity box
                    val quantityBoxWidth =
                        with(density) { it.size.width.toDp() } - 2.dp
                    if (quantitySpace.value < quantityBoxWidth &&
                        product.baseProduct.orderByWeight
                    ) {
                        // Only weight items widen the column padding: a 70dp box gives 68dp, which
                        // exceeds the initial 40dp, so the info column's end padding becomes 68dp;
                        // count items keep 40dp.
                        quantitySpace.value = quantityBoxWidth
                    }
                },
                onProductAction,
                isExistingOrder
            )
        }
    }
}

/**
 * Shows the product name with 4dp top padding and switches to the strike-through style when the
 * item is checked off in store.
 */
@Composable
fun ProductNameText(
    text: String,
    isChecked: Boolean
) {
    if (isChecked) {
        Text(
            text,
            modifier = Modifier.padding(top = 4.dp),
            style = productNameCartStrikeThrough(MaterialTheme.typography)
        )
    } else {
        Text(
            text,
            modifier = Modifier.padding(top = 4.dp),
            style = productNameCart(MaterialTheme.typography)
        )
    }
}

/**
 * Builds one icon-and-text action row; textColor defaults to the icon colour, and the text is cut
 * to a single ellipsized line.
 */
@Composable
fun FunctionalTextRow(
    @DrawableRes drawable: Int,
    text: String,
    color: Color,
    textColor: Color = color,
    name: String,
    click: (() -> Unit)? = null
) {
    Row(
        verticalAlignment = CenterVertically,
        modifier = Modifier
            .padding(top = 8.dp)
            .semantics(mergeDescendants = false) {
                // The row announces the action text followed by the product name, for example the
                // add-note prompt then the item name, so screen readers can tell which line it
                // belongs to; the icon's own description is empty.
                contentDescription = "$text $name"
            }
            .clickable(enabled = click != null) { click?.let { it() } }
    ) {
        Icon(
            painterResource(id = drawable),
            contentDescription = "",
            modifier = Modifier.size(22.dp),
            tint = color
        )
        Text(
            modifier = Modifier.padding(start = 10.dp),
            color = textColor,
            text = text,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = productActionsCart(MaterialTheme.typography)
        )
    }
}

/**
 * Draws one configuration choice as a bulleted line.
 */
@Composable
fun CustomOrderTextRow(
    info: String
) {
    val isLightTheme = MaterialTheme.colors.isLight
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp, bottom = 4.dp),
        verticalAlignment = CenterVertically
    ) {
        // The 6dp bullet dot is black under a light theme and white otherwise, so it keeps
        // contrast with the background.
        Canvas(
            modifier = Modifier
                .padding(end = 8.dp)
                .size(6.dp),
            onDraw = {
                drawCircle(color = if (isLightTheme) Black else White)
            }
        )
        Text(
            text = info,
            style = productWeightCart(MaterialTheme.typography)
        )
    }
}

/**
 * Stacks the quantity box above an expandable selector, both aligned to the end, and reports the
 * box's layout to setPaddingProductName so CartRowItem can adjust its padding.
 */
@Composable
private fun QuantityPicker(
    product: MutableStateProductModule,
    isQuantitySelectorOpen: MutableState<Boolean>,
    setPaddingProductName: (LayoutCoordinates) -> Unit,
    onProductAction: (ProductAction) -> Unit,
    isExistingOrder: Boolean
) {
    Column {
        val quantityText = product.quantityText.value
        // An open selector inverts the box: the fill becomes onBackground and the text becomes
        // background, and the closed state swaps them back.
        val backgroundColor =
            if (isQuantitySelectorOpen.value) {
                MaterialTheme.colors.onBackground
            } else {
                MaterialTheme.colors.background
            }
        Box(
            modifier = Modifier
                .padding(end = 8.dp)
                .clickable { onProductAction(ProductAction.OPEN_QUANTITY_SELECTOR) }
                .defaultMinSize(30.dp, 30.dp)
                .background(backgroundColor, RoundedCornerShape(4.dp))
                .border(1.dp, MaterialTheme.colors.onBackground, RoundedCornerShape(4.dp))
                .semantics(mergeDescendants = false) {
                    // The spoken label joins the current quantity text with the product name.
                    contentDescription = "$quantityText ${product.baseProduct.name}"
                }
                .align(End)
                .onGloballyPositioned(setPaddingProductName)
        ) {
            Text(
                quantityText,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(start = 8.dp, end = 8.dp),
                color =
                if (isQuantitySelectorOpen.value) {
                    MaterialTheme.colors.background
                } else {
                    MaterialTheme.colors.onBackground
                }
            )
        }
        Box(
            modifier = Modifier.align(End)
        ) {
            // The small "lb" pill appears only for weight-ordered items while the selector is
            // closed; it is nudged up 4dp so it overlaps the quantity box edge, and
            // RoundedCornerShape(100) is 100 percent, which gives round ends.
            if (product.baseProduct.orderByWeight && !isQuantitySelectorOpen.value) {
                Text(
                    text = AnnotatedString("lb"),
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .offset(y = (-4).dp)
                        .background(MaterialTheme.colors.primary, RoundedCornerShape(100))
                        .border(1.dp, MaterialTheme.colors.background, RoundedCornerShape(100))
                        .padding(2.dp)
                        .align(TopEnd),
                    color = MaterialTheme.colors.onPrimary,
                    fontSize = 10.sp
                )
            }
            QuantitySelector(
                isQuantitySelectorOpen,
                product,
                onProductAction,
                isExistingOrder
            )
        }
    }
}

/**
 * Shows the remove, decrement and increment controls while isQuantitySelectorOpen is true,
 * expanding and fading in and out; the alpha values only dim a control, and its click still sends
 * its action.
 */
@Composable
private fun QuantitySelector(
    isQuantitySelectorOpen: MutableState<Boolean>,
    product: MutableStateProductModule,
    onProductAction: (ProductAction) -> Unit,
    isExistingOrder: Boolean
) {
    AnimatedVisibility(
        visible = isQuantitySelectorOpen.value,
        enter = expandVertically()
            .plus(fadeIn()),
        exit = shrinkVertically()
            .plus(fadeOut())
    ) {
        Box {
            // The triangle is pulled up 10dp and inset 13dp from the end so it points from the
            // selector toward the quantity box above it.
            Image(
                painter = painterResource(id = R.drawable.ic_triangle_vd),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 13.dp)
                    .width(20.dp)
                    .height(20.dp)
                    .align(TopEnd)
                    .offset(y = (-10).dp)
            )
            // Only an explicit false marks the product unavailable, so a null availability leaves
            // both buttons at full strength.
            val productAvailable = product.baseProduct.isAvailableForLocation != false
            // True for an existing-order configurable product whose pending quantity change
            // differs from its current quantity; in that case the minus button is dimmed.
            val configurableAndChanged =
                isExistingOrder &&
                    product.baseProduct.isConfigurable() &&
                    product.baseProduct.getQuantityChange(false) !=
                    product.baseProduct.getQuantity()
            Row(
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .border(
                        BorderStroke(1.dp, MaterialTheme.colors.onBackground),
                        RoundedCornerShape(6.dp)
                    )
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_trash_vd),
                    contentDescription = stringResource(R.string.content_description_remove_item),
                    modifier = Modifier
                        .clickable { onProductAction(ProductAction.REMOVE_ALL) }
                        .background(
                            colorAccentGray3(MaterialTheme.colors),
                            RoundedCornerShape(topStart = 6.dp, bottomStart = 6.dp)
                        )
                        .padding(16.dp)
                        .size(16.dp),
                    colorFilter = ColorFilter.tint(MaterialTheme.colors.background)
                )
                Spacer(
                    modifier = Modifier
                        .background(MaterialTheme.colors.onPrimary)
                        .width(1.dp)
                        .height(47.dp)
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_minus_vd),
                    contentDescription = stringResource(
                        R.string.content_description_decrement_indicator
                    ),
                    modifier = Modifier
                        .clickable { onProductAction(ProductAction.DECREMENT) }
                        .background(
                            Brush.horizontalGradient(
                                listOf(
                                    MaterialTheme.colors.primary,
                                    MaterialTheme.colors.primary
                                )
                            ),
                            shape = RectangleShape,
                            alpha = if (productAvailable && !configurableAndChanged) 1.0f else 0.6f
                        )
                        .padding(16.dp)
                        .size(16.dp),
                    colorFilter = ColorFilter.tint(MaterialTheme.colors.onPrimary)
                )
                Spacer(
                    modifier = Modifier
                        .background(MaterialTheme.colors.onPrimary)
                        .width(1.dp)
                        .height(47.dp)
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_plus_vd),
                    contentDescription = stringResource(R.string.content_description_add_item),
                    modifier = Modifier
                        .clickable { onProductAction(ProductAction.INCREMENT) }
                        .background(
                            Brush.horizontalGradient(
                                listOf(
                                    MaterialTheme.colors.primary,
                                    MaterialTheme.colors.primary
                                )
                            ),
                            shape = RoundedCornerShape(topEnd = 6.dp, bottomEnd = 6.dp),
                            alpha = if (productAvailable &&
                                (!isExistingOrder || !product.baseProduct.isConfigurable())
                            ) {
                                1.0f
                            } else {
                                0.6f
                            }
                        )
                        .padding(16.dp)
                        .size(16.dp),
                    colorFilter = ColorFilter.tint(MaterialTheme.colors.onPrimary)
                )
            }
        }
    }
}

@Preview(name = "Cart Row Item Preview")
@Composable
private fun CartRowItemPreview() {
    // Previews an out-of-store row with the mock product, no slot, an empty action handler and the
    // default "instore" override method.
    ERetailTheme(false) {
        CartRowItem(
            isInStore = false,
            product = MutableStateProductModule.getMockProduct(),
            {},
            slot = null
        )
    }
}

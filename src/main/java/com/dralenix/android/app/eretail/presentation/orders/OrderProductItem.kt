/*
 * Draws one product row of an order being modified, and chooses between a plain row and a variant
 * framed by a colored start bar with a status caption, based on the product's fill state and the
 * view model's mState. Both variants draw ProductView. ProductView lays out the image, price, name
 * and package info, then optional note, substitution and configuration rows, and puts a read-only
 * quantity badge at the top end. Two remembered Dp values are set from layout callbacks and only
 * ever grow: the badge's top padding and the name column's end padding. Each change is applied in
 * the next composition, so the row settles after its first measured passes.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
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
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.colorAccentGray1
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.cart.productActionsCart
import com.dralenix.android.app.eretail.presentation.cart.productNameCart
import com.dralenix.android.app.eretail.presentation.cart.productNameCartStrikeThrough
import com.dralenix.android.app.eretail.presentation.cart.productWeightCart
import com.dralenix.android.app.eretail.presentation.shared.PlaceholderImage
import com.dralenix.android.app.eretail.presentation.shared.helper.MoneyView
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule
import com.dralenix.android.app.eretail.ui.orders.modify.ModifyCartViewModel

/**
 * Uses the plain view when fill state is 13 or mState lies outside 4..7 inclusive. For example,
 * mState 3 or 8 always gives the plain view, while mState 5 with fill state 14 gives the colored
 * bar.
 */
@Composable
fun OrderProductItem(
    viewModel: ModifyCartViewModel,
    product: MutableStateProductModule,
    hasSubstitution: Boolean = false,
    openProductDetails: () -> Unit
) {
    val productVM = product.baseProduct

    if (productVM.getFilledState() == 13 || viewModel.mState < 4 ||
        viewModel.mState > 7) {
        ProductView(
            viewModel = viewModel,
            product = product,
            hasSubstitution = hasSubstitution,
            openProductDetails = openProductDetails
        )
    } else {
        ColoredBarProductView(
            viewModel = viewModel,
            product = product,
            hasSubstitution = hasSubstitution,
            openProductDetails = openProductDetails
        )
    }
}

/**
 * The row first paints secondaryColor, then insets 8 dp at the start and paints the theme
 * background over the rest, so only an 8 dp bar of the status color shows. The bottom padding
 * drops to 0 when hasSubstitution is set.
 */
@Composable
private fun ColoredBarProductView(
    viewModel: ModifyCartViewModel,
    product: MutableStateProductModule,
    hasSubstitution: Boolean,
    openProductDetails: () -> Unit
) {
    val productVM = product.baseProduct

    val fillState = productVM.getFilledState()
    // Fill state 14 uses the error color for both the bar and the caption text, and every other
    // state uses onBackground.
    val secondaryColor =
        if (fillState == 14) MaterialTheme.colors.error else MaterialTheme.colors.onBackground

    Row(
        modifier = Modifier
            .padding(bottom = if (hasSubstitution) 0.dp else 8.dp)
            .background(
                secondaryColor
            )
            .padding(start = 8.dp)
            .background(MaterialTheme.colors.background),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Substitution rows get a leading icon instead of a caption, because the caption below is
        // skipped by the same isSubstitution check.
        if (productVM.isSubstitution()) {
            Image(
                painter = painterResource(id = R.drawable.ic_substitutions_primary_vd),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 20.dp)
                    .size(20.dp)
            )
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ProductView(
                viewModel = viewModel,
                product = product,
                hasSubstitution = hasSubstitution,
                openProductDetails = openProductDetails
            )
            // Bottom text
            if (!product.baseProduct.isSubstitution()) {
                // For states 14 and 15, the wording depends on isSubstitutionAllowed being exactly
                // true, so null counts as not allowed. States 19 and 20 choose weight wording for
                // orderByWeight products. Any unlisted state, such as 21, falls back to the
                // not-enough text.
                val resource = when (fillState) {
                    14 -> if (productVM.isSubstitutionAllowed == true) R.string.past_order_not_in_stock_no_subs else R.string.past_order_not_in_stock
                    15 -> if (productVM.isSubstitutionAllowed == true) R.string.past_order_not_enough_substitutable else R.string.past_order_not_enough
                    16 -> R.string.past_order_not_in_stock_some_substituted
                    17 -> R.string.past_order_not_in_stock_substituted
                    18 -> R.string.past_order_not_enough_some_subbed
                    19 -> if (productVM.orderByWeight) R.string.past_order_overfilled_weight else R.string.past_order_overfilled
                    20 -> if (productVM.orderByWeight) R.string.past_order_overfilled_weight else R.string.past_order_overfilled
                    24 -> R.string.past_order_added_during_picking
                    else -> R.string.past_order_not_enough
                }
                // The caption is a full-width gray strip placed 13 dp below the product view. Its
                // text uses the same color rule as the bar.
                Text(
                    text = stringResource(id = resource),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 13.dp)
                        .background(colorAccentGray1(MaterialTheme.colors))
                        .padding(start = 15.dp, top = 3.dp, end = 10.dp, bottom = 3.dp),
                    style = primaryMediumText(
                        12.sp,
                        if (fillState == 14) MaterialTheme.colors.error else MaterialTheme.colors.onBackground
                    )
                )
            }
        }
    }
}

@Composable
private fun ProductView(
    viewModel: ModifyCartViewModel,
    product: MutableStateProductModule,
    hasSubstitution: Boolean,
    openProductDetails: () -> Unit
) {
    // The substitution toggle row shows only for mState 2 or lower. The quantity turns red only
    // when mState is above 3 and the order is not in store, and either the product asks for red
    // text or mState is 8 or higher. For example, mState 8 outside the store is always red.
    val showSubstitution = viewModel.mState <= 2
    val showRedQuantityText = (viewModel.mState > 3
            && (product.baseProduct.showRedQuantityText() || viewModel.mState >= 8)
            && !viewModel.isInStore())

    // Paddings for the quantity picker and the product name
    val quantityHeight = remember { mutableStateOf(35.dp) }
    // Starts as a 40 dp end padding that keeps the name clear of the badge. It is raised only by
    // the badge's width callback below.
    val productNameWidth = remember { mutableStateOf(40.dp) }

    // Density converts the pixel sizes reported by the layout callbacks into Dp.
    val density = LocalDensity.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = openProductDetails)
            .padding(8.dp)
    ) {
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                PlaceholderImage(
                    modifier = Modifier
                        .size(100.dp)
                        .align(Alignment.CenterVertically)        // Align image
                        .padding(end = 8.dp),
                    url = product.imageUrl, size = 100.dp
                )
                // The name column's end padding reads productNameWidth, so a wider badge pushes
                // the text inward on the next composition.
                val modifier = Modifier
                    .align(Alignment.CenterVertically)        // Align product text
                    .padding(end = productNameWidth.value)
                    .onGloballyPositioned {
                        // Half of the product text height becomes the quantity picker's top padding
                        with(density) {
                            // The height is halved in whole pixels before conversion. For example,
                            // 181 px becomes 90 px, which is 45 dp at density 2.
                            val height = (it.size.height / 2).toDp()
                            // The value only grows, so it stays at least 35 dp. It cannot flip
                            // back and forth when the padding changes move the text. A 25 dp
                            // half-height leaves 35 dp in place, while 45 dp replaces it.
                            if (height > quantityHeight.value) {
                                quantityHeight.value = height
                            }
                        }
                    }
                Column(
                    modifier = modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The price shows only outside the store. The same check hides the package
                    // info and the quantity badge.
                    if (!viewModel.isInStore()) {
                        MoneyView(product)
                    }

                    ProductNameText(product.baseProduct.name, hasSubstitution)

                    // Joins the package size text and the package value with a space. The line is
                    // hidden when the result is exactly " ()" or the order is in store.
                    val info =
                        product.baseProduct.getPackageSizeText() + " " + product.baseProduct.getPackageValue()
                    if (info != " ()" && !viewModel.isInStore()) {
                        Text(
                            text = info,
                            style = productWeightCart(type = MaterialTheme.typography)
                        )
                    }
                }
            }

            // Indents the secondary rows by 100 dp so they line up with the text column beside the
            // 100 dp image.
            Column(
                modifier = Modifier
                    .padding(start = 100.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The note row needs both the tenant feature flag and a non-blank note value.
                if (TenantFeaturesImpl.SUPPORTED_FEATURE_ITEM_LEVEL_NOTES &&
                    !product.note.value.isNullOrBlank()
                ) {
                    FunctionalTextRow(
                        R.drawable.ic_notes_off_vd,
                        product.note.value ?: stringResource(id = R.string.cart_item_add_note),
                        MaterialTheme.colors.onBackground,
                        textColor = MaterialTheme.colors.onSurface,
                        name = product.baseProduct.name
                    )
                }

                if (TenantFeaturesImpl.SUPPORTED_FEATURE_ITEM_LEVEL_SUBSTITUTIONS &&
                    showSubstitution
                ) {
                    // The label and tint follow isSubstitutionAllowed: primary with the allowed
                    // text, or onSurface with the not-allowed text. No click handler is passed, so
                    // this row does not react to taps.
                    FunctionalTextRow(
                        if (product.isSubstitutionAllowed.value) {
                            R.drawable.ic_substitutions_off_vd
                        } else {
                            R.drawable.ic_substitutions_off_vd
                        },
                        stringResource(
                            if (product.isSubstitutionAllowed.value) {
                                R.string.cart_substitutions_allowed
                            } else {
                                R.string.cart_substitutions_not_allowed
                            }
                        ),
                        if (product.isSubstitutionAllowed.value) {
                            MaterialTheme.colors.primary
                        } else {
                            MaterialTheme.colors.onSurface
                        },
                        name = product.baseProduct.name
                    )
                }

                // Builds a "name: value" line from each configuration choice whose value is not
                // blank. A null choice list gives null, and both null and all-blank lists skip the
                // gray block.
                val descriptions = product.baseProduct.configurationChoices?.filter {
                    !it.value.isNullOrBlank()
                }?.map {
                    return@map it.name + ": " + it.value
                }
                if (descriptions?.isNotEmpty() == true) {
                    // The gray rounded block is drawn only when at least one description line
                    // exists, 16 dp below the rows above it.
                    Column(
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .background(colorAccentGray1(MaterialTheme.colors), RoundedCornerShape(8.dp))
                            .padding(start = 10.dp, end = 10.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        descriptions.forEach {
                            CustomOrderTextRow(it)
                        }
                    }
                }
            }
        }

        // Overlays the badge at the top end of the outer Box and pushes it down by quantityHeight,
        // so it sits near the middle of the name text.
        if (!viewModel.isInStore()) {
            Box(modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = quantityHeight.value)) {
                // The trailing lambda receives the badge's layout coordinates. The badge width
                // minus 2 dp becomes the name end padding, only for weight-ordered products and
                // only when it is larger than the current value. For example, 120 px at density 2
                // gives 58 dp, which replaces 40 dp.
                DisabledQuantityPicker(
                    product,
                    showRedQuantityText,
                    product.isQuantityBoxOpen
                ) {
                    // Get the quantity picker width from LayoutCoordinates
                    val widthDp = with(density) {
                        it.size.width.toDp() - 2.dp
                    }

                    // Update the product name end padding
                    if (productNameWidth.value < widthDp && product.baseProduct.orderByWeight) {
                        productNameWidth.value = widthDp
                    }
                }
            }
        }
    }
}

/**
 * isChecked picks the strikethrough style. OrderProductItem's hasSubstitution flag arrives here as
 * that argument.
 */
@Composable
fun ProductNameText(text: String, isChecked: Boolean) {
    if (isChecked) {
        Text(
            text = text,
            modifier = Modifier.padding(top = 4.dp),
            style = productNameCartStrikeThrough(MaterialTheme.typography),
        )
    } else {
        Text(
            text = text,
            modifier = Modifier.padding(top = 4.dp),
            style = productNameCart(MaterialTheme.typography),
        )
    }
}

/**
 * Draws an icon and a one-line label that ends in an ellipsis when too long. For accessibility,
 * the whole row is described as the label followed by the product name. The row is clickable only
 * when click is non-null, and a tap simply invokes it.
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
        modifier = Modifier
            .padding(top = 8.dp)
            .semantics {
                // The product name is read after the action text
                contentDescription = "$text $name"
            }
            .clickable(enabled = click != null, onClick = { click?.invoke() }),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            modifier = Modifier.size(22.dp), painter = painterResource(
                id = drawable
            ), contentDescription = "", tint = color
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = 10.dp),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            color = textColor,
            style = productActionsCart(type = MaterialTheme.typography),
            softWrap = false
        )
    }
}

/**
 * Draws a bullet line: a 6 dp dot followed by the text. The dot is black on a light theme and
 * white on a dark theme.
 */
@Composable
fun CustomOrderTextRow(info: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // isLight is read from the theme colors, so the dot flips with the active palette rather
        // than following onBackground.
        val color = if (MaterialTheme.colors.isLight) Color.Black else Color.White
        Canvas(modifier = Modifier
            .padding(end = 8.dp)
            .size(6.dp)) {
            drawCircle(color)
        }
        Text(
            text = info,
            style = productWeightCart(type = MaterialTheme.typography)
        )
    }
}

/**
 * Shows the quantity as a rounded gray badge whose clickable is disabled, so it never responds to
 * taps. After each layout, the badge reports its coordinates through setPaddingProductName.
 */
@Composable
fun DisabledQuantityPicker(
    product: MutableStateProductModule,
    showRedQuantityText: Boolean,
    isQuantitySelectorOpen: MutableState<Boolean>,
    setPaddingProductName: (LayoutCoordinates) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Substitution rows and fill state 24 show the fulfilled quantity. Every other row shows
        // the current quantityText state.
        val quantityString =
            if (product.baseProduct.isSubstitution() || product.baseProduct.getFilledState() == 24) {
                product.getFulfilledQuantityText()
            } else {
                product.quantityText.value
            }
        // The minimum size of 30 by 30 dp keeps short quantities like "1" a readable square. The
        // semantics description reads the quantity followed by the product name.
        Box(
            modifier = Modifier
                .padding(end = 8.dp)
                .clickable(enabled = false, onClick = {})
                .defaultMinSize(minWidth = 30.dp, minHeight = 30.dp)
                .background(
                    colorAccentGray1(MaterialTheme.colors),
                    RoundedCornerShape(4.dp)
                )
                .semantics { contentDescription = quantityString + " " + product.baseProduct.name }
                .align(Alignment.End)
                .onGloballyPositioned(setPaddingProductName)
        ) {
            Text(
                text = quantityString,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(start = 8.dp, end = 8.dp),
                color = if (showRedQuantityText) MaterialTheme.colors.error else MaterialTheme.colors.onBackground
            )
        }
        // The unit tag below is right-aligned under the badge, in its own Box so that it can be
        // removed without moving the badge.
        Box(modifier = Modifier.align(Alignment.End)) {
            // The "lb" pill shows for weight-ordered products only while isQuantityBoxOpen is
            // false. Its -4 dp offset makes it overlap the badge's bottom edge, and its 1 dp
            // background-colored border separates it from the badge.
            if (product.baseProduct.orderByWeight && !isQuantitySelectorOpen.value) {
                Text(
                    AnnotatedString("lb"),
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .offset(y = -4.dp)
                        .background(MaterialTheme.colors.primary, shape = RoundedCornerShape(100))
                        .border(
                            1.dp,
                            MaterialTheme.colors.background,
                            shape = RoundedCornerShape(100)
                        )
                        .padding(2.dp)
                        .align(Alignment.TopEnd),
                    color = MaterialTheme.colors.onPrimary,
                    fontSize = 10.sp
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun OrderProductItemPreview() {
    ERetailTheme(false) {

    }
}

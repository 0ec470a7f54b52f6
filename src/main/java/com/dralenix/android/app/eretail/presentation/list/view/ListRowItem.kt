/*
 * Draws one product row of a list screen in Jetpack Compose and turns user input into
 * ProductAction events for the caller to handle. ListRowItem reads the product's observable state
 * (checked flag, quantity, image and base product data) and lays out a checkbox, an image and a
 * text column. Tapping the row or the checkbox only emits an action, so any visible change depends
 * on the caller updating that state. ProductNameText and FunctionalTextRow are small building
 * blocks used by the row, and the preview renders it with a mock product.
 */
package com.dralenix.android.app.eretail.presentation.list.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.warn
import com.dralenix.android.app.eretail.presentation.cart.productActionsCart
import com.dralenix.android.app.eretail.presentation.cart.productNameCart
import com.dralenix.android.app.eretail.presentation.cart.productNameCartStrikeThrough
import com.dralenix.android.app.eretail.presentation.cart.productWeightCart
import com.dralenix.android.app.eretail.presentation.shared.PlaceholderImage
import com.dralenix.android.app.eretail.presentation.shared.grid.ProductAction
import com.dralenix.android.app.eretail.presentation.shared.helper.ProductTileMoneyView
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule
import com.dralenix.android.app.eretail.presentation.shared.ui.getListIfInStore
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Availability is read two ways here: the local flag treats null as unavailable, so a null value
 * disables the checkbox and hides the price and package line, while the dimmed alpha and the
 * warning row react only to an explicit false, which leaves a null product at full opacity with no
 * warning.
 */
@Composable
fun ListRowItem(
    product: MutableStateProductModule,
    isInStore: Boolean,
    onProductAction: (ProductAction) -> Unit
) {
    // Held across recompositions; because it starts at 35.dp, a measured half-height below that
    // never replaces it, and the value only ever grows.
    val firstColumnWidth = remember { mutableStateOf(35.dp) }
    // Stays at 38.dp in this code and is read as the end padding of the text column.
    val padding4End = remember { mutableStateOf(38.dp) }
    val density = LocalDensity.current
    val isAvailableForLocation = product.baseProduct.isAvailableForLocation == true
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onProductAction(ProductAction.OPEN_PRODUCT_DETAILS) }
            .padding(8.dp)
            .alpha(if (product.baseProduct.isAvailableForLocation == false) 0.5f else 1f),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The checked state comes only from product.isChecked and the new value passed to
                // onCheckedChange is ignored, so the box flips only if whoever handles
                // TOGGLE_IN_STORE_CHECKBOX updates isChecked.
                Checkbox(
                    checked = product.isChecked.value,
                    onCheckedChange = {
                        onProductAction(ProductAction.TOGGLE_IN_STORE_CHECKBOX)
                    },
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(end = 8.dp),
                    enabled = isAvailableForLocation,
                    colors = CheckboxDefaults.colors(
                        MaterialTheme.colors.onBackground,
                        MaterialTheme.colors.onBackground,
                        MaterialTheme.colors.background,
                        MaterialTheme.colors.onPrimary,
                        MaterialTheme.colors.onPrimary
                    )
                )
                // One value feeds both the layout size and the image loader's size so the two stay
                // in step.
                val imageSize = 100.dp
                PlaceholderImage(
                    modifier = Modifier
                        .size(imageSize)
                        .align(Alignment.CenterVertically)
                        .padding(end = 8.dp),
                    url = product.imageUrl,
                    size = imageSize
                )
                Column(
                    modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(end = padding4End.value)
                            .onGloballyPositioned { layoutCoordinates ->
                                // keep the largest half-height seen so far
                                val width = with(density) { (layoutCoordinates.size.height / 2).toDp() }
                                // The height is in pixels and is halved with integer division
                                // before conversion, so a 241 px tall column at density 2 gives
                                // 120 px, which is 60.dp.
                                if (width > firstColumnWidth.value) {
                                    firstColumnWidth.value = width
                                }
                            },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        if (isAvailableForLocation) ProductTileMoneyView(product)

                        // Always passes false, so the name in this row is never struck through.
                        ProductNameText(product.baseProduct.name, false)

                        // product package size info
                        val packageTextSize = product.baseProduct.getPackageSizeText() + " " + product.baseProduct.getPackageValue()
                        // The package line is hidden when the joined text is exactly " ()" or when
                        // the product is unavailable.
                        if (packageTextSize != " ()" && isAvailableForLocation) {
                            Text(
                                text = packageTextSize,
                                style = productWeightCart(MaterialTheme.typography)
                            )
                        }
                        Row(
                            modifier = Modifier
                                .padding(top = 8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_tab_cart_vd),
                                contentDescription = null,
                                modifier = Modifier.size(18.dp)
                            )
                            // The string is picked in order: configurable items not sold by weight
                            // use custom_in_cart, weight items use lb_in_cart, and all others use
                            // items_in_cart. Weight items get the raw quantity, while other
                            // quantities are rounded to a whole number, so 2.6 shows as 3. The
                            // list label is lowercased with Locale.ROOT so the output does not
                            // change with the device language.
                            Text(
                                modifier = Modifier
                                    .padding(start = 2.dp),
                                text = stringResource(
                                    R.string.custom_in_cart.takeIf { product.baseProduct.isConfigurable() && !product.baseProduct.orderByWeight }
                                        ?: R.string.lb_in_cart.takeIf { product.baseProduct.orderByWeight }
                                        ?: R.string.items_in_cart,
                                    product.quantity.value.takeIf { product.baseProduct.orderByWeight }
                                        ?: product.quantity.value.toDouble().roundToInt(),
                                    getListIfInStore(isInStore).lowercase(Locale.ROOT)
                                ),
                                style = primaryMediumText(13.sp)
                            )
                        }
                        // Checks for an explicit false, so a product whose availability is null
                        // gets no warning row.
                        if (product.baseProduct.isAvailableForLocation == false) {
                            FunctionalTextRow(
                                drawable = R.drawable.ic_alert_circle_vd,
                                text = stringResource(R.string.cart_product_unavailable_list),
                                color = warn(MaterialTheme.colors),
                                name = product.baseProduct.name
                            )
                        }
                    }
                }
            }
        }
}

/**
 * Only the text style differs between the two branches; both add the same 4.dp top padding.
 */
@Composable
fun ProductNameText(text: String, isChecked: Boolean) {
    if (isChecked) {
        Text(
            text = text,
            modifier = Modifier
                .padding(top = 4.dp),
            style = productNameCartStrikeThrough(MaterialTheme.typography)
        )
    } else {
        Text(
        text = text,
        modifier = Modifier
            .padding(top = 4.dp),
        style = productNameCart(MaterialTheme.typography)
        )
    }
}

/**
 * textColor defaults to the icon tint, and the row is clickable only when click is non-null, so
 * calling it without a handler leaves it as plain text.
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
            .semantics { contentDescription = "$text $name" }
            .clickable(enabled = click != null) { click?.invoke() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = drawable),
            contentDescription = "",
            modifier = Modifier.size(22.dp),
            tint = color,
        )
        // Limited to one line with an ellipsis so a long message cannot make the row taller.
        Text(
            modifier = Modifier
                .padding(start = 10.dp),
            text = text,
            color = textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = productActionsCart(MaterialTheme.typography)
        )
    }
}

/**
 * Renders the row in the tooling preview with a mock product, not in store, and an action handler
 * that does nothing.
 */
@Preview
@Composable
fun CartRowItemPreview() {
    ERetailTheme(false) {
        ListRowItem(
            MutableStateProductModule.getMockProduct(),
            false,
        ) {}
    }
}

package com.dralenix.android.app.eretail.ui.util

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
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.colorAccentGray3
import com.dralenix.android.app.eretail.presentation.primaryBorderColor
import com.dralenix.android.app.eretail.presentation.semiBoldText
import com.dralenix.android.app.eretail.presentation.shared.helper.gradientButtonBackground
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule
import java.math.BigDecimal
import java.math.RoundingMode

@Preview
@Composable
fun AddProductObject() = ERetailTheme {

    Column {

        AddToCartButton(MutableStateProductModule(product4), inStoreMode = true, onProductAdd = {}, onCustomProductClicked = {})
        AddToCartButton(MutableStateProductModule(product4), inStoreMode = false, onProductAdd = {}, onCustomProductClicked = {})
        AddToCartButton(MutableStateProductModule(product), inStoreMode = false, onProductAdd = {}, onCustomProductClicked = {})
        AddToCartButton(MutableStateProductModule(product2), inStoreMode = false, onProductAdd = {}, onCustomProductClicked = {})
        // The positional true here is inStoreMode.
        AddToCartButton(MutableStateProductModule(product3),true, onProductAdd = {}, onCustomProductClicked = {})
        AddToCartButton(MutableStateProductModule(product2), onProductAdd = {}, inStoreMode = true, onCustomProductClicked = {})
    }

}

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

@Composable
fun AddToListButton(product: ProductModule, isAdded: Boolean, addToList: () -> Unit) {
    // Once the product has been added, the button becomes a static box with no click handler.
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
        // The product is passed along so that its availability and max-weight flags also gate
        // adding to the list.
        GradientProductButton(product = product,stringResource(R.string.btn_add_to_list),R.drawable.ic_list_vd,onClick = { addToList() })
    }
}

@Composable
fun GradientProductButton(product: ProductModule,text: String, icon: Int?,disable: Boolean = false, onClick: () -> Unit) {
    // A null isAvailableForLocation counts as available. Only an explicit false disables the
    // button, as do reaching max weight or the disable flag.
    val buttonEnabled = product.isAvailableForLocation != false && !product.isAtMaxWeightInCurrentOrder
        && disable.not()
    Row(
        modifier = Modifier
            .clickable {
                // A disabled button still takes the click, but it ignores the click, so only the
                // gradient shows the state.
                if (buttonEnabled)
                    onClick()
        }
            .fillMaxWidth()
            .requiredHeight(40.dp)
            .gradientButtonBackground(enabled = buttonEnabled)
            .border(1.dp, primaryBorderColor(MaterialTheme.colors))
            .semantics(true) {
                // semantics(true) merges the children, so the button reads as one node that
                // carries the label and the product name.
                contentDescription = "$text ${product.name}"
                // The test tag is the localized label, so it changes with the device language.
                testTag = text
                testTagsAsResourceId = true
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Configurable products show the label only, with no icon.
        if (!product.isConfigurable)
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
    val tempQuantity = product.baseProduct.tempQuantity
    // Shows the quantity stepper only when something is already in the cart. For previous orders
    // that means tempQuantity, with null counted as zero; otherwise it means the live quantity.
    // Configurable products never get the stepper and fall through to the Customize button.
    if ((forPreviousOrder && (tempQuantity ?: 0.0) > 0.0 || (!forPreviousOrder && product.quantity.value.toDouble() > 0.0)) && !product.baseProduct.isConfigurable) {
    // A conflicted line is drawn in gray, and its minus and plus areas take no taps.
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
            Image(painter = painterResource(id = R.drawable.ic_minus_primary_vd),
                contentDescription = "", modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                alignment = Alignment.Center,
                colorFilter = ColorFilter.tint(if (Linked) MaterialTheme.colors.onBackground else  colorAccentGray3(MaterialTheme.colors) ))

            // Weight is rounded to two places with HALF_EVEN, then printed as a Double with the
            // unit after it. For example 1.125 gives 1.12, 1.5 stays 1.5 and 2.0 prints as 2.0.
            // The BigDecimal is built from the Double's string so the rounding works on the
            // printed digits.
            val quantityText = if (product.baseProduct.orderByWeight) {
                "${
                    BigDecimal("${product.quantity.value.toDouble()}").setScale(2, RoundingMode.HALF_EVEN)
                        .toDouble()
                } ${product.baseProduct.orderByUOM}"
            } else {
                if (forPreviousOrder) {
                    // A count quantity is cut to a whole number by toInt. For example 2.9 shows as
                    // 2.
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
        // This row is laid over the visual row and split into two equal halves. The left half
        // removes one, the right half adds one, so a tap anywhere on a side counts, not only on
        // the icon.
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
                    // context.getString is used here because this semantics lambda is not
                    // composable, so stringResource cannot be called in it.
                    val label = context.getString(R.string.content_description_remove_item)
                    contentDescription =
                        "${product.quantityText.value} $label ${product.baseProduct.name}"
                    testTag = label
                    testTagsAsResourceId = true
                }
                .run {
                    // Without a link the modifier is returned unchanged, so this half gets no
                    // click handler at all.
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
        // The checks run in priority order. Configurable wins over in-store mode, and in-store
        // mode wins over the max-weight label.
        val label = stringResource(id = when {
            product.baseProduct.isConfigurable ->  R.string.product_btn_customize
            inStoreMode -> R.string.btn_add_to_list
            product.baseProduct.isAtMaxWeightInCurrentOrder -> R.string.product_btn_max_added
            else -> R.string.product_btn_add_to_cart_default
        })
        // Only a previous-order button is disabled by a conflict or by a configurable product.
        val disable = forPreviousOrder && (isConflicted || product.baseProduct.isConfigurable)
        GradientProductButton(
            product = product.baseProduct,
            text = label,
            icon = if (inStoreMode) R.drawable.ic_list_small_white_vd else R.drawable.ic_tab_cart_vd,
            disable = disable
        ) {
            // A null availability counts as available. This repeats the gate that
            // GradientProductButton already applies before it calls onClick.
            if (product.baseProduct.isAvailableForLocation != false) {
                if (product.baseProduct.isConfigurable)
                    onCustomProductClicked()
                else
                    onProductAdd(true)
            }
        }
    }
}

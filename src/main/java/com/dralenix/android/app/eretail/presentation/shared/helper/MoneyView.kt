/*
 * Renders product prices in Compose as an optional small top line above a bold main price row. The
 * product overloads turn a product module into an amount in cents and pick a multi-unit price such
 * as "2/$5.00" when one applies. They format it as US currency, choose the top line (an about
 * label, a struck-out promotion price, an empty line or nothing) and a sale or normal colour. They
 * then pass plain strings to the string-based MoneyView. That view only lays out text: it splits
 * off a quantity prefix when the small dollar sign is shown and appends an each label on request.
 */
package com.dralenix.android.app.eretail.presentation.shared.helper

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.TenantFeaturesImpl
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.colorText2
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.sale
import com.dralenix.android.app.eretail.presentation.textColor
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule

import java.text.NumberFormat
import java.util.Locale

import kotlin.math.roundToInt

/**
 * Lays out already formatted strings; it does no number formatting, only strips "$" from the main
 * price when a separate small dollar sign is drawn.
 */
@Composable
fun MoneyView(
    mainPrice: String,
    topPrice: String?,
    showEach: Boolean = false,
    mainColor: Color,
    strikeThrough: Boolean = false,
    showSmallDollar: Boolean = false
) {
    // Starts as the full main price and is rewritten below only when showSmallDollar is set.
    var mainPriceVar = mainPrice
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        topPrice?.let {
            // A top price beginning with "$" is treated as an old price and struck through; any
            // other text, such as a label, is drawn plain.
            val decoration = if(topPrice.startsWith("$"))
                TextDecoration.LineThrough
            else
                null
            Text(
                modifier = Modifier
                    .offset(0.dp, 3.dp)
                    .semantics { },
                text = it,
                textDecoration = decoration,
                style = primaryBoldText(13.sp, colorText2(MaterialTheme.colors))
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {
            // Split "qty/price" so the part after the slash can be shown next to a small dollar sign
            val index = (mainPrice.indexOf('/')+1).coerceAtMost(mainPrice.length-1)
            var textBefore = ""
            // Example: "2/$5.00" gives index 2, so textBefore is "2/" and mainPriceVar becomes
            // "5.00". With no slash, indexOf returns -1, index is 0 and the whole string minus "$"
            // is used. The coerce keeps a trailing slash inside the string.
            if(showSmallDollar && mainPrice.contains("/")){
                textBefore = mainPrice.substring(0, index)
                mainPriceVar = mainPrice.substring(index).replace("$","")
            } else if(showSmallDollar) {
                mainPriceVar = mainPrice.replace("$","")
            }
            val decoration = if(strikeThrough)
                TextDecoration.LineThrough
            else
                null
            // Composed even when textBefore is empty, as happens whenever the price is not split.
            Text(
                text = textBefore,
                textDecoration = decoration,
                style = primaryBoldText(18.sp, mainColor),
            )
            if(showSmallDollar) {
                Text(
                    modifier = Modifier
                        .align(Alignment.Top)
                        .padding(top = 3.dp),
                    text = "$",
                    style = primaryBoldText(12.sp, mainColor),
                )
            }
            Text(
                text = mainPriceVar,
                textDecoration = if(strikeThrough) TextDecoration.LineThrough else null,
                style = primaryBoldText(18.sp, mainColor)
            )
            // The each label sits on the bottom of the row, under the taller main price baseline.
            if (showEach) {
                Text(
                    modifier = Modifier
                        .padding(start = 2.dp, bottom = 2.dp)
                        .align(Alignment.Bottom),
                    text = stringResource(id = R.string.cart_each),
                    textDecoration = if(strikeThrough) TextDecoration.LineThrough else null,
                    style = primaryBoldText(13.sp, colorText2(MaterialTheme.colors))
                )
            }

        }
    }
}

@Preview(showBackground = true)
@Composable
fun MoneyPreview() {
    ERetailTheme {
        // The top price starts with "$", so it is shown struck through, with the each label.
        MoneyView("\$80,0", "\$80,32", true, textColor(MaterialTheme.colors), false)
    }
}

@Preview(showBackground = true)
@Composable
fun MoneyPreview2() {
    ERetailTheme {
        MoneyView("$80,0", null, false, textColor(MaterialTheme.colors), false)
    }
}

@Composable
fun MoneyView(item: ProductModule?, strikeThrough: Boolean = false, addedInPicking: Boolean = false) {
    // Uses the actual total with showTPR on and showMaxHeight off, so items without a promotion
    // get no top line.
    MoneyView(item?.getActualTotal() ?: 0.0, item, true, strikeThrough, false)
}

@Composable
fun MoneyView(item: MutableStateProductModule?, strikeThrough: Boolean = false) {
    MoneyView(item?.baseProduct?.getActualTotal() ?: 0.0, item?.baseProduct, true, strikeThrough, false)
}

/**
 * Tile variant: sets showMaxHeight, so the top price is never null and a top Text is always
 * composed, and forwards showSmallDollar.
 */
@Composable
fun ProductTileMoneyView(item: MutableStateProductModule?, strikeThrough: Boolean = false, showSmallDollar: Boolean = false) {
    MoneyView(item?.baseProduct?.getActualTotal(false, true) ?: 0.0, item?.baseProduct, true, strikeThrough, true, showSmallDollar)
}

@Composable
fun MoneyView(amount: Double, item: ProductModule?, showTPR: Boolean = false, strikeThrough: Boolean = false, showMaxHeight: Boolean = false, showSmallDollar: Boolean = false) {

    val showEach = item?.showApproximatePriceEa(false) ?: false

    // Multi-unit pricing applies only when showTPR is set and the quantity is present and neither
    // 0 nor 1. A null quantity maps to 1 in the first test, so it fails.
    val shouldUseMultiplePrice = item?.let { (item.multipleProductOrderPriceQuantity ?: 1) != 1 && (item.multipleProductOrderPriceQuantity ?: 0) != 0 && showTPR } ?: false
    // Values are in cents: the multi-unit price (1 if missing) replaces the rounded amount, e.g.
    // 499.6 rounds to 500.
    val finalAmount = item?.takeIf { shouldUseMultiplePrice }?.let {
        item.multipleProductOrderPrice ?: 1
    } ?: amount.roundToInt()

    // Quantity 2 and price 500 give "2/$5.00"; for items ordered by weight, orderByUOM follows the
    // quantity before the slash.
    val amountFormatted = (if(shouldUseMultiplePrice)
        "${item?.multipleProductOrderPriceQuantity?.toString() ?: ""}${if(item?.orderByWeight == true) item.orderByUOM else ""}/"
        else
        "") +
            NumberFormat.getCurrencyInstance(Locale.US).format(finalAmount / 100.0)

    val hasPromotion = item?.promotion != null
    // Falls back to the displayed amount when the promotion carries no original price.
    val originalPrice = item?.promotion?.originalOrderPrice ?: finalAmount

    // Branch order matters: the about label wins over a promotion, and showMaxHeight turns the
    // no-promotion null into "". The promotion price is formatted with "$", so the base view
    // strikes it through.
    val topPrice = when {
        TenantFeaturesImpl.SHOW_ABOUT_ON_APPROXIMATE_PRICE && item?.approximatePrice() == true -> {
            stringResource(R.string.cart_about)
        }
        !hasPromotion && !showMaxHeight -> {
            null
        }
        hasPromotion -> {
            NumberFormat.getCurrencyInstance(Locale.US).format(originalPrice / 100.0)
        }
        else -> {
            ""
        }
    }

    // The sale colour is used whenever a promotion exists, whichever top line was chosen.
    return MoneyView(amountFormatted, topPrice, showEach, if(item?.promotion != null)
        sale(MaterialTheme.colors)
    else
        textColor(MaterialTheme.colors), strikeThrough, showSmallDollar)
}

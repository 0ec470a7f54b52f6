/*
 * Draws the shopping cart in Jetpack Compose, reading all of its state from a CartViewModel and
 * sending taps back to it or to CartActions. CartScreen wraps CartContent in the theme and
 * NotesDrawer. CartContent stacks the toolbar, the selected store, a count and sort row, the
 * product list with its price-change banner and undo overlay, and, outside in-store mode,
 * CartFooter with the savings or conflict line, the checkout button and the subtotal.
 * ProductsLazyColumn draws either productItem rows or EmptyCart. Its LaunchedEffect opens the
 * list-complete dialog from onAllChecked, and every listener of that dialog ends with
 * hideListComplete.
 */
package com.dralenix.android.app.eretail.presentation.cart

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.cart.CartTotals
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.colorAccentGray1
import com.dralenix.android.app.eretail.presentation.colorAccentGray3
import com.dralenix.android.app.eretail.presentation.colorAccentGray4
import com.dralenix.android.app.eretail.presentation.colorHyperlinkText
import com.dralenix.android.app.eretail.presentation.onPositive
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.primaryMediumUnderlineText
import com.dralenix.android.app.eretail.presentation.sale
import com.dralenix.android.app.eretail.presentation.textColor
import com.dralenix.android.app.eretail.presentation.toolbarText
import com.dralenix.android.app.eretail.presentation.warnGradientEnd
import com.dralenix.android.app.eretail.presentation.cart.overlay.UndoOverlay
import com.dralenix.android.app.eretail.presentation.shared.persistedLazyScrollState
import com.dralenix.android.app.eretail.presentation.shared.grid.ProductAction
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule
import com.dralenix.android.app.eretail.presentation.shared.ui.GradientButton
import com.dralenix.android.app.eretail.ui.util.ERetailErrorDialog
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import org.koin.androidx.compose.getViewModel
import java.util.Locale

/**
 * Entry point for the cart. The model defaults to the Koin-provided view model, so callers
 * normally pass only the product-action callback and CartActions.
 */
@Composable
fun CartScreen(
    onProductAction: (productId: String, action: ProductAction) -> Unit, actions: CartActions,
    model: CartViewModel = getViewModel()
) {
    // This assignment runs on every composition of CartScreen, so the flag is reset to false each
    // time the screen is composed, not only on first display.
    model.isInStoreCompleteDialogOpen = false

    ERetailTheme {
        NotesDrawer(model){
            CartContent(model, actions, onProductAction)
        }
    }
}

/**
 * Lays out the cart top to bottom. Visibility comes from isInStoreMode: the sort menu appears only
 * in in-store mode, and the footer appears only outside it.
 */
@Composable
internal fun CartContent(
    model: CartViewModel,
    actions: CartActions,
    onProductAction: (productId: String, action: ProductAction) -> Unit
) {
    Column(
        Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CartToolbar(model, actions)
        SelectedStore(model, actions)
        Row(
            Modifier
                .fillMaxWidth()
                .background(colorAccentGray1(MaterialTheme.colors))
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // cartCount supplies the number shown, so it can differ from the number of entries in
            // products, which may include header entries.
            TotalItems(model.cartCount.value)
            if (model.isInStoreMode) {
                Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                    SortDropDownMenu(
                        model.selectFilterType.value,
                        onFilterSelected = { index -> model.onFilterSelected(index) }
                    )
                }
            }
        }
        // weight(1f) gives the list all the height left over by the toolbar, store, count row and
        // footer, so the footer stays pinned to the bottom.
        Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            ProductsLazyColumn(
                products = model.products.value,
                listState = persistedLazyScrollState(model),
                onProductAction = onProductAction,
                viewModel = model
            )

            // The price-change banner is drawn inside the same Box after the list, so it floats
            // over the bottom of the list rather than pushing it up.
            if (model.notifications.value.isNotEmpty()) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .padding(16.dp)
                        .border(1.dp, textColor(MaterialTheme.colors))
                        .background(colorAccentGray1(MaterialTheme.colors))
                        .padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    val actionText = stringResource(R.string.cart_snackbar_price_change_action)
                    // The label is remembered once from the resource and is only ever rewritten by
                    // the title's layout callback below.
                    var action by remember { mutableStateOf(actionText) }
                    Text(
                        stringResource(R.string.cart_snackbar_price_change_title),
                        Modifier
                            .background(colorAccentGray1(MaterialTheme.colors))
                            .padding(start = 16.dp, top = 8.dp, end = 8.dp, bottom = 8.dp)
                            .weight(1f),
                        style = primaryBoldText(14.sp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 4,
                        onTextLayout = {
                            // move the action label onto separate lines when the title wraps too far
                            if (it.lineCount > 3) {
                                // Once every space has become a newline, running this again
                                // changes nothing, so repeated layouts past three lines are
                                // harmless. For example, a two-word label becomes two stacked
                                // lines.
                                action = action.replace(" ", "\n")
                            }
                        }
                    )
                    Text(
                        action,
                        modifier = Modifier.clickable
                        { model.onPriceUpdatesClicked() }
                            .padding(horizontal = 8.dp, vertical = 8.dp),
                        style = primaryMediumUnderlineText(
                            12.sp,
                            MaterialTheme.colors.onBackground
                        )
                    )
                }
            }
            // The undo click reads undoEvent again when tapped, not when composed. If the event,
            // its content or the converted key is null, nothing happens. A valid key is sent as
            // UNDO to model.onProductAction, not to the onProductAction callback passed in.
            UndoOverlay(model.undoEvent.value,
                onUndoClick = {
                    model.undoEvent.value?.content?.convertToStringKey()?.let { id ->
                        model.onProductAction(id, ProductAction.UNDO)
                    }
                }
            )
        }
        if (!model.isInStoreMode) {
            CartFooter(model)
        }
    }
}

@Composable
private fun SavingsBar(totals: CartTotals?) {
    // Null totals draw nothing.
    totals?.apply {
        // The bar appears for any non-zero savings value, while the marker next to the subtotal
        // requires savings above zero.
        if (this.savings != 0) {
            Row(
                Modifier.fillMaxWidth().background(sale(MaterialTheme.colors))
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    stringResource(R.string.cart_snackbar_total_savings),
                    Modifier.weight(1f),
                    style = primaryBoldText(14.sp, onPositive(MaterialTheme.colors)),
                )
                Text(
                    getSavingsStr(),
                    style = primaryBoldText(14.sp, onPositive(MaterialTheme.colors)),
                )
            }
        }
    }
}


/**
 * The footer shows one of two top lines: the savings bar when nothing is conflicted, otherwise a
 * plural conflict message. Below it sit the checkout button and the subtotal column.
 */
@Composable
private fun CartFooter(model: CartViewModel) {
    Column (verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        if (model.conflicted.value.isEmpty()) {
            SavingsBar(model.totalValue.value)
        } else {
            // The conflict count is passed both as the plural selector and as the format argument,
            // so the message shows the number itself.
            val text = pluralStringResource(
                R.plurals.cart_conflicts_message_plural,
                count = model.conflicted.value.size,
                model.conflicted.value.size
            )
            Text(
                text,
                Modifier
                    .fillMaxWidth()
                    .background(colorAccentGray1(MaterialTheme.colors))
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp),
                style = primaryBoldText(14.sp, warnGradientEnd(MaterialTheme.colors)),
                textAlign = TextAlign.Center
            )
        }

        Row(
            Modifier.fillMaxWidth().background(colorAccentGray1(MaterialTheme.colors)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                Modifier.weight(1f).padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The default label is used when there are no conflicts. Otherwise it is replaced
                // by the conflict plural in upper case. Locale.ROOT keeps that casing the same on
                // every device language.
                var button = stringResource(R.string.cart_btn_checkout_empty)
                if (model.conflicted.value.isNotEmpty()) {
                    button = pluralStringResource(
                        R.plurals.cart_btn_conflicts_plural,
                        count = model.conflicted.value.size,
                        model.conflicted.value.size
                    ).uppercase(Locale.ROOT)
                }

                // The button is enabled when at least one product has a positive quantity, or when
                // there are conflicts. So a conflicted cart with no quantities can still press it.
                // warn switches the button's style whenever conflicts exist.
                GradientButton(
                    text = button,
                    onClick = { model.onCheckoutButtonClick() },
                    enabled = model.products.value.any { product ->
                        product.quantity.value > 0
                    } || model.conflicted.value.isNotEmpty(),
                    warn = model.conflicted.value.isNotEmpty()
                )

            }
            Box(Modifier, contentAlignment = Alignment.TopStart) { //subtotal listing
                Column(
                    Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        stringResource(R.string.cart_label_subtotal),
                        style = primaryMediumText(12.sp)
                    )
                    // Before the totals arrive (a null totalValue), the placeholder money string
                    // stands in for the subtotal.
                    Text(
                        model.totalValue.value?.getTextStr() ?:
                        stringResource(R.string.placeholder_money),
                        style = primaryBoldText(16.sp)
                    )
                }
                // The marker is shown under the same conditions as a visible savings bar with
                // positive savings. It is rotated 180°, pinned to the top centre of the subtotal
                // box and tinted in the sale colour.
                if ((model.totalValue.value?.savings
                        ?: 0) > 0 && model.conflicted.value.isEmpty()
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_triangle_vd),
                        contentDescription = null,
                        modifier = Modifier
                            .rotate(180f)
                            .size(24.dp)
                            .align(Alignment.TopCenter),
                        colorFilter = ColorFilter.tint(sale(MaterialTheme.colors))
                    )
                }
            }
        }
    }
}

@Composable
fun SelectedStore(viewModel: CartViewModel, actions: CartActions) {
    // Reading into locals lets the null check below smart-cast address for the text that follows.
    val address = viewModel.address
    val title = viewModel.title
    // The block is drawn only when there is both an address and a non-empty title. Tapping
    // anywhere on it calls actions.toFulfillment().
    if (address != null && title.isNotEmpty()) {
        Box(
            Modifier
                .clickable { actions.toFulfillment() }
                .background(colorAccentGray1(MaterialTheme.colors))
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
            ) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(
                    text = title,
                    Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                    fontSize = 16.sp,
                    color = MaterialTheme.colors.onBackground,
                    style = MaterialTheme.typography.toolbarText(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // Formatted as address1, city and state separated by commas, then a space and the
                // postal code. No field is checked, so any null part appears as the text "null".
                Text(
                    text = address.address1 + ", " + address.city + ", " + address.state + " " + address.postalCode,
                    Modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
                    fontSize = 14.sp,
                    color = colorAccentGray4(MaterialTheme.colors),
                    style = MaterialTheme.typography.productNameCart(),
                )
            }
        }
    }
}


/**
 * Shared count label: isRecipesList chooses the recipes plural instead of the product-count
 * plural. total is both the plural selector and the displayed number.
 */
@Composable
fun TotalItems(total: Int, isRecipesList: Boolean = false) {
    Box(
        Modifier.background(colorAccentGray1(MaterialTheme.colors)),
        contentAlignment = Alignment.TopStart
    ) {
        val text = pluralStringResource(
            if (isRecipesList) R.plurals.recipes_count_plural
            else R.plurals.order_history_item_product_count_plural,
            count = total,
            total
        )
        Text(
            text,
            Modifier.padding(start = 16.dp),
            style = MaterialTheme.typography.productNameCart(),
            color = colorAccentGray4(MaterialTheme.colors)
        )
    }
}

@Composable
fun ProductsLazyColumn(
    products: List<MutableStateProductModule>,
    listState: LazyListState,
    onProductAction: (productId: String, action: ProductAction) -> Unit,
    viewModel: CartViewModel
) {
    // The list appears only if some entry has a quantity above zero. Otherwise the empty-cart view
    // is shown, even when the list holds only header entries or zero-quantity rows.
    if (products.any { it.quantity.value > 0 }) {
        LazyColumn(state = listState) {
            // Items carry no key, and each row looks up its own entry by index in the full list.
            itemsIndexed(products) { index, _ ->
                productItem(
                    products,
                    index,
                    viewModel,
                    onProductAction,
                )
            }
        }
    } else {
        EmptyCart(viewModel.isInStoreMode)
    }
    // The context is captured during composition because the LaunchedEffect block cannot read
    // composition locals.
    val ctx = LocalContext.current
    // The effect restarts each time showListCompleteDialog changes and opens the dialog only when
    // the new value is true.
    LaunchedEffect(key1 = viewModel.showListCompleteDialog) {
        if (viewModel.showListCompleteDialog) {
            onAllChecked(ctx, viewModel)
        }
    }
}

/**
 * One row of the cart list by index: entries that carry a headerTitle (the in-store sort groups)
 * draw their title as a header, the others draw the product row.
 */
@Composable
fun productItem(
    products: List<MutableStateProductModule>,
    index: Int,
    viewModel: CartViewModel,
    onProductAction: (productId: String, action: ProductAction) -> Unit,
) {
    // The index comes from itemsIndexed over this same list, so it is always in range.
    val product = products[index]
    val header = product.headerTitle
    if (header != null) {
        Text(
            header,
            Modifier
                .fillMaxWidth()
                .background(colorAccentGray1(MaterialTheme.colors))
                .padding(horizontal = 16.dp, vertical = 8.dp),
            style = primaryBoldText(14.sp),
        )
    } else {
        // Product rows also get the in-store flag, the selected slot and the fulfillment override
        // straight from the view model.
        QuantityCartProduct(
            product,
            viewModel.isInStoreMode,
            onProductAction,
            viewModel.mSelectedSlot,
            viewModel.fulfillmentOverrideMethod,
        )
    }
}

@Composable
fun EmptyCart(isInStoreMode: Boolean) {
    // The centred column scrolls vertically, so the image and messages stay reachable when the
    // available height is smaller than the content.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            Modifier.align(Alignment.Center).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(R.drawable.ic_tab_cart_selected_vd),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(112.dp)
                    .padding(bottom = 12.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colors.onBackground)
            )
            Text(
                stringResource(R.string.cart_empty_list_message),
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 2.dp, ),
                style = MaterialTheme.typography.h3,
                color = MaterialTheme.colors.onBackground
            )
            Text(
                stringResource(if (isInStoreMode) R.string.cart_empty_list_title else R.string.cart_empty_cart_title),
                Modifier
                    .align(Alignment.CenterHorizontally),
                style = MaterialTheme.typography.h5,
                color = colorAccentGray3(MaterialTheme.colors)
            )
            val url = stringResource(R.string.PAST_PURCHASES_URL)
            val handler = LocalUriHandler.current
            val text = stringResource(R.string.cart_empty_back_to_message)
            // The message and the link text are joined with one space. All style and annotation
            // ranges below are offsets into this combined string.
            val textAndLink = text + " " + stringResource(R.string.cart_empty_back_to_link)
            // Worked example: a 20-character message and a 10-character link make a 31-character
            // string. start is 21, which skips the space, and stop is 31. The first style then
            // covers offsets 0 to 19, exactly the message.
            val start = text.length + 1
            val stop = textAndLink.length + 0
            val annotatedString = AnnotatedString.Builder().apply {
                append(textAndLink)
                addStyle(
                    SpanStyle(color = MaterialTheme.colors.onBackground),
                    start = 0,
                    end = start -1 //exclude space after message text
                )
                addStyle(
                    SpanStyle(
                        color = colorHyperlinkText(MaterialTheme.colors),
                        textDecoration = TextDecoration.Underline
                    ), start = start,
                    end = stop
                )
                // The URL is attached as a string annotation over the link range only. The click
                // handler below finds it by the tag "URL".
                addStringAnnotation("URL", url, start = start, end = stop)
            }.toAnnotatedString()
            // The link is drawn only when the URL resource is non-empty and the cart is not in
            // in-store mode.
            if (url.isNotEmpty() && !isInStoreMode) {
                ClickableText(
                    annotatedString,
                    Modifier
                        .padding(top = 16.dp)
                        .align(Alignment.CenterHorizontally),
                    style = MaterialTheme.typography.h6.copy(textAlign = TextAlign.Center)
                ) { offset ->
                    annotatedString.getStringAnnotations("URL", offset, offset).firstOrNull()?.let {
                        // A tap on the message part finds no annotation at its offset, so only
                        // taps inside the link range open the URL.
                        handler.openUri(it.item)
                    }
                }
            }
        }
    }
}

/**
 * Builds and shows the list-complete dialog, which has three outcomes. Primary dismisses it,
 * toggles the menu, removes all items, then hides the prompt. Secondary dismisses it, unchecks all
 * items, then hides the prompt. Cancel only dismisses and hides the prompt. Every path calls
 * hideListComplete.
 */
private fun onAllChecked(ctx: Context, viewModel: CartViewModel) {
    val dialog =
        ERetailErrorDialog(
            ctx,
            125,
        )

    dialog.setPrimaryClickListener {
        dialog.dismiss()
        viewModel.toggleIsMenuOpen()
        viewModel.removeAllItems()
        viewModel.hideListComplete()
    }
    dialog.setSecondaryClickListener {
        dialog.dismiss()
        viewModel.uncheckAllItems()
        viewModel.hideListComplete()
    }
    dialog.setCancelListener {
        dialog.dismiss()
        viewModel.hideListComplete()
    }
    dialog.show()
}

/**
 * Preview at a fixed 414×844 dp size. The CartViewModel built from mock dependencies goes only
 * into CartActions. CartScreen's own model still comes from its getViewModel() default.
 */
@Preview(showBackground = true, widthDp = 414, heightDp = 844)
@Composable
fun CartScreenPreview() {
    ERetailTheme {
        CartScreen({ _, _ -> }, CartActions(CartViewModel(ViewModelDependencies.getMock(true)), null))
    }
}

/*
 * Shows one saved list, either products or favorite recipes, and lets the user select products and
 * send them to the cart or copy them into another list. ViewListScreen shows either the product
 * search screen or the list, depending on viewModel.showSearch, and calls checkScreenRefresh each
 * time that flag changes. For a product list, ViewListContent draws the search button, the item
 * count and the sort menu, then ListsLazyColumn, then a send-to-cart button whose label and look
 * follow the number of selected products. A recipe list shows the count and RecipeLazyGrid
 * instead. The options menu, the add-to-list popup, configurable product options, unavailable
 * items, a dialog and a toast are drawn over the list, and each is shown or hidden from state held
 * by the view model.
 */
package com.dralenix.android.app.eretail.presentation.list.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.analytics.AddedProductEventData
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.colorAccentGray1
import com.dralenix.android.app.eretail.presentation.colorAccentGray4
import com.dralenix.android.app.eretail.presentation.onPositive
import com.dralenix.android.app.eretail.presentation.positive
import com.dralenix.android.app.eretail.presentation.positiveGradientEnd
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.semiBoldText
import com.dralenix.android.app.eretail.presentation.underlinedSemiBoldText
import com.dralenix.android.app.eretail.presentation.cart.EmptyCart
import com.dralenix.android.app.eretail.presentation.cart.SortDropDownMenu
import com.dralenix.android.app.eretail.presentation.cart.TotalItems
import com.dralenix.android.app.eretail.presentation.cart.UnavailableListItems
import com.dralenix.android.app.eretail.presentation.list.save.RadioListItem
import com.dralenix.android.app.eretail.presentation.recipe.search.RecipeLazyGrid
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.presentation.shared.SearchBarButton
import com.dralenix.android.app.eretail.presentation.shared.grid.ProductAction
import com.dralenix.android.app.eretail.presentation.shared.persistedLazyScrollState
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.helper.gradientButtonBackground
import com.dralenix.android.app.eretail.presentation.shared.helper.resolveString
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule
import com.dralenix.android.app.eretail.presentation.shared.search.ProductSearchScreen
import com.dralenix.android.app.eretail.presentation.shared.ui.ConfigurableDialog
import com.dralenix.android.app.eretail.presentation.shared.ui.OptionsMenu
import com.dralenix.android.app.eretail.presentation.shared.ui.getListIfInStore
import com.dralenix.android.app.eretail.utils.getQuantityStringZero

@Composable
fun ViewListScreen(viewModel: ViewListViewModel, actions: ComposeActions) {

    // The effect is keyed on showSearch, so it runs on first composition and again each time
    // search opens or closes. This lets the view model decide whether the list must be reloaded
    // after the user comes back from search.
    LaunchedEffect(viewModel.showSearch) {
        viewModel.checkScreenRefresh()
    }

    // While search is open, the whole list UI is replaced, including the toolbar, popups and
    // toast, not just the content area.
    if (viewModel.showSearch) {
        ProductSearchScreen(viewModel, actions)
    } else {
        Column(
            modifier = Modifier
                .background(
                    MaterialTheme.colors.background
                ),
            verticalArrangement = Arrangement.Top
        ) {
            // The options button is only built for product lists, so a recipe list has no way to
            // open the options menu.
            ERetailToolbar(
                viewModel.mTitle,
                actions = {
                    if (!viewModel.isRecipesList) {
                        IconButton(
                            onClick = {
                                viewModel.toggleOptionsMenu()
                            }
                        ) {
                            ViewListScreenLambda1()
                        }
                    }
                },
                onPop = {
                    actions.navigateUp()
                })

            // The list and the three popups below are passed as the content of
            // LoadingAndMessageWrapper, together with the screen's current state value.
            LoadingAndMessageWrapper(state = viewModel.state.value, actions = actions) {
                ViewListContent(viewModel, actions)

                // Each popup reads its own visibility state from the view model, so the menu, the
                // add-to-list popup and the configurable product options can change independently.
                OptionsMenu(viewModel.showMenuOptions, stringResource(id = R.string.list_options), { ViewListMenuOptions(viewModel) })

                // The MutableState itself is passed in, not its value, so the popup can close
                // itself by writing false to it.
                AddToListPopup(viewModel.showAddItemsToList, actions, viewModel)

                ConfigurableProductOptions(viewModel.addConfigurableProductsHandler, viewModel.addConfigurableProductsHandler.configurableProducts, viewModel.addConfigurableProductsHandler.configurableProductIdx)
            }
        }

        // Unavailable items and the toast sit outside the Column. They are drawn after it and so
        // appear over the list, but only while search is closed.
        ERetailTheme {
            UnavailableListItems(viewModel, viewModel.unavailableProducts)

            // A null strToastId gives a null text, and ToastOverlay uses that null to hide itself.
            // Otherwise resolveString turns the stored id into display text.
            val str = viewModel.strToastId.value?.let { resolveString(it) }

            ToastOverlay(text = str, actions = actions, isInStoreMode = viewModel.isInStoreMode)
        }
    }
}

@Composable
fun ViewListContent(viewModel: ViewListViewModel, actions: ComposeActions) {
    // Reading .value here subscribes this composable to the product list, so a new list, for
    // example after sorting, recomposes the count, the rows and the button.
    val products = viewModel.mutableProducts.value

    // Through derivedStateOf, the selected count is recomputed when state read by
    // getSelectedProducts changes. Readers recompose only when the count itself differs, for
    // example going from 2 to 3 when one more checkbox is ticked. The remember has no key, so the
    // calculation stays bound to the view model from the first composition.
    val selectedProducts by remember {
        derivedStateOf {
            viewModel.getSelectedProducts().size
        }
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top
    ) {
        if (!viewModel.isRecipesList) {
            SearchBarButton(stringResource(R.string.search_product_list)) {
                viewModel.showSearch()
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorAccentGray1(MaterialTheme.colors))
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // Group header rows are entries in products with a headerTitle, so they are left out
            // of the count. For example, 5 products under 2 headers count as 5, not 7. For
            // recipes, the count is the size of the recipe array, or 0 when any step of the chain
            // is null.
            val itemsCount = if(viewModel.isRecipesList) viewModel.itemModules?.items?.recipeItems?.size ?: 0 else products.count { it.headerTitle == null }

            TotalItems(total = itemsCount, isRecipesList = viewModel.isRecipesList)

            // The sort menu exists only for product lists. It takes weight(1f) so it fills the
            // rest of the row after the total.
            if (!viewModel.isRecipesList) {
                Box(modifier = Modifier
                        .weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    SortDropDownMenu(
                        viewModel.selectedFilter
                    ) {
                        viewModel.selectedFilter(it)
                    }
                }
            }
        }

        // weight(1f) gives the list all height not used by the bars above and the button below,
        // which keeps the button pinned at the bottom.
        Box(
            modifier = Modifier
                .weight(1f)
                .background(MaterialTheme.colors.background),
            contentAlignment = Alignment.TopStart
        ) {
            if (!viewModel.isRecipesList) {
                // The scroll state comes from persistedLazyScrollState for this view model and is
                // not created locally.
                ListsLazyColumn(
                    products = products,
                    listState = persistedLazyScrollState(viewModel),
                    actions,
                    viewModel
                )
            } else {
                RecipeLazyGrid(recipes = viewModel.itemModules?.items?.recipeItems ?: emptyArray(), actions, viewModel, title = stringResource(R.string.favorites_recipes))
            }
        }


        // The send button is hidden for recipe lists and for empty product lists, so an empty list
        // shows only its empty state.
        if (!viewModel.isRecipesList && products.isNotEmpty()) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top
            ) {
                // The button is active once at least one product is selected. With 0 selected, the
                // disabled look below is used instead.
                val showStoreBasedButton = selectedProducts > 0
                val context = LocalContext.current
                // The label is built from a plurals resource and a plain string resource, using
                // the selected count. The +LIST marker in it is then replaced by getListIfInStore
                // for the current mode, in upper case.
                val text = context.resources.getQuantityStringZero(R.plurals.send_items_to_cart, R.string.send_items_to_cart_zero, selectedProducts)
                    .replace("+LIST", getListIfInStore(viewModel.isInStoreMode).uppercase())

                // Both branches show the same text and icon. Only this branch has a click handler,
                // so with nothing selected a tap does nothing.
                if (showStoreBasedButton) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(MaterialTheme.colors.background)
                            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
                            .gradientButtonBackground()
                            .clickable {
                                // Sending uses the selection held by the view model. This
                                // composable does not pass the selected products itself.
                                viewModel.onSendItemsToCartClick()
                            }
                            .padding(12.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_tab_cart_vd),
                            contentDescription = null,
                            modifier = Modifier.padding(horizontal = 4.dp),
                            colorFilter = ColorFilter.tint(MaterialTheme.colors.onPrimary)
                        )
                        Text(
                            text = text,
                            style = semiBoldText(
                                13.sp,
                                MaterialTheme.colors.onPrimary
                            ),
                        )
                    }
                } else {
                    // Disabled look: bordered gray button without a click action
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(MaterialTheme.colors.background)
                            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
                            .border(1.dp, colorAccentGray4(MaterialTheme.colors))
                            .background(colorAccentGray1(MaterialTheme.colors))
                            .padding(12.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_tab_cart_vd),
                            contentDescription = null,
                            modifier = Modifier.padding(horizontal = 4.dp),
                            colorFilter = ColorFilter.tint(
                                colorAccentGray4(
                                    MaterialTheme.colors
                                )
                            )
                        )
                        Text(
                            text = text,
                            style = semiBoldText(
                                13.sp,
                                colorAccentGray4(MaterialTheme.colors)
                            ),
                        )
                    }
                }
            }
        }
    }

    // The dialog's configuration comes from viewModel.dialog and is read on every composition, so
    // the view model opens or closes it by changing that state.
    ConfigurableDialog(configuration = viewModel.dialog.value)
}

@Composable
fun ListsLazyColumn(
    products: List<MutableStateProductModule>,
    listState: LazyListState,
    actions: ComposeActions,
    viewModel: ViewListViewModel,
    ) {

    // The select-all header is an extra first item, so LazyColumn positions run one ahead of the
    // indices in products. The index passed to each row is still its index in products.
    LazyColumn(state = listState) {
        if(products.isNotEmpty()) {
            item {
                ViewListScreenHeader(viewModel = viewModel)
            }
        }

        itemsIndexed(products) { index, _ ->
            ViewListScreenItem(products = products, index = index, viewModel, actions)
        }
    }

    // With no products, the LazyColumn holds no items and EmptyCart is drawn after it.
    // isInStoreMode is always passed as true here, whatever mode the view model is in.
    if (products.isEmpty()) {
        EmptyCart(isInStoreMode = true)
    }
}

/**
 * First row of the list: one checkbox that selects or clears every product, with the same wording
 * as the select-all option of the menu.
 */
@Composable
fun ViewListScreenHeader(viewModel: ViewListViewModel) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { viewModel.toggleSelectAll() }
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The checkbox shows the inverse of showSelectAll. While the label still offers to select
        // all, the box is unchecked, and once everything is selected it is checked and the label
        // offers to deselect. Both the row click and the checkbox call toggleSelectAll, so the two
        // stay in step.
        Checkbox(
            checked = !viewModel.showSelectAll.value,
            onCheckedChange = { viewModel.toggleSelectAll() },
            colors = CheckboxDefaults.colors(
                MaterialTheme.colors.onBackground,
                MaterialTheme.colors.onBackground,
                MaterialTheme.colors.background
            )
        )
        Text(
            text = stringResource(
                if (viewModel.showSelectAll.value) R.string.select_all_items else R.string.deselect_all_items
            ),
            style = primaryBoldText(14.sp)
        )
    }
}

/**
 * One row of the list by index: header rows (the sort groups) show their title, product rows show
 * ListRowItem, whose checkbox selects the product and whose tap opens its details.
 */
@Composable
fun ViewListScreenItem(
    products: List<MutableStateProductModule>,
    index: Int,
    viewModel: ViewListViewModel,
    actions: ComposeActions
) {
    val product = products[index]
    val header = product.headerTitle
    if (header != null) {
        Text(
            text = header,
            modifier = Modifier
                .fillMaxWidth()
                .background(colorAccentGray1(MaterialTheme.colors))
                .padding(horizontal = 16.dp, vertical = 8.dp),
            style = primaryBoldText(14.sp)
        )
    } else {
        ListRowItem(product, viewModel.isInStoreMode) { action ->
            when (action) {
                // The checkbox toggles state held on the product module itself, not on the view
                // model.
                ProductAction.TOGGLE_IN_STORE_CHECKBOX -> product.toggleIsChecked()
                // The index sent in the analytics data is the position in products, and that
                // position counts header rows too. For example, the first product under one group
                // header is sent as index 1.
                ProductAction.OPEN_PRODUCT_DETAILS -> actions.onProductClick(
                    product.baseProduct,
                    AddedProductEventData(index, viewModel.mListId, viewModel.mTitle)
                )
                else -> {}
            }
        }
    }
}

/**
 * The user's lists to copy the selected products into, with a row to create a new list for them.
 */
@Composable
fun AddToListPopupContent(viewModel: ViewListViewModel) {
    RadioListItem(
        lists = viewModel.lists,
        viewModel = viewModel,
        createList = { viewModel.createList() },
        addToList = { id, name -> viewModel.addToList(id, name) }
    )
}

@Composable
fun AddToListPopup(show: MutableState<Boolean>, actions: ComposeActions, viewModel: ViewListViewModel) {
    // While the flag is false, the function returns before building anything, so the popup leaves
    // composition completely and no exit animation plays.
    if(!show.value) return

    AnimatedVisibility(
        visible = show.value,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
    }

    // Dismissing the popup from outside writes false to the shared flag, and the early return
    // above then removes the popup on the next composition.
    Popup(
        alignment = Alignment.BottomCenter,
        onDismissRequest = {
            show.value = false
        }
    ) {
        // The sheet takes 60 percent of the available height and rounds only its top corners, so
        // it reads as a panel rising from the bottom edge.
        Column(
            modifier = Modifier
                .background(
                    color = MaterialTheme.colors.background,
                    shape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp)
                )
                .fillMaxHeight(.6f),
            verticalArrangement = Arrangement.Top
        ) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.add_list_items_to_list_list),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                        .weight(1f),
                    textAlign = TextAlign.Center,
                    style = primaryBoldText(20.sp)
                )

                Image(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = stringResource(R.string.content_description_close_dialog),
                    modifier = Modifier
                        .clickable {
                            // The close icon writes the same flag as dismissal does, so both ways
                            // of closing behave the same.
                            show.value = false
                        }
                        .padding(top = 16.dp)
                        .size(35.dp)
                        .align(Alignment.CenterVertically),
                    colorFilter = ColorFilter.tint(
                        MaterialTheme.colors.primary
                    )
                )
            }

            // The popup uses its own popupState, separate from the screen's state, for loading and
            // messages around the list of lists.
            LoadingAndMessageWrapper(state = viewModel.popupState.value, actions = actions) {
                AddToListPopupContent(viewModel)
            }
        }
    }
}

@Composable
fun ToastOverlay(text: String?, actions: ComposeActions, isInStoreMode: Boolean) {
    // Visibility follows only whether text is null. When text turns null the fade-out still draws
    // the content once more, which is why the Text below falls back to an empty string.
    AnimatedVisibility(
        visible = text != null,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // The Box fills the screen so the toast row can be aligned to the bottom center, over
        // whatever is drawn beneath it.
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(16.dp)
                    .border(1.dp, positive(MaterialTheme.colors), RoundedCornerShape(2.dp))
                    .background(positiveGradientEnd(MaterialTheme.colors), RoundedCornerShape(2.dp)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = text ?: "",
                    modifier = Modifier
                        .weight(1f)
                        .padding(16.dp),
                    style = primaryMediumText(
                        14.sp,
                        onPositive(MaterialTheme.colors)
                    )
                )

                // The link label fills the view_cart string with getListIfInStore for the current
                // mode. Tapping it calls navigateUp, the same action as the toolbar's back, rather
                // than opening a screen of its own.
                Text(
                    text = stringResource(R.string.view_cart, getListIfInStore(isInStoreMode)),
                    modifier = Modifier
                        .clickable {
                            actions.navigateUp()
                        }
                        .padding(16.dp),
                    style = underlinedSemiBoldText(
                        16.sp,
                        onPositive(MaterialTheme.colors)
                    )
                )
            }
        }
    }
}

@Composable
fun ViewListPreview() {
    ERetailTheme {

    }
}

@Composable
fun CustomToast() {
    ERetailTheme {

    }
}

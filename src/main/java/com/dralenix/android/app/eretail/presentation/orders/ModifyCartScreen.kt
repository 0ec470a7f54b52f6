/*
 * Builds the order-modification cart screen in Compose. ModifyCartScreen places ModifyCartColumn
 * inside NotesDrawer, then the unavailable-items view and a dialog driven by the view model, all
 * within ERetailTheme. ModifyCartContent draws the product list with an undo overlay above a
 * footer. The footer's visibility, label and click action are all chosen from the view model's
 * buttonState. The cancel path goes through cancelClicked, which shows an ERetailErrorDialog whose
 * two buttons either cancel the order or finish the activity.
 */
package com.dralenix.android.app.eretail.presentation.orders

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.order.OrderDetailsModule
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.cart.NotesDrawer
import com.dralenix.android.app.eretail.presentation.cart.UnavailableListItems
import com.dralenix.android.app.eretail.presentation.cart.overlay.UndoOverlay
import com.dralenix.android.app.eretail.presentation.shared.persistedLazyScrollState
import com.dralenix.android.app.eretail.presentation.shared.grid.ProductAction
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule
import com.dralenix.android.app.eretail.presentation.shared.ui.ConfigurableDialog
import com.dralenix.android.app.eretail.presentation.shared.ui.GradientButton
import com.dralenix.android.app.eretail.ui.orders.modify.ModifyCartViewModel
import com.dralenix.android.app.eretail.ui.orders.modify.ModifyCartViewModel.ModifyButtonStates.ADD_ALL_ORDER_ITEMS
import com.dralenix.android.app.eretail.ui.orders.modify.ModifyCartViewModel.ModifyButtonStates.ADD_TO_ORDER
import com.dralenix.android.app.eretail.ui.orders.modify.ModifyCartViewModel.ModifyButtonStates.BUTTON_HIDDEN
import com.dralenix.android.app.eretail.ui.orders.modify.ModifyCartViewModel.ModifyButtonStates.CANCEL_ORDER
import com.dralenix.android.app.eretail.ui.orders.modify.ModifyCartViewModel.ModifyButtonStates.UPDATE_ORDER
import com.dralenix.android.app.eretail.ui.util.ERetailErrorDialog
import kotlinx.coroutines.launch

/**
 * This screen houses @see ModifyCartContent
 */
@OptIn(ExperimentalFoundationApi::class)
@ExperimentalComposeUiApi
@Composable
fun ModifyCartScreen(
    viewModel: ModifyCartViewModel,
    actions: ComposeActions
) {
    // Remembered so the flag survives recomposition; it starts closed and the same state object is
    // handed to ModifyCartColumn, which can read and change it.
    val isMenuOpen = remember { mutableStateOf(false) }
    ERetailTheme {
        NotesDrawer(viewModel) {
            // Toolbar with the substitutions menu, over ModifyCartContent in the loading wrapper.
            ModifyCartColumn(viewModel, actions, isMenuOpen)
        }
        // Drawn after NotesDrawer in the same theme block, fed the view model's
        // unavailableProducts.
        UnavailableListItems(
            viewModel = viewModel,
            products = viewModel.unavailableProducts,
        )
        // Reads dialog.value during composition, so the dialog recomposes whenever the view model
        // replaces that configuration.
        ConfigurableDialog(configuration = viewModel.dialog.value)
    }
}

/**
 * Extension on a nullable receiver: with prefix "Order" and friendlyOrderId "123" it returns
 * "Order  123", with two spaces; a null receiver puts the text null after the spaces.
 */
internal fun OrderDetailsModule?.getModifyCartToolbarTitle(
    modifyCartToolbarPrefix: String,
) = "$modifyCartToolbarPrefix  ${this?.friendlyOrderId}"

@ExperimentalFoundationApi
@ExperimentalComposeUiApi
@Composable
internal fun ModifyCartContent(model: ModifyCartViewModel, actions: ComposeActions) {
    // One scroll state feeds both the LazyColumn and the undo handler, so an undo can scroll the
    // same list the user sees.
    val state = persistedLazyScrollState(model)
    // Click callbacks are not coroutines, so this composition-bound scope launches the suspending
    // scroll after an undo.
    val coroutineScope = rememberCoroutineScope()
    Column(
        Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Weight 1f gives the list all height the footer leaves, keeping the button row pinned
        // below it.
        Box(modifier = Modifier.weight(1f)) {
            LazyColumn(state = state) {
                // In-store products win whenever that value is non-null, even when it is an empty
                // list; ordered products are shown only when it is null.
                with(
                    model.inStoreProducts.value?.map {
                        MutableStateProductModule.fromInStoreProduct(
                            it
                        )
                    }
                        ?: model.orderedProducts.value
                ) {
                    // The item argument is ignored: ItemsIndexedContent gets the whole list plus
                    // the index and returns a lambda, invoked here with the item scope.
                    itemsIndexed(this) { index, _ ->
                        ItemsIndexedContent(this@with, model, actions)(this, index)
                    }
                }
            }
            // Sends UNDO for the undone item's key, or an empty key when there is no event. Only
            // after that does it look the key up in tempMutable. indexOfFirst yields -1 when no
            // item matches, and that -1 is passed on to the scroll.
            UndoOverlay(undoEvent = model.undoEvent, onUndoClick = {
                model.onProductAction(model.undoEvent?.content?.convertToStringKey() ?: "", ProductAction.UNDO)
                val indexFromUndo = model.tempMutable.indexOfFirst { item ->
                    item.baseProduct.convertToStringKey() == model.undoEvent?.content?.convertToStringKey()
                }
                coroutineScope.launch {
                    state.modifyCartScrollTo(indexFromUndo)
                }
            })
        }
        Column(
            Modifier
                .fillMaxWidth()
                .padding(start = 25.dp, top = 8.dp, end = 25.dp, bottom = 8.dp)
        ) {
            val context = LocalContext.current
            // BUTTON_HIDDEN removes the whole footer, total included.
            val isButtonVisible =
                model.buttonState != BUTTON_HIDDEN
            // The total shows for every visible state except ADD_ALL_ORDER_ITEMS and CANCEL_ORDER,
            // so ADD_TO_ORDER and UPDATE_ORDER show it.
            val isTotalVisible = model.buttonState != ADD_ALL_ORDER_ITEMS &&
                    model.buttonState != CANCEL_ORDER

            if (isButtonVisible) {
                if (isTotalVisible) {
                    Row(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = stringResource(id = R.string.order_summary_estimated_total),
                            style = primaryMediumText(
                                fontSize = 12.sp,
                                color = MaterialTheme.colors.onBackground,
                            )
                        )
                        // totalUpdate is read as state, so the total text recomposes when the view
                        // model updates it.
                        Text(
                            text = model.totalUpdate.value,
                            style = primaryBoldText(
                                fontSize = 12.sp,
                                color = MaterialTheme.colors.onBackground,
                            )
                        )
                    }
                }
                // Label and action switch on the same buttonState. The label is read at
                // composition but the action at click time. Any other state gets the save-changes
                // label and a click that does nothing.
                GradientButton(
                    text = stringResource(
                        id = when (model.buttonState) {
                            ADD_TO_ORDER ->
                                R.string.order_details_btn_add_to_order
                            UPDATE_ORDER ->
                                R.string.modify_order_cart_save_changes
                            CANCEL_ORDER ->
                                R.string.order_details_btn_cancel_order
                            ADD_ALL_ORDER_ITEMS ->
                                R.string.modify_cart_add_all_items_to_cart
                            else -> R.string.modify_order_cart_save_changes
                        }
                    ).uppercase(),
                    onClick = {
                        when (model.buttonState) {
                            // Adding items leaves this screen for search instead of changing the
                            // view model.
                            ADD_TO_ORDER ->
                                actions.navigateToSearchFromModify()
                            UPDATE_ORDER ->
                                model.updateListCall()
                            CANCEL_ORDER ->
                                cancelClicked(model, actions, context)
                            ADD_ALL_ORDER_ITEMS ->
                                model.addAllItems()
                            else -> {}
                        }
                    },
                    fullWidth = true,
                )
            }
        }
    }
}

/**
 * Reuses ERetailErrorDialog built with the code 111 as a two-choice prompt for cancelling the
 * order.
 */
private fun cancelClicked(
    viewModel: ModifyCartViewModel,
    actions: ComposeActions,
    context: Context
) {
    val retailErrorDialog = ERetailErrorDialog(
        context,
        111
    )
    // Each listener dismisses the dialog before acting, so it never stays open over the cancel
    // request or the finishing activity.
    retailErrorDialog.setPrimaryClickListener {
        retailErrorDialog.dismiss()
        viewModel.cancelOrder()
    }
    retailErrorDialog.setSecondaryClickListener {
        retailErrorDialog.dismiss()
        // When getActivty returns null the dialog is dismissed and nothing else happens.
        actions.getActivty()?.finish()
    }
    retailErrorDialog.show()
}

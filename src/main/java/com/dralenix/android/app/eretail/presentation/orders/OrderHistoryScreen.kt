/*
 * Builds the order history screen in Compose: a toolbar with a back action above a loading wrapper
 * that hosts a two-tab view of online and in-store orders. The view model supplies everything read
 * here: the wrapper state, the isOnlineSelected flag that picks the active tab, and orderHistory
 * with its currentOrders, pastOrders and inStore lists. Tapping a tab calls selectOnlineOrders or
 * selectInStoreOrders, and the content below switches on isOnlineSelected. Online orders go into
 * one lazy list with sticky headers, using CurrentOrder cards for current orders and Order cards
 * for past ones. In-store orders use InStoreOrder cards, and tapping any clickable card passes
 * that order to actions.navigateToOrder.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.order.InStoreOrderItem
import com.dralenix.android.app.eretail.model.response.order.recent.RecentOrder
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.colorAccentGray1
import com.dralenix.android.app.eretail.presentation.colorAccentGray2
import com.dralenix.android.app.eretail.presentation.colorAccentGray3
import com.dralenix.android.app.eretail.presentation.colorText2
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.semiBoldText
import com.dralenix.android.app.eretail.presentation.shared.Divider
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.ui.orders.OrderStateHelper
import com.dralenix.android.app.eretail.ui.orders.history.OrderHistoryViewModel
import com.dralenix.android.app.eretail.utils.getOrderHistoryPlacedTime

/**
 * Entry composable for the screen. The toolbar's back action calls actions.navigateUp. The order
 * content is not drawn directly; it is handed to LoadingAndMessageWrapper with the view model's
 * current state value and the same actions instance.
 */
@Composable
fun OrderHistoryScreen(
    viewModel: OrderHistoryViewModel,
    actions: ComposeActions,
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        ERetailToolbar(
            text = stringResource(id = R.string.order_history_toolbar_title),
            onPop = { actions.navigateUp() },
        )
        // OrderHistoryContent goes in as the wrapper's trailing lambda, so the wrapper controls
        // when it is composed. The view model and actions are passed through unchanged to every
        // card below, so navigation always goes through this one actions object.
        LoadingAndMessageWrapper(state = viewModel.state.value, actions = actions) {
            OrderHistoryContent(model = viewModel, actions = actions)
        }
    }
}

/**
 * Lays out the tab row and, under it, the order list for the selected tab, all on the
 * colorAccentGray1 backdrop. The isOnlineSelected flag is read in three places, so both tab
 * underlines and the list below always agree on which tab is active.
 */
@Composable
private fun OrderHistoryContent(model: OrderHistoryViewModel, actions: ComposeActions) {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .background(MaterialTheme.colors.colorAccentGray1())
    ) {
        // Each tab has weight 1f, so the two tabs split the row width evenly whatever their label
        // lengths are.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Modifier order draws the underline. Each background paints the area left by the
            // paddings before it. The first background paints the full tab onBackground. After a
            // 1dp bottom inset, the next background paints onBackground when this tab is selected.
            // After another 3dp inset, the last background covers the rest. A selected tab
            // therefore shows a 4dp bar (1 + 3) and an unselected tab a 1dp line. clickable comes
            // first, so the lines are tappable too.
            Text(
                stringResource(id = R.string.order_history_online),
                modifier = Modifier
                    .clickable(onClick = { model.selectOnlineOrders() })
                    .weight(1f)
                    .background(MaterialTheme.colors.onBackground)
                    .padding(bottom = 1.dp)
                    .background(
                        when (model.isOnlineSelected) {
                            // This tab counts as selected when isOnlineSelected is true, which
                            // fills the 3dp band and gives the thicker underline.
                            true -> MaterialTheme.colors.onBackground
                            else -> MaterialTheme.colors.background
                        }
                    )
                    .padding(bottom = 3.dp)
                    .background(MaterialTheme.colors.background)
                    .padding(vertical = 15.dp),
                style = primaryBoldText(
                    fontSize = 16.sp,
                    color = MaterialTheme.colors.onBackground
                ),
                textAlign = TextAlign.Center,
            )
            // Mirrors the online tab with the same modifier chain and the same 1dp plus 3dp
            // underline sizes. Its click handler calls selectInStoreOrders instead.
            Text(
                stringResource(id = R.string.order_history_in_store),
                modifier = Modifier
                    .clickable(onClick = { model.selectInStoreOrders() })
                    .weight(1f)
                    .background(MaterialTheme.colors.onBackground)
                    .padding(bottom = 1.dp)
                    .background(
                        when (model.isOnlineSelected) {
                            // The condition is inverted compared with the online tab, so exactly
                            // one of the two tabs gets the 4dp underline for any value of
                            // isOnlineSelected.
                            false -> MaterialTheme.colors.onBackground
                            else -> MaterialTheme.colors.background
                        }
                    )
                    .padding(bottom = 3.dp)
                    .background(MaterialTheme.colors.background)
                    .padding(vertical = 15.dp),
                style = primaryBoldText(
                    fontSize = 16.sp,
                    color = MaterialTheme.colors.onBackground
                ),
                textAlign = TextAlign.Center,
            )
        }

        // A false isOnlineSelected falls through to the in-store list. The same flag drives the
        // underlines above, so the highlighted tab and the list shown cannot disagree.
        when (model.isOnlineSelected) {

            // OnlineOrders is only reached on this branch, so inside it isOnlineSelected is always
            // true.
            true -> OnlineOrders(model = model, actions = actions)

            else -> InStoreOrders(model = model, actions = actions)
        }
    }

}

/**
 * stickyHeader is an experimental LazyColumn API, so this opt-in is required for the section
 * headers below.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun OnlineOrders(
    model: OrderHistoryViewModel,
    actions: ComposeActions
) {
    // Both lists are read on every recomposition of this function. The empty check and the list
    // contents come from the same snapshot of orderHistory.
    val currentOrders = model.orderHistory.currentOrders
    val pastOrders = model.orderHistory.pastOrders

    when {
        // The empty view appears only when both online lists are empty. Here
        // isOnlineSelected.not() is false, so the empty view shows the general message rather than
        // the in-store one.
        currentOrders.isEmpty() && pastOrders.isEmpty() ->
            EmptyOrderHistory(model.isOnlineSelected.not())
        else ->
            LazyColumn {
                // The header is skipped for an empty current list. The items call after it still
                // runs, but with an empty list it adds no rows, so the section vanishes entirely.
                if (currentOrders.isNotEmpty())
                    // A sticky header stays pinned at the top while its section scrolls. When the
                    // past header arrives, it pushes this one off.
                    stickyHeader {
                        Text(
                            stringResource(id = R.string.order_history_header_current),
                            modifier = Modifier
                                .background(MaterialTheme.colors.background)
                                .padding(start = 8.dp, bottom = 8.dp),
                            style = primaryMediumText(
                                fontSize = 16.sp,
                                color = MaterialTheme.colors.onBackground
                            )
                        )
                    }
                // Current orders use the richer CurrentOrder card, with its progress indicator and
                // estimated total. Each row's click passes that RecentOrder to navigateToOrder.
                items(
                    items = currentOrders,
                ) { order ->
                    CurrentOrder(order = order) {
                        // The captured order is the row's own item, so each card navigates to the
                        // order it displays.
                        actions.navigateToOrder(order)
                    }
                }
                // Like the current section, the past header appears only when there is at least
                // one past order.
                if (pastOrders.isNotEmpty())
                    stickyHeader {
                        Text(
                            stringResource(id = R.string.order_history_header_past),
                            modifier = Modifier
                                .background(MaterialTheme.colors.background)
                                .padding(start = 8.dp, bottom = 8.dp)
                                .background(MaterialTheme.colors.background),
                            style = primaryMediumText(
                                fontSize = 16.sp,
                                color = MaterialTheme.colors.onBackground
                            )
                        )
                    }
                // Past orders use the simpler Order card, which shows a status line coloured by
                // getStatusColor and a final total instead of an estimate.
                items(
                    items = pastOrders,
                ) { order ->
                    Order(order = order) {
                        // Each past order card forwards its own RecentOrder to the same
                        // navigateToOrder action that current orders use.
                        actions.navigateToOrder(order)
                    }
                }
            }
    }
}

/**
 * Shared empty state for both tabs. isInStore chooses only the message string; the icon and title
 * stay the same. The flag comes from isOnlineSelected.not(), so it is false from the online tab
 * and true from the in-store tab.
 */
@Composable
private fun EmptyOrderHistory(isInStore: Boolean) {
    // The Box fills the available space, so aligning the column to Center places the empty state
    // in the middle of the list area.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // verticalScroll lets the column scroll when its content is taller than the space it gets.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // size is applied before padding, so the image keeps a 112dp slot but the 12dp bottom
            // padding leaves 100dp of height for the drawn icon. The tint recolours it to
            // onBackground.
            Image(
                painter = painterResource(R.drawable.ic_tab_cart_selected_vd),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(112.dp)
                    .padding(bottom = 12.dp),
                colorFilter = ColorFilter.tint(color = MaterialTheme.colors.onBackground)
            )
            // The title string is the same for both tabs; only the message below it varies.
            Text(
                stringResource(id = R.string.list_empty_title_get_shopping),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 2.dp),
                style = MaterialTheme.typography.h3,
                color = MaterialTheme.colors.onBackground

            )
            // The message resource is picked from isInStore: true gives the in-store empty
            // message, and anything else gives the general one.
            Text(
                text = stringResource(
                    id =
                    when (isInStore) {
                        // Reached only when the call comes from InStoreOrders, where
                        // isOnlineSelected.not() is true.
                        true -> R.string.order_history_empty_in_store_message
                        else -> R.string.order_history_empty_message
                    }
                ),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = MaterialTheme.typography.h5,
                color = MaterialTheme.colors.colorAccentGray3()
            )

        }

    }

}

/**
 * Shows the in-store list from orderHistory.inStore, with 8dp of top content padding, or the empty
 * state when that list has no entries.
 */
@Composable
private fun InStoreOrders(
    model: OrderHistoryViewModel,
    actions: ComposeActions
) {
    // The in-store list has no section headers. All entries appear in one flat list.
    val orders = model.orderHistory.inStore
    when {
        // On this path isOnlineSelected is false, so the negation passes true and the empty view
        // shows the in-store message.
        orders.isEmpty() -> EmptyOrderHistory(model.isOnlineSelected.not())
        else ->
            LazyColumn(
                contentPadding = PaddingValues(top = 8.dp),
            ) {
                // Each row is an InStoreOrder card. Its click passes that InStoreOrderItem to
                // actions.navigateToOrder.
                items(
                    items = orders,
                ) { order ->
                    InStoreOrder(item = order) {
                        // The item passed is the row's own InStoreOrderItem, not a RecentOrder.
                        actions.navigateToOrder(order)
                    }
                }
            }
    }

}

/**
 * In-store order card. The outer 8dp start, end and bottom padding is applied before clickable and
 * border. That margin stays outside the tappable area and outside the 1dp frame, and the inner
 * padding then insets the text inside the frame.
 */
@Composable
internal fun InStoreOrder(item: InStoreOrderItem, select: () -> Unit) {
    Column(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .fillMaxWidth()
            .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
            .clickable(onClick = select)
            .background(MaterialTheme.colors.background)
            .border(
                width = 1.dp, color = MaterialTheme.colors.colorAccentGray2()
            )
            .padding(start = 20.dp, top = 23.dp, end = 20.dp, bottom = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Row 1
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The left label takes the remaining width through weight, so the order-number label
            // always sits at the end of the row.
            Text(
                text = stringResource(id = R.string.order_history_in_store_purchase),
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 4.dp),
                style = primaryMediumText(fontSize = 12.sp, color = MaterialTheme.colors.colorText2())
            )
            // This heading sits above the order id shown in the next row.
            Text(
                text = stringResource(id = R.string.order_history_order_number_prefix),
                style = primaryMediumText(fontSize = 12.sp, color = MaterialTheme.colors.colorText2())
            )
        }
        // Row 2
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A null submittedAt makes the safe call yield null, and orEmpty turns that into an
            // empty string, so the row still renders with a blank date.
            Text(
                text = item.submittedAt?.getOrderHistoryPlacedTime().orEmpty(),
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 4.dp),
                style = semiBoldText(fontSize = 13.sp)
            )
            // friendlyOrderId is preferred. When it is null, orderId is used, and when both are
            // null the text is empty.
            Text(
                text = item.friendlyOrderId ?: item.orderId.orEmpty(),
                style = semiBoldText(fontSize = 13.sp)
            )
        }
        Spacer(Modifier.height(16.dp))
        Divider(1)
        Spacer(Modifier.height(16.dp))
        // A null item count is treated as 0. pluralStringResource picks the quantity form for that
        // count, and format then puts the same number into the text, so a null count renders the
        // zero-count form with 0.
        val itemCount = item.itemCount ?: 0
        Text(
            text = pluralStringResource(id = R.plurals.order_history_item_product_count_plural, count = itemCount).format(itemCount),
            style = primaryMediumText(
                fontSize = 12.sp,
                color = MaterialTheme.colors.colorText2(),
            )
        )
        Spacer(Modifier.height(16.dp))
        // The location heading and store name appear only when storeName is non-null. The check
        // also lets storeName be passed as non-null text.
        if (item.storeName != null) {
            Text(
                text = stringResource(id = R.string.order_history_location_header),
                style = primaryMediumText(fontSize = 12.sp, color = MaterialTheme.colors.colorText2())
            )
            Text(
                text = item.storeName,
                style = semiBoldText(fontSize = 13.sp)
            )
        }
    }
}

/**
 * Card for a current online order. Orders for which isJustSubscription is true render as
 * JustSubscription, which has no clickable modifier, so select is never invoked for them.
 */
@Composable
internal fun CurrentOrder(order: RecentOrder, select: () -> Unit) {
    when {
        order.isJustSubscription() -> JustSubscription(order)
        else -> Column(
            modifier = Modifier
                .background(MaterialTheme.colors.background)
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
                .clickable(onClick = select)
                .background(MaterialTheme.colors.background)
                .border(
                    width = 1.dp, color = MaterialTheme.colors.colorAccentGray2()
                )
                .padding(start = 20.dp, top = 23.dp, end = 20.dp, bottom = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The first line reads delivery when fulfillments.isDelivery is true, and pickup in
            // every other case.
            Text(
                text = stringResource(
                    id = when (order.fulfillments.isDelivery) {
                        true -> R.string.order_history_item_type_delivery
                        else -> R.string.order_history_item_type_pickup
                    }
                ),
                style = primaryMediumText(fontSize = 12.sp, color = MaterialTheme.colors.colorText2())
            )
            // The label and the value from getOrderPickupDate are joined with a single space.
            // getOrderPickupTime is used the same way in the next line.
            Text(
                text = stringResource(id = R.string.order_history_item_scheduled_for) + " " + order.getOrderPickupDate(),
                style = semiBoldText(fontSize = 13.sp)
            )
            Text(
                text = stringResource(id = R.string.order_history_item_between) + " " + order.getOrderPickupTime(),
                style = semiBoldText(fontSize = 13.sp)
            )

            // OrderStateHelper turns the raw status, fulfillment type and cancellation request
            // into one integer state, which drives both the step index and the status text below.
            // A new helper is created each time this card composes.
            val orderState = OrderStateHelper().getAppropriateStatus(
                status = order.status,
                type = order.fulfillments.fulfillmentType,
                cancellationRequest = order.cancellationRequest
            )
            // Maps the state to a progress step: above 5 gives 3, 4 or 5 gives 2, exactly 3 gives
            // 1, and anything lower gives 0. For example, state 4 gives step 2 and state 6 gives
            // step 3.
            val st = when {
                orderState > 5 -> 3
                orderState > 3 -> 2
                orderState == 3 -> 1
                else -> 0
            }
            Spacer(Modifier.height(16.dp))
            Divider(1)
            Spacer(Modifier.height(8.dp))
            // The status text uses exact values: 3, 4 and 5 have their own strings. Every other
            // value, including values above 5, uses the order-received string.
            val status = when (orderState) {
                3 -> R.string.order_history_item_picking
                4 -> R.string.order_history_item_out_for_delivery
                5 -> R.string.order_history_item_ready_for_pickup
                else -> R.string.order_history_item_order_received
            }
            // The step index and the status text both come from orderState, so they are shown
            // together in one indicator.
            InProgressIndicator(step = st, text = stringResource(id = status))

            Spacer(Modifier.height(12.dp))
            // getItemCount feeds both the plural form chosen and the number put into it.
            val itemCount = order.getItemCount()
            Text(
                text = pluralStringResource(id = R.plurals.order_history_item_product_count_plural, count = itemCount).format(itemCount),
                style = primaryMediumText(
                    fontSize = 12.sp,
                    color = MaterialTheme.colors.colorText2(),
                )
            )
            // Shows one placeholder image per product returned by getProductsNoMembership. Inside
            // run, placeHolder and imageSize come from the product itself. Membership products are
            // left out of this strip and are shown instead by the banner below.
            LazyRow() {
                items(
                    items = order.getProductsNoMembership(),
                ) { product ->
                    product.run {
                        Image(
                            painter = painterResource(id = placeHolder),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(top = 4.dp, bottom = 12.dp)
                                .then(imageSize(5))
                                .padding(end = 4.dp),
                            contentScale = ContentScale.Inside
                        )
                    }
                }
            }
            when {
                // The membership banner is shown when at least one product has isMembership set,
                // however many there are.
                order.products.any { product -> product.isMembership } -> {
                    SubscriptionText()
                }
            }
            // Row 1
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The left label comes from getCurrentOrderStatusId and takes the remaining width,
                // which pushes the order heading to the end of the row.
                Text(
                    text = stringResource(id = order.getCurrentOrderStatusId()),
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 4.dp),
                    style = primaryMediumText(fontSize = 12.sp, color = MaterialTheme.colors.colorText2())
                )
                Text(
                    text = stringResource(id = R.string.home_header_order),
                    style = primaryMediumText(fontSize = 12.sp, color = MaterialTheme.colors.colorText2())
                )
            }
            // Row 2
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Unlike the in-store card, submittedAt is used here without a null check.
                Text(
                    text = order.submittedAt.getOrderHistoryPlacedTime(),
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 4.dp),
                    style = semiBoldText(fontSize = 13.sp)
                )
                Text(
                    text = order.friendlyOrderId,
                    style = semiBoldText(fontSize = 13.sp)
                )
            }
            // Row 3
            Spacer(Modifier.height(8.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(id = R.string.order_history_location_header),
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 4.dp),
                    style = primaryMediumText(fontSize = 12.sp, color = MaterialTheme.colors.colorText2())
                )
                // Current orders show the estimated total label. Past order cards use the plain
                // total label instead.
                Text(
                    text = stringResource(id = R.string.order_history_item_est_total),
                    style = primaryMediumText(fontSize = 12.sp, color = MaterialTheme.colors.colorText2())
                )
            }
            // Row 4
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // A null from getLocationText becomes an empty string, which keeps the weighted
                // cell and the total's position at the end of the row.
                Text(
                    text = order.getLocationText() ?: "",
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 4.dp),
                    style = semiBoldText(fontSize = 13.sp)
                )
                // The total value is right-aligned because the location text before it takes the
                // remaining width.
                Text(
                    text = order.getTotalText(),
                    style = semiBoldText(fontSize = 13.sp)
                )
            }

        }
    }
}

/**
 * Membership banner. The first padding adds 8dp outside the grey background, and the second insets
 * the text 4dp inside it, so it reads as a grey chip with space above and below.
 */
@Composable
private fun SubscriptionText() {
    Text(
        text = stringResource(id = R.string.order_history_membership_purchased),
        modifier = Modifier
            .padding(vertical = 8.dp)
            .background(MaterialTheme.colors.colorAccentGray1())
            .padding(4.dp),
        style = primaryMediumText(
            fontSize = 16.sp,
            color = MaterialTheme.colors.onBackground
        )
    )
}

/**
 * Card for orders that contain only a subscription. It uses the same frame as the other cards but
 * no clickable modifier, so it cannot be tapped. It also has no fulfillment line, progress
 * indicator, product strip or location.
 */
@Composable
private fun JustSubscription(order: RecentOrder) {
    Column(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .fillMaxWidth()
            .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
            .background(MaterialTheme.colors.background)
            .border(
                width = 1.dp, color = MaterialTheme.colors.colorAccentGray2()
            )
            .padding(start = 20.dp, top = 23.dp, end = 20.dp, bottom = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The membership banner goes at the top here, where the product cards place it after their
        // image strip.
        SubscriptionText()
        // Row 1
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Status and order-number headings match the layout of CurrentOrder, so subscription
            // rows line up with the normal cards.
            Text(
                text = stringResource(id = order.getCurrentOrderStatusId()),
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 4.dp),
                style = primaryMediumText(fontSize = 12.sp, color = MaterialTheme.colors.colorText2())
            )
            Text(
                text = stringResource(id = R.string.home_header_order),
                style = primaryMediumText(fontSize = 12.sp, color = MaterialTheme.colors.colorText2())
            )
        }
        // Row 2
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The placed time and friendly order id fill the second row, the same as on the full
            // cards.
            Text(
                text = order.submittedAt.getOrderHistoryPlacedTime(),
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 4.dp),
                style = semiBoldText(fontSize = 13.sp)
            )
            Text(
                text = order.friendlyOrderId,
                style = semiBoldText(fontSize = 13.sp)
            )
        }
        // Row 3
        Spacer(Modifier.height(8.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The empty weighted text stands where the location heading would be, which keeps the
            // estimated-total label pushed to the end of the row.
            Text(
                text = "",
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 4.dp),
                style = primaryMediumText(fontSize = 12.sp, color = MaterialTheme.colors.colorText2())
            )
            Text(
                text = stringResource(id = R.string.order_history_item_est_total),
                style = primaryMediumText(fontSize = 12.sp, color = MaterialTheme.colors.colorText2())
            )
        }
        // Row 4
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // This empty cell does the same for the value row, so the total lines up under its
            // label.
            Text(
                text = "",
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 4.dp),
                style = semiBoldText(fontSize = 13.sp),
            )
            // The total is the only order value shown in the lower half of a subscription-only
            // card.
            Text(
                text = order.getTotalText(),
                style = semiBoldText(fontSize = 13.sp)
            )
        }


    }
}

/**
 * Card for a past online order. Subscription-only orders are handed to JustSubscription, like in
 * CurrentOrder. Other orders get a clickable card that shows status, id, items, location and final
 * total.
 */
@Composable
internal fun Order(order: RecentOrder, select: () -> Unit) {
    when {
        order.isJustSubscription() -> JustSubscription(order)
        else -> Column(
            modifier = Modifier
                .background(MaterialTheme.colors.background)
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
                .clickable(onClick = select)
                .background(MaterialTheme.colors.background)
                .border(
                    width = 1.dp, color = MaterialTheme.colors.colorAccentGray2()
                )
                .padding(start = 20.dp, top = 23.dp, end = 20.dp, bottom = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Row 1
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The status string comes from getStatusStringId and is coloured by
                // getStatusColor. This differs from current orders, which use
                // getCurrentOrderStatusId in the theme text colour.
                Text(
                    text = stringResource(id = order.getStatusStringId()),
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 4.dp),
                    style = primaryMediumText(fontSize = 12.sp, color = order.getStatusColor())
                )
                Text(
                    text = stringResource(id = R.string.home_header_order),
                    style = primaryMediumText(fontSize = 12.sp, color = MaterialTheme.colors.colorText2())
                )
            }
            // Row 2
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The placed time takes the remaining width, and the friendly order id sits at the
                // end of the row.
                Text(
                    text = order.submittedAt.getOrderHistoryPlacedTime(),
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 4.dp),
                    style = semiBoldText(fontSize = 13.sp)
                )
                Text(
                    text = order.friendlyOrderId,
                    style = semiBoldText(fontSize = 13.sp)
                )
            }
            // The 12dp spacers on each side separate the header rows from the item count and image
            // strip.
            Spacer(Modifier.height(12.dp))
            Divider(1)
            Spacer(Modifier.height(12.dp))
            // The same count sets both the plural form and the number put into it.
            val itemCount = order.getItemCount()
            Text(
                text = pluralStringResource(id = R.plurals.order_history_item_product_count_plural, count = itemCount).format(itemCount),
                style = primaryMediumText(
                    fontSize = 12.sp,
                    color = MaterialTheme.colors.colorText2(),
                )
            )
            // Same placeholder strip as CurrentOrder, again leaving out membership products.
            LazyRow() {
                items(
                    items = order.getProductsNoMembership(),
                ) { product ->
                    product.run {
                        Image(
                            painter = painterResource(id = placeHolder),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(top = 4.dp, bottom = 12.dp)
                                .then(imageSize(5))
                                .padding(end = 4.dp),
                            contentScale = ContentScale.Inside
                        )
                    }
                }
            }
            when {
                // The membership banner is added when any product is a membership, between the
                // image strip and the location rows.
                order.products.any { product -> product.isMembership } -> {
                    SubscriptionText()
                }
            }
            // Row 3
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The location heading uses the order's status colour, which matches the status
                // text in the first row.
                Text(
                    text = stringResource(id = R.string.order_history_location_header),
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 4.dp),
                    style = primaryMediumText(fontSize = 12.sp, color = order.getStatusColor())
                )
                // Past orders show the final total label, where current orders show the estimated
                // one.
                Text(
                    text = stringResource(id = R.string.order_history_item_total),
                    style = primaryMediumText(fontSize = 12.sp, color = MaterialTheme.colors.colorText2())
                )
            }
            // Row 4
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // A null location becomes an empty string, so the total still sits at the end of
                // the row.
                Text(
                    text = order.getLocationText() ?: "",
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 4.dp),
                    style = semiBoldText(fontSize = 13.sp)
                )
                // The total value goes under the total label through the same weighted-cell layout
                // as the rows above.
                Text(
                    text = order.getTotalText(),
                    style = semiBoldText(fontSize = 13.sp)
                )
            }

        }
    }
}

@Preview(showSystemUi = true)
@Composable
fun OrderHistoryScreenPreview() {
    ERetailTheme {

    }
}

package com.dralenix.android.app.eretail.presentation.orders

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.colorAccentGray2
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.primaryMediumUnderlineText
import com.dralenix.android.app.eretail.presentation.primarySemiBoldText
import com.dralenix.android.app.eretail.presentation.shared.Divider
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.theme.Colors
import com.dralenix.android.app.eretail.ui.orders.details.OrderDetailsViewModel

// Order progress tracker: a status row for cancelled or finished orders, otherwise
// the step list with icons, labels and connecting lines, followed by the item count,
// the ordered products and any purchased membership.
@Composable
fun OrderDetailsProgressTracker(
    viewModel: OrderDetailsViewModel,
    actions: ComposeActions
) {
    val isPickupForProgressTracker = viewModel.isOrderPickup
    val orderStatus = viewModel.orderStatus
    // Steps complete at fixed status thresholds: received from 1, picking above 2, awaiting pickup
    // above 3, picked up or delivered above 6. At status 5 the first three count as complete and
    // the last does not.
    val isReceivedStepComplete = orderStatus >= 1
    val isPickingStepComplete = orderStatus > 2
    val isAwaitingPickupStepComplete = orderStatus > 3
    val isOrderPickedStepComplete = orderStatus > 6
    val isOrderCancelled = viewModel.isCancelled

    // The first background fills the 8dp padding and the second paints only the content inside it,
    // so the toolbar colour frames the tracker as an 8dp border.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(getOrderDetailsToolbarBackgroundColor(viewModel))
            .padding(8.dp)
            .background(MaterialTheme.colors.background)
            .padding(top = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Cancellation is checked first, so a cancelled order shows the red row even when it is
        // also complete or has in-store details.
        if (isOrderCancelled) {

            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_ex_red),
                    contentDescription = null
                )
                Text(
                    text = stringResource(
                        if (orderStatus == 9) {
                            R.string.order_details_tracker_order_cancelled
                        } else {
                            R.string.order_details_tracker_order_pending_cancelled
                        }
                    ),
                    modifier = Modifier.padding(start = 16.dp),
                    style = primaryBoldText(
                        fontSize = 16.sp,
                        color = MaterialTheme.colors.error
                    )
                )
            }

        } else if (viewModel.isComplete || viewModel.inStoreDetails != null) {

            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_check_order_progress_vd),
                    contentDescription = null
                )
                Text(
                    text = stringResource(
                        when {
                            // In-store details win over the pickup flag, so an in-store order
                            // never reads as picked up or delivered.
                            viewModel.inStoreDetails != null -> {
                                R.string.order_details_tracker_in_store_order
                            }
                            isPickupForProgressTracker -> {
                                R.string.order_details_tracker_order_picked_up
                            }
                            else -> {
                                R.string.order_details_tracker_order_delivered
                            }
                        }
                    ),
                    modifier = Modifier.padding(start = 16.dp),
                    style = primaryBoldText(
                        fontSize = 16.sp,
                        color = Colors.content_brand
                    )
                )
            }

        } else {

            ConstraintLayout(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
            ) {
                // References are created in groups of at most four because a single destructured
                // createRefs call offers a limited number of components.
                val (
                    orderRcvdLabel,
                    pickingLabel,
                    outLabel,
                    deliveredLabel
                ) = createRefs()
                val (
                    orderRcvdIndicatorIcon,
                    pickingIndicatorIcon,
                    outIndicatorIcon,
                    deliveredIndicatorIcon
                ) = createRefs()
                val (
                    receivedOrderLineIcon,
                    pickingLineIcon,
                    outLineIcon
                ) = createRefs()

                Image(
                    modifier = Modifier.constrainAs(orderRcvdIndicatorIcon) {
                        start.linkTo(parent.start)
                    },
                    painter = getPainterResourceForStep(isReceivedStepComplete),
                    contentDescription = null
                )
                Text(
                    modifier = Modifier
                        .constrainAs(orderRcvdLabel) {
                            // A bias of 0 pins the label to the start of the space right of its
                            // icon instead of centring it there.
                            linkTo(
                                start = orderRcvdIndicatorIcon.end,
                                top = orderRcvdIndicatorIcon.top,
                                end = parent.end,
                                bottom = orderRcvdIndicatorIcon.bottom,
                                startMargin = 15.dp,
                                topMargin = 150.dp,
                                endMargin = 15.dp,
                                bias = 0f
                            )
                        }
                        .padding(start = 15.dp, top = 2.dp, end = 15.dp, bottom = 36.dp),
                    text = stringResource(R.string.order_details_tracker_order_received),
                    style = primarySemiBoldText(
                        fontSize = isBiggerSize(orderStatus == 2 || orderStatus == 1),
                        color = getTextColorIfComplete(isReceivedStepComplete)
                    )
                )
                Column(
                    modifier = Modifier
                        .constrainAs(receivedOrderLineIcon) {
                            // The line runs from the bottom of this icon to the top of the next
                            // one, so its height follows the label spacing.
                            start.linkTo(orderRcvdIndicatorIcon.start, margin = 15.dp)
                            top.linkTo(orderRcvdIndicatorIcon.bottom)
                            end.linkTo(pickingIndicatorIcon.end)
                            bottom.linkTo(pickingIndicatorIcon.top)
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Each connector is split into two equal halves. The top half takes the colour
                    // of the step above and the bottom half the colour of the step below, so at
                    // status 3 this whole line is coloured while the next one is coloured only in
                    // its top half.
                    Spacer(
                        modifier = Modifier
                            .background(color = getLineColorForStep(isReceivedStepComplete))
                            .width(4.dp)
                            .weight(1f)
                    )
                    Spacer(
                        modifier = Modifier
                            .background(color = getLineColorForStep(isPickingStepComplete))
                            .width(4.dp)
                            .weight(1f)
                    )
                }

                Image(
                    modifier = Modifier
                        .constrainAs(pickingIndicatorIcon) {
                            start.linkTo(parent.start)
                            // Each step icon hangs below the previous label rather than the
                            // previous icon, so the label's 36dp bottom padding sets the gap the
                            // connector line fills.
                            top.linkTo(orderRcvdLabel.bottom)
                        },
                    painter = getPainterResourceForStep(isPickingStepComplete),
                    contentDescription = null
                )
                Text(
                    modifier = Modifier
                        .constrainAs(pickingLabel) {
                            linkTo(
                                start = pickingIndicatorIcon.end,
                                top = pickingIndicatorIcon.top,
                                end = parent.end,
                                bottom = pickingIndicatorIcon.bottom,
                                startMargin = 15.dp,
                                topMargin = 150.dp,
                                endMargin = 15.dp,
                                bias = 0f
                            )
                        }
                        .padding(start = 15.dp, top = 2.dp, end = 15.dp, bottom = 36.dp),
                    text = stringResource(
                        when {
                            // Picking reads "picking now" only at status 3 and "picked" after it.
                            // Below 3 it keeps the neutral wording.
                            orderStatus == 3 -> {
                                R.string.order_details_tracker_picking_now
                            }
                            orderStatus > 3 -> {
                                R.string.order_details_tracker_order_picked
                            }
                            else -> {
                                R.string.order_details_tracker_order_picking
                            }
                        }
                    ),
                    style = primarySemiBoldText(
                        fontSize = isBiggerSize(orderStatus == 3),
                        color = getTextColorIfComplete(isPickingStepComplete)
                    )
                )
                Column(
                    modifier = Modifier
                        .constrainAs(pickingLineIcon) {
                            start.linkTo(pickingIndicatorIcon.start, margin = 15.dp)
                            top.linkTo(pickingIndicatorIcon.bottom)
                            end.linkTo(outIndicatorIcon.end)
                            bottom.linkTo(outIndicatorIcon.top)
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Spacer(
                        modifier = Modifier
                            .background(color = getLineColorForStep(isPickingStepComplete))
                            .width(4.dp)
                            .weight(1f)
                    )
                    Spacer(
                        modifier = Modifier
                            .background(color = getLineColorForStep(isAwaitingPickupStepComplete))
                            .width(4.dp)
                            .weight(1f)
                    )
                }

                Image(
                    modifier = Modifier
                        .constrainAs(outIndicatorIcon) {
                            start.linkTo(parent.start)
                            top.linkTo(pickingLabel.bottom)
                        },
                    painter = getPainterResourceForStep(isAwaitingPickupStepComplete),
                    contentDescription = null
                )

                Text(
                    modifier = Modifier
                        .constrainAs(outLabel) {
                            linkTo(
                                start = outIndicatorIcon.end,
                                top = outIndicatorIcon.top,
                                end = parent.end,
                                bottom = outIndicatorIcon.bottom,
                                startMargin = 15.dp,
                                topMargin = 150.dp,
                                endMargin = 15.dp,
                                bias = 0f
                            )
                        }
                        .padding(start = 15.dp, top = 2.dp, end = 15.dp, bottom = 36.dp),
                    text = stringResource(
                        if (isPickupForProgressTracker) {
                            // The same third step reads as awaiting pickup for pickup orders and
                            // as out for delivery otherwise.
                            R.string.order_details_tracker_awaiting_pickup
                        } else {
                            R.string.order_details_tracker_order_out_for_delivery
                        }
                    ),
                    style = primarySemiBoldText(
                        fontSize = isBiggerSize(orderStatus == 5 || orderStatus == 6),
                        color = getTextColorIfComplete(isAwaitingPickupStepComplete)
                    )
                )
                Column(
                    modifier = Modifier
                        .constrainAs(outLineIcon) {
                            start.linkTo(outIndicatorIcon.start, margin = 15.dp)
                            top.linkTo(outIndicatorIcon.bottom)
                            end.linkTo(deliveredIndicatorIcon.end)
                            bottom.linkTo(deliveredIndicatorIcon.top)
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Spacer(
                        modifier = Modifier
                            .background(color = getLineColorForStep(isAwaitingPickupStepComplete))
                            .width(4.dp)
                            .weight(1f)
                    )
                    Spacer(
                        modifier = Modifier
                            .background(color = getLineColorForStep(isOrderPickedStepComplete))
                            .width(4.dp)
                            .weight(1f)
                    )
                }

                Image(
                    modifier = Modifier
                        .constrainAs(deliveredIndicatorIcon) {
                            start.linkTo(parent.start)
                            top.linkTo(outLabel.bottom)
                        },
                    painter = getPainterResourceForStep(isOrderPickedStepComplete),
                    contentDescription = null
                )

                Text(
                    modifier = Modifier
                        .constrainAs(deliveredLabel) {
                            linkTo(
                                start = deliveredIndicatorIcon.end,
                                top = deliveredIndicatorIcon.top,
                                end = parent.end,
                                bottom = deliveredIndicatorIcon.bottom,
                                startMargin = 15.dp,
                                topMargin = 150.dp,
                                endMargin = 15.dp,
                                bias = 0f
                            )
                        }
                        .padding(start = 15.dp, top = 2.dp, end = 15.dp, bottom = 0.dp),
                    text = stringResource(
                        if (isPickupForProgressTracker)
                            R.string.order_details_tracker_order_picked_up
                        else
                            R.string.order_details_tracker_order_delivered
                    ),
                    style = primarySemiBoldText(
                        fontSize = isBiggerSize(orderStatus == 7 || orderStatus == 8),
                        color = getTextColorIfComplete(isOrderPickedStepComplete)
                    )
                )
            }
        }

        // A Spacer with only padding takes 8dp of height as a gap above the divider.
        Spacer(Modifier.padding(top = 8.dp))

        Divider(thickness = 1.dp)

        Row(
            modifier = Modifier.padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            if (!viewModel.mIsInStoreOrder) {
                val totalItems = viewModel.totalItems
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 8.dp),
                    text = String.format(
                        pluralStringResource(
                            R.plurals.order_details_tracker_cart_count_plural,
                            totalItems
                        ), totalItems
                    ),
                    style = primaryBoldText(14.sp)
                )
            } else {
                // Keeps "view items" pushed to the end of the row when no item count is shown.
                Spacer(Modifier.weight(1f))
            }
            Text(
                modifier = Modifier.clickable {
                    // Both the summary module and the in-store details are passed on, so the same
                    // action serves regular and in-store orders.
                    actions.onViewItemsClicked(
                        viewModel.orderSummaryModule,
                        viewModel.inStoreDetails
                    )
                },
                text = stringResource(R.string.order_details_view_items),
                style = primaryMediumUnderlineText(
                    fontSize = 12.sp,
                    color = MaterialTheme.colors.onBackground
                )
            )
        }

        val productsInOrder = viewModel.productsInOrder

        LazyRow {
            // Items are addressed by index into the list, and an empty list renders an empty row.
            items(productsInOrder.size) { index ->
                productItem(productsInOrder, index)
            }
        }

        // The membership line appears only when the order contains one.
        viewModel.membershipInOrder?.let { module ->
            Text(
                modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
                    .background(color = colorAccentGray2())
                    .padding(4.dp),
                text = stringResource(R.string.order_details_blank_purchased, module.name),
                style = primaryMediumText(
                    fontSize = 14.sp,
                    color = MaterialTheme.colors.onBackground
                )
            )
        }
    }
}

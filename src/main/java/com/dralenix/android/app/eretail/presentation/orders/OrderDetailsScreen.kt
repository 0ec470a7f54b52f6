/*
 * Renders an order's details in Jetpack Compose, reading everything from an OrderDetailsViewModel
 * and sending navigation and user actions through ComposeActions. OrderDetailsScreen stacks a
 * toolbar over a loading wrapper. The wrapper is handed OrderDetailsContent, which draws a
 * progress tracker, then either the online-order sections (coupons, fulfillment and payment
 * overview, order summary) or a short in-store section, plus an update toast and an add-to-order
 * bar. MenuItem, OrderSummaryItem, the step-styling helpers and a shared US currency formatter are
 * reused across sections. Integer order status values decide which steps are complete, which rows
 * can be edited and whether cancelling is offered.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.checkout.EditTipOrderInProgress
import com.dralenix.android.app.eretail.presentation.semiBoldText
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.presentation.shared.ui.ConfigurableDialog
import com.dralenix.android.app.eretail.theme.Colors
import com.dralenix.android.app.eretail.ui.orders.details.OrderDetailsViewModel
import java.text.NumberFormat
import java.util.Locale
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import com.dralenix.android.app.eretail.presentation.colorAccentGray1
import com.dralenix.android.app.eretail.presentation.colorAccentGray2
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.shared.persistedScrollState
import com.dralenix.android.app.eretail.ui.orders.OrderStateHelper
import com.dralenix.android.app.eretail.utils.getOrderHistoryPlacedTime
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.constraintlayout.compose.ConstraintLayout
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.primaryMediumUnderlineText
import com.dralenix.android.app.eretail.presentation.primarySemiBoldText
import com.dralenix.android.app.eretail.presentation.shared.Divider
import com.dralenix.android.app.eretail.presentation.shared.ui.QuantityProductImage
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.TextUnit
import android.telephony.PhoneNumberUtils
import androidx.compose.ui.platform.LocalContext
import com.dralenix.android.app.eretail.model.request.account.CardConfiguration
import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlot
import com.dralenix.android.app.eretail.model.response.order.OrderPayment
import com.dralenix.android.app.eretail.presentation.checkout.InProgressOrderTip
import com.dralenix.android.app.eretail.utils.getAddressFormatted
import com.dralenix.android.app.eretail.utils.getCardLogoFromBrand
import com.dralenix.android.app.eretail.utils.getFormattedDayDate
import com.dralenix.android.app.eretail.utils.getWindowTimeFormatted
import androidx.annotation.DrawableRes
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import com.dralenix.android.app.eretail.model.response.checkout.ChargeDetailsObject
import com.dralenix.android.app.eretail.presentation.primaryMediumItalicText
import com.dralenix.android.app.eretail.presentation.shared.helper.gradientButtonBackground
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.ui.tooling.preview.Preview
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies

/**
 * Entry point for the screen. The column holds the toolbar and the wrapped content. The tip editor
 * and the dialog are emitted afterwards, as siblings of that column in the caller's layout.
 */
@Composable
fun OrderDetailsScreen(
    viewModel: OrderDetailsViewModel,
    actions: ComposeActions
) {
    // The toolbar is composed outside the loading wrapper, so it is drawn whatever state the
    // wrapper is handed.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        OrderDetailsToolbar(viewModel, actions)

        // Reading state.value during composition subscribes this screen to that state, so a new
        // value from the view model recomposes it. The wrapper gets that value together with the
        // lambda that draws the real content.
        LoadingAndMessageWrapper(viewModel.state.value, actions) {
            OrderDetailsContent(viewModel, actions)
        }
    }

    // EditTipOrderInProgress and ConfigurableDialog sit outside the Column and the wrapper. They
    // are composed on every pass and do not depend on the content lambda being run.
    EditTipOrderInProgress(viewModel)
    ConfigurableDialog(viewModel.dialog)
}

/**
 * Top bar with a back button and the order reference title. Its background color follows the
 * order's cancellation flag through getOrderDetailsToolbarBackgroundColor.
 */
@Composable
private fun OrderDetailsToolbar(
    model: OrderDetailsViewModel,
    actions: ComposeActions
) {
    // Order matters in this chain: the shadow is applied before the background, so the 1dp
    // elevation outlines the colored area. Padding comes last, so it only insets the row's
    // children and not the color.
    val modifier = Modifier
        .shadow(elevation = 1.dp)
        .background(getOrderDetailsToolbarBackgroundColor(model))
        .fillMaxWidth()
        .padding(horizontal = 8.dp)

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The back arrow delegates to actions.navigateUp(). Its content description is the fixed
        // English string "Back", not a string resource.
        IconButton(
            onClick = { actions.navigateUp() },
            content = {
                Icon(
                    Icons.Default.ArrowBack,
                    contentDescription = "Back",
                    tint = Color.White
                )
            }
        )

        // An 8dp square spacer separates the icon button from the title.
        Spacer(modifier = Modifier.size(8.dp))

        // Online orders carry the id in the summary module, in-store orders in their own details
        val orderId =
            model.orderSummaryModule?.friendlyOrderId
                ?: model.inStoreDetails?.friendlyOrderId
                ?: ""

        // The id is formatted into the title resource. When neither the summary module nor the
        // in-store details carry a friendly id, the empty string is passed, and the template
        // renders with nothing in the id slot.
        val orderRefText = stringResource(
            id = R.string.order_details_toolbar_title_,
            orderId
        )

        // weight(1f) makes the title take all width left after the button and spacer. The 4dp end
        // padding keeps it off the edge.
        Text(
            orderRefText,
            modifier = Modifier
                .weight(1f)
                .padding(end = 4.dp),
            style = semiBoldText(16.sp, Color.White)
        )
    }
}

/**
 * Shared by the toolbar and the progress tracker's outer frame, so both switch together between
 * the negative color for cancelled orders and the positive color otherwise.
 */
@Composable
fun getOrderDetailsToolbarBackgroundColor(viewModel: OrderDetailsViewModel): Color {
    return if (viewModel.isCancelled)
        Colors.background_negative
    else {
        Colors.background_positive
    }
}

/**
 * File-wide US-locale currency formatter used by OrderSummary. Every amount it receives starts as
 * an integer number of cents divided by 100.0. For example, a fee of 499 becomes 4.99, which
 * formats as $4.99.
 */
val mNumberFormat: NumberFormat = NumberFormat.getCurrencyInstance(Locale.US)

// Lays out the order details screen: progress tracker, coupons, pickup,
// summary, the add-to-order button and the update toast.
@Composable
@Suppress("LongMethod")
fun OrderDetailsContent(viewModel: OrderDetailsViewModel, actions: ComposeActions) {
    // The outer column puts a weighted box above the optional add-to-order bar. The box takes all
    // height the bar does not use, so the bar stays at the bottom while the box's content scrolls.
    Column {
        // A Box is used so that OrderUpdateToast, composed after the scrolling column, is layered
        // on top of it instead of being placed below it.
        Box(modifier = Modifier.weight(1f)) {
            // The scroll state comes from persistedScrollState, which is given the view model.
            // fillMaxHeight lets the scroll region span the whole weighted box.
            Column(
                Modifier
                    .fillMaxHeight()
                    .verticalScroll(persistedScrollState(viewModel))
            ) {
                // The tracker is chosen by comparing the literal 3 with
                // OrderStateHelper.PICKING_COMPLETE, not by this order's status. Both trackers
                // receive the same view model and actions.
                if (3 == OrderStateHelper.PICKING_COMPLETE) {
                   OrderDetailsProgressTracker(viewModel, actions)
                } else {
                    NewOrderDetailsProgressTracker(viewModel, actions)
                }

                // A null inStoreDetails marks an online order. Only online orders get coupons, the
                // fulfillment and payment overview, and the order summary.
                if (viewModel.inStoreDetails == null) {
                    // Prefers the discount list from the final charge details and falls back to
                    // the base charge details. The result stays null when the summary module or
                    // both charge objects are missing.
                    val discountsDetails = viewModel.orderSummaryModule?.finalChargeDetails?.discountsDetails
                        ?: viewModel.orderSummaryModule?.chargeDetails?.discountsDetails

                    // Uses the same final-then-base fallback for the discount amount, ending at 0.
                    // This way CouponsInOrder always gets a number, even when there is no summary
                    // module.
                    val discounts = viewModel.orderSummaryModule?.finalChargeDetails?.discounts
                        ?: viewModel.orderSummaryModule?.chargeDetails?.discounts ?: 0

                    // The three sections are emitted one after another into the scrolling column,
                    // so this call order is their vertical order on screen.
                    CouponsInOrder(discountsDetails, discounts, viewModel)
                    PickupOverview(viewModel, actions)
                    OrderSummary(viewModel, actions)
                } else {
                    // In-store orders only show the time the order was placed. The time comes from
                    // getOrderHistoryPlacedTime on submittedAt, or an empty subtitle when
                    // submittedAt is null. No onClick is passed, so the row ignores taps.
                    Box(Modifier.padding(16.dp)) {
                        MenuItem(
                            R.drawable.ic_time_vd,
                            stringResource(R.string.order_details_time),
                            viewModel.inStoreDetails?.submittedAt?.getOrderHistoryPlacedTime() ?: ""
                        )
                    }

                    // The 8dp gray band is drawn after a 4dp horizontal padding. Because padding
                    // comes before background, the gray starts 4dp in from each side.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 4.dp)
                            .background(colorAccentGray2())
                            .height(8.dp)
                    )

                    // Padding again precedes background. The result is a 1dp gray line, inset 16dp
                    // on each side, with 8dp of empty space above it.
                    val normalDividerHorizontalTabSectionModifier = Modifier
                        .padding(top = 8.dp)
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .background(colorAccentGray2())
                        .height(1.dp)

                    Spacer(
                        modifier = normalDividerHorizontalTabSectionModifier
                    )
                }
            }
            // Composed inside the Box after the scrolling column, so when visible it overlays the
            // column rather than taking space in it.
            OrderUpdateToast(viewModel.orderUpdateToast)
        }

        // The add-to-order bar appears only when the view model marks the order editable and it is
        // an online order. In-store orders never get it.
        if (viewModel.isEditable && viewModel.inStoreDetails == null) {
            Box(
                modifier = Modifier
                    .background(colorAccentGray1())
                    .padding(8.dp)
                    .fillMaxWidth()
            ) {
                // The background is applied before clickable and padding. As a result, the whole
                // padded primary-colored block is the tap target, and align centers it in the gray
                // bar.
                Text(
                    modifier =
                    Modifier
                        .background(MaterialTheme.colors.primary)
                        .clickable {
                            // When orderSummaryModule is null the tap does nothing; otherwise the
                            // module is handed to actions.addToOrder.
                            viewModel.orderSummaryModule?.let { actions.addToOrder(it) }
                        }
                        .padding(16.dp)
                        .align(Alignment.Center),
                    text = stringResource(R.string.order_details_btn_add_to_order),
                    style = primaryBoldText(16.sp, MaterialTheme.colors.onPrimary)
                )
            }
        }
    }
}

// Order progress tracker: a status row for cancelled or finished orders, otherwise
// the step list with icons, labels and connecting lines, followed by the item count,
// the ordered products and any purchased membership.
@Composable
fun OrderDetailsProgressTracker(
    viewModel: OrderDetailsViewModel,
    actions: ComposeActions
) {
    // Reading isOrderPickup.value here subscribes the tracker to that state. The flag then decides
    // between the pickup and delivery wording of the later steps.
    val isPickupForProgressTracker = viewModel.isOrderPickup.value
    val orderStatus = viewModel.orderStatus
    // Thresholds on the status integer decide which of the four steps count as complete. For
    // example, status 4 gives received true (4 >= 1), picking true (4 > 2) and awaiting true (4 >
    // 3), but the final step false (4 is not > 6).
    val isReceivedStepComplete = orderStatus >= 1
    val isPickingStepComplete = orderStatus > 2
    val isAwaitingPickupStepComplete = orderStatus > 3
    val isOrderPickedStepComplete = orderStatus > 6
    // Cancellation is checked first below, so a cancelled order shows the cancelled row even when
    // it is also complete.
    val isOrderCancelled = viewModel.isCancelled

    // Two backgrounds are separated by 8dp of padding. The toolbar color shows as an 8dp frame
    // around a themed inner background, tying the tracker visually to the toolbar above it.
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
                // Among cancelled orders, only status 9 gets the "cancelled" text. Any other
                // status of a cancelled order shows the pending-cancellation text instead.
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

            // Complete orders and in-store orders collapse the tracker into a single check row
            // instead of the four-step list.
            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_check_order_progress_vd),
                    contentDescription = null
                )
                // The checks run in order: in-store wording wins first, then pickup wording, and
                // delivery wording is the default.
                Text(
                    text = stringResource(
                        when {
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

            // Otherwise a four-step vertical tracker is laid out. Each step has an icon pinned to
            // the parent start, a label to its right, and a two-part connector line running from
            // its icon down to the next icon.
            ConstraintLayout(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
            ) {
                // Three createRefs calls give the eleven references needed: four labels, four
                // indicator icons and three connector columns.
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

                // The first icon has only a start constraint, so it sits at the top-left of the
                // layout. Every later icon hangs below the label above it.
                Image(
                    modifier = Modifier.constrainAs(orderRcvdIndicatorIcon) {
                        start.linkTo(parent.start)
                    },
                    painter = getPainterResourceForStep(isReceivedStepComplete),
                    contentDescription = null
                )
                // The label is linked between the icon's top and bottom, with horizontalBias 0 so
                // it hugs its start side. The 36dp bottom padding sets the vertical gap before the
                // next icon, because that icon's top is linked to this label's bottom.
                Text(
                    modifier = Modifier
                        .constrainAs(orderRcvdLabel) {
                            linkTo(
                                start = orderRcvdIndicatorIcon.end,
                                top = orderRcvdIndicatorIcon.top,
                                end = parent.end,
                                bottom = orderRcvdIndicatorIcon.bottom,
                                startMargin = 15.dp,
                                topMargin = 150.dp,
                                endMargin = 15.dp,
                                horizontalBias = 0f
                            )
                        }
                        .padding(start = 15.dp, top = 2.dp, end = 15.dp, bottom = 36.dp),
                    text = stringResource(R.string.order_details_tracker_order_received),
                    style = primarySemiBoldText(
                        fontSize = isBiggerSize(orderStatus == 2 || orderStatus == 1),
                        color = getTextColorIfComplete(isReceivedStepComplete)
                    )
                )
                // The connector column spans from the received icon's bottom to the picking icon's
                // top, offset 15dp from the icon's start. Its two equally weighted spacers each
                // take half its height: the upper half follows the received step and the lower
                // half the picking step, so the line fills in halves as the status rises.
                Column(
                    modifier = Modifier
                        .constrainAs(receivedOrderLineIcon) {
                            start.linkTo(orderRcvdIndicatorIcon.start, margin = 15.dp)
                            top.linkTo(orderRcvdIndicatorIcon.bottom)
                            end.linkTo(pickingIndicatorIcon.end)
                            bottom.linkTo(pickingIndicatorIcon.top)
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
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

                // The picking icon's top is tied to the received label's bottom. The label's
                // bottom padding therefore spaces the two steps.
                Image(
                    modifier = Modifier
                        .constrainAs(pickingIndicatorIcon) {
                            start.linkTo(parent.start)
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
                                horizontalBias = 0f
                            )
                        }
                        .padding(start = 15.dp, top = 2.dp, end = 15.dp, bottom = 36.dp),
                    text = stringResource(
                        when {
                            // Status 3 shows "picking now", any status above 3 shows "picked", and
                            // lower statuses show the plain picking text. Status 3 is also the
                            // only value that enlarges this label.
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
                // Same two-half connector, from the picking icon down to the out icon. The upper
                // half follows picking and the lower half follows the awaiting-pickup step.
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

                // The third step's icon is checked once status exceeds 3. Its top hangs from the
                // picking label.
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
                                horizontalBias = 0f
                            )
                        }
                        .padding(start = 15.dp, top = 2.dp, end = 15.dp, bottom = 36.dp),
                    text = stringResource(
                        if (isPickupForProgressTracker) {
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
                // The last connector runs from the out icon to the final icon. Its lower half
                // turns brand-colored only after status 6.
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

                // The final icon hangs from the out label and is checked only for statuses above
                // 6.
                Image(
                    modifier = Modifier
                        .constrainAs(deliveredIndicatorIcon) {
                            start.linkTo(parent.start)
                            top.linkTo(outLabel.bottom)
                        },
                    painter = getPainterResourceForStep(isOrderPickedStepComplete),
                    contentDescription = null
                )

                // The last label has a 0dp bottom padding because no step is linked below it.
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
                                horizontalBias = 0f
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

        // A spacer with only a top padding yields 8dp of empty height before the divider.
        Spacer(Modifier.padding(top = 8.dp))

        Divider(1)

        Row(
            modifier = Modifier.padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // In-store orders skip the item count. A weighted spacer takes its place so the
            // view-items link stays pushed to the end of the row.
            if (!viewModel.mIsInStoreOrder) {
                val totalItems = viewModel.totalItems
                // pluralStringResource picks the plural form that fits totalItems, and
                // String.format then substitutes the same count. For example, 1 selects the
                // singular form, while 5 selects the plural form and prints 5.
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
                Spacer(Modifier.weight(1f))
            }
            Text(
                modifier = Modifier.clickable {
                    // Both the summary module and the in-store details are forwarded, either of
                    // which may be null. ComposeActions decides what to open from them.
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

        // The product thumbnails are emitted lazily by index. Each index reads the list captured
        // above, so the count and the items come from the same snapshot of productsInOrder.
        LazyRow {
            items(productsInOrder.size) { index ->
                QuantityProductImage(productsInOrder[index])
            }
        }

        // The purchased-membership note appears only when membershipInOrder is not null. Its name
        // fills the placeholder of the purchased string.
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

// Small helpers that pick the icon, line color, text size and text color used
// for the steps of an order's progress display.

@Composable
internal fun getPainterResourceForStep(completed: Boolean): Painter {
    // A completed step uses the same check drawable as the single-row complete state; an
    // incomplete step uses a gray circle.
    return painterResource(if (completed) R.drawable.ic_check_order_progress_vd else R.drawable.ic_gray_circle)
}

@Composable
internal fun getLineColorForStep(completed: Boolean): Color {
    // Completed connector halves take the brand background color; pending halves use the gray
    // accent.
    return if (completed) Colors.background_brand else colorAccentGray2()
}

@Composable
internal fun isBiggerSize(bigger: Boolean): TextUnit {
    // Despite the name, this returns a font size: 16sp for the step flagged as current and 13sp
    // for every other label.
    return if (bigger) {
        16.sp
    } else {
        13.sp
    }
}

@Composable
internal fun getTextColorIfComplete(completed: Boolean): Color {
    return if (completed) Colors.content_primary else Colors.content_primary
}

@Composable
fun PickupOverview(
    viewModel: OrderDetailsViewModel,
    actions: ComposeActions,
) {
    // When the summary module or its fulfillments are missing, isPickup is false, so every label
    // below falls back to its delivery wording.
    val isPickup             = viewModel.orderSummaryModule?.fulfillments?.isPickup ?: false
    // This is emitted straight into the caller's scrolling column without a wrapper. Its three
    // cards, separators and optional tip section stack there one after another.
    val orderFulfillment : FulfillmentSlot?        = viewModel.orderSummaryModule?.getOrderFulfillment()
    val status               = viewModel.orderStatus
    // getFormattedDayDate and getWindowTimeFormatted are extensions called on a possibly null slot
    // time. Both results end up in the time row's formatted string.
    val time                 = orderFulfillment?.fulfillmentSlotTime.getFormattedDayDate(LocalContext.current)
    val window               = orderFulfillment?.fulfillmentSlotTime.getWindowTimeFormatted()
    val contactInfo          = viewModel.orderSummaryModule?.contactInfo

    // Builds "first last" on one line and the phone number on the next. The number is formatted by
    // PhoneNumberUtils for the device locale's country code. With no contact info, orEmpty yields
    // "", and MenuItem then hides the subtitle.
    val contactSubtitle      = contactInfo?.let { contact ->
        "${contact.firstName} ${contact.lastName}\n${PhoneNumberUtils.formatNumber(contact.phoneNumber, Locale.getDefault().country)}"
    }.orEmpty()

    // Extract current payment info (first payment in list assumed)
    val orderPayment: OrderPayment?           = viewModel.orderSummaryModule?.payments?.firstOrNull()
    // The in-person type is only read from the in-person config. Later it selects the
    // pay-at-pickup subtitle and the SNAP disclaimer.
    val pickupPaymentType: String?            = orderPayment?.paymentInPersonConfig?.paymentInPersonType
    val pickupPaymentMethodLstFour: CardConfiguration? = orderPayment?.paymentStoredMethodConfig?.cardConfiguration

    // Gray background, 6dp top padding, then the theme background and 8dp padding. Together these
    // leave a 6dp gray strip above a themed card. The two later cards repeat the same chain.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier            = Modifier
            .background(colorAccentGray1())
            .padding(top = 6.dp)
            .background(MaterialTheme.colors.background)
            .padding(8.dp)
    ) {
            Text(
                text  = stringResource(if(isPickup) R.string.checkout_pickup_overview else R.string.checkout_delivery_overview),
                modifier = Modifier.padding(8.dp),
                style = primaryBoldText(16.sp)
            )
        // The location row is never clickable. It shows a lock while status is 6 or below, and no
        // trailing icon once status exceeds 6.
        MenuItem(
            frontIcon = R.drawable.ic_pin_vd,
            text = stringResource(
                if(isPickup) R.string.checkout_pickup_location
                else R.string.checkout_success_delivery_location
            ),
            subText = viewModel.orderSummaryModule?.fulfillments?.getAddressFormatted() ?: "",
            trailingIcon = if (status > 6) null else R.drawable.ic_lock_vd
        )
        // The time row has three cases. Below status 3 it shows an open indicator and opens the
        // time picker. From 3 to 6 it shows a lock and ignores taps. Above 6 it has no icon. For
        // example, status 2 is editable, while status 5 is locked.
        MenuItem(
            frontIcon = R.drawable.ic_time_vd,
            text = stringResource(
                if(isPickup) R.string.checkout_pickup_time
                else R.string.checkout_delivery_time
            ),
            subText = stringResource(
                id = R.string.row_item_time_formatting,
                formatArgs = arrayOf(time ,window)
            ),
            trailingIcon = if (status > 6) null else {
                // Only statuses under 3 get the open indicator; statuses 3 through 6 fall through
                // to the lock.
                if (status < 3) R.drawable.ic_drawer_indicator_open
                else R.drawable.ic_lock_vd
            },          // lock icon when not editable
            onClick = if (status < 3) {{
                // The time picker receives the summary module, and the tap does nothing when the
                // module is null.
                viewModel.orderSummaryModule?.let { actions.goToTimePicker(it) }
            } } else null
        )
        // The title switches to the add-contact prompt when contactInfo is null. In that case the
        // subtitle is empty and hidden.
        MenuItem(
            frontIcon = R.drawable.ic_account_body_vd,
            text = stringResource(
                if(contactInfo == null) R.string.standard_menu_payment_add_contact_info
                else R.string.contact_info_toolbar_title
            ),
            subText = contactSubtitle
        )
    }

    // The background precedes the padding, so the gray covers the full 8dp the top padding adds.
    // The result is an 8dp gray separator band.
    Spacer(
        modifier = Modifier
            .background(colorAccentGray1())
            .fillMaxWidth()
            .padding(top = 8.dp)
    )

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier            = Modifier
            .background(colorAccentGray1())
            .padding(top = 6.dp)
            .background(MaterialTheme.colors.background)
            .padding(8.dp)
    ) {

        Text(
            text  = stringResource(R.string.checkout_payment_overview),
            modifier = Modifier.padding(8.dp),
            style = primaryBoldText(16.sp)
        )

        // A card's brand logo is used when stored card details exist, otherwise the generic
        // payment icon. The title is the name on the card, or text chosen by paymentType: paypal,
        // house_account, in_person, or "none selected" for anything else, including a missing
        // payment.
        MenuItem(
            frontIcon = pickupPaymentMethodLstFour?.brand?.getCardLogoFromBrand() ?: R.drawable.ic_checkout_payment_type_vd,
            text = pickupPaymentMethodLstFour?.nameOnCard ?: stringResource(
                when (orderPayment?.paymentType) {
                    "paypal" -> R.string.standard_menu_payment_chosen_paid_paypal
                    "house_account" -> R.string.standard_menu_payment_chosen_paid_house_account
                    "in_person" -> R.string.standard_menu_payment_chosen_pay_at_pickup
                    else -> R.string.standard_menu_payment_none_selected
                }
            ),
            subText = pickupPaymentMethodLstFour?.let {
                // With a stored card, the subtitle formats the uppercased brand, the last four
                // digits and the expiry month and year into one string.
                stringResource(
                    R.string.checkout_payment_subtitle,
                    it.brand.uppercase(),
                    it.cardLastFourDigits,
                    it.expirationMonth,
                    it.expirationYear
                )
            } ?: run {
                // Without a card, only in-person payments get a subtitle, mapped from their type.
                // Unknown in-person types and all other payment types produce "", which MenuItem
                // hides.
                if (orderPayment?.paymentType == "in_person") {
                     when (pickupPaymentType) {
                         "credit" -> stringResource(R.string.standard_menu_payment_chosen_credit_card)
                         "debit"  -> stringResource(R.string.standard_menu_payment_chosen_debit)
                         "cash"   -> stringResource(R.string.payment_selection_cash)
                         "ebt"    -> stringResource(R.string.payment_selection_ebt)
                         "check"  -> stringResource(R.string.payment_selection_check)
                         else -> ""
                     }

                         } else {""}
                       },
            trailingIcon = if (viewModel.isCancelled) null else {
                // Cancelled orders show no trailing icon. Otherwise the icon shows the open
                // indicator or the lock, depending on canEditPayment. The click handler below
                // depends only on canEditPayment.
                if (viewModel.canEditPayment) R.drawable.ic_drawer_indicator_open else R.drawable.ic_lock_vd
            },          // lock icon when not editable
            onClick = if (viewModel.canEditPayment) {{
                // The whole view model is handed to the payment update action.
                actions.goToUpdateOrderPayment(viewModel)
            } } else null)

        // The SNAP disclaimer appears only for pickup orders whose in-person payment type is
        // exactly "ebt".
        if (isPickup) {
            if(pickupPaymentType == "ebt"){
                // Shadow, then the warning background, then a 4dp top padding, then the theme
                // background. This draws a raised card with a 4dp warning-colored strip along its
                // top edge.
                Text(
                    text  = stringResource(R.string.checkout_review_snap_disclaimer),
                    modifier = Modifier
                        .padding(8.dp)
                        .shadow(elevation = 1.dp)
                        .background(Colors.background_warning)
                        .padding(top = 4.dp)
                        .background(MaterialTheme.colors.background)
                        .padding(8.dp),
                    style = primaryMediumText(12.sp, Colors.content_warning)
                )
            }
        }
    }

    Spacer(
        modifier = Modifier
            .background(colorAccentGray1())
            .fillMaxWidth()
            .padding(top = 8.dp)
    )

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier            = Modifier
            .background(colorAccentGray1())
            .padding(top = 6.dp)
            .background(MaterialTheme.colors.background)
            .padding(8.dp)
    ) {
        // Notes Section
        Text(
            text     = stringResource(R.string.order_notes),
            modifier = Modifier.padding(horizontal = 8.dp),
            style    = primaryBoldText(16.sp)
        )
        // Order notes are always shown. Delivery notes are added only when isOrderPickup is false.
        // That flag is read from view model state, not from the fulfillments' isPickup used above.
        NoteSection(
            notes   = viewModel.orderNotes,
            headerId = R.string.checkout_notes_pickup_title_2
        )

        if (!viewModel.isOrderPickup.value) {
            NoteSection(
                notes   = viewModel.deliveryNotes,
                headerId = R.string.checkout_notes_delivery_title_2
            )
        }
    }

    // Same 8dp gray separator as between the earlier cards, this one placed before the optional
    // tip section.
    Spacer(
        modifier = Modifier
            .background(colorAccentGray1())
            .fillMaxWidth()
            .padding(top = 8.dp)
    )

    // The in-progress tip section needs both a summary module and isTippingSupported on it.
    // Otherwise nothing follows the last separator.
    viewModel.orderSummaryModule?.let { orderSummary ->
        if (orderSummary.isTippingSupported) InProgressOrderTip(viewModel = viewModel)
    }

}

// A tappable row with a leading icon, a bold title, an optional subtitle and
// an optional trailing icon.
@Composable
fun MenuItem(
    @DrawableRes frontIcon: Int,
    text: String,
    subText: String,
    @DrawableRes trailingIcon: Int? = null,
    onClick: (() -> Unit)? = null,
) {
    // clickable is enabled only when onClick is not null, so rows without a handler ignore taps.
    // Because clickable comes before padding, the whole padded row is the tap target.
    Row(
        modifier = Modifier
            .clickable(enabled = onClick != null) {
                onClick?.invoke()
            }
            .fillMaxWidth()
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The leading icon is 24dp with 8dp padding on each side, which keeps rows aligned
        // regardless of the drawable's own size.
        Image(
            painter = painterResource(id = frontIcon),
            contentDescription = null,
            modifier = Modifier
                .padding(8.dp)
                .size(24.dp)
        )

        // The weighted text column takes all width between the leading icon and the optional
        // trailing icon.
        Column(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = text,
                style = primaryBoldText(13.sp)
            )

            // A blank subtitle is not drawn at all. Callers pass "" when there is nothing to show.
            // A non-blank subtitle is capped at two lines with an ellipsis.
            if (subText.isNotBlank()) {
                Text(
                    modifier = Modifier.padding(top = 2.dp),
                    text = subText,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = primaryMediumText(12.sp)
                )
            }
        }

        // The trailing icon is drawn only when a drawable id is given. Its 8dp end padding keeps
        // it off the row edge.
        trailingIcon?.let {
            Image(
                painter = painterResource(id = trailingIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 8.dp)
            )
        }
    }
}

// Order summary: promo code entry, applied promo codes, gift cards, the charges
// and the cancel action.
@Composable
internal fun OrderSummary(
    viewModel: OrderDetailsViewModel,
    actions: ComposeActions,
) {
    // Declared var so the final charge details can replace it below. Without a summary module, it
    // is built from fixed constructor arguments so the rest of the function can read its fields
    // without null checks.
    var chargeDetails: ChargeDetailsObject =
        viewModel.orderSummaryModule?.chargeDetails
            ?: ChargeDetailsObject(1, 1, 1, 1, 1, 1, null, null, null, null)

    // Final charges replace the base charges once present
    val finalChargeDetails: ChargeDetailsObject? =
        if (viewModel.isCancelled) {
            // For a cancelled order, finalChargeDetails is the base object itself. Every label
            // below therefore uses its final wording, and every amount comes from the base
            // charges.
            chargeDetails
        } else {
            // For other orders, final details, when present, are both returned and assigned to
            // chargeDetails. After that, the two variables refer to the same object. When no final
            // details exist, finalChargeDetails is null and the estimated wording is used.
            viewModel.orderSummaryModule?.finalChargeDetails?.let {
                chargeDetails = it
                it
            }
        }
    val isPickup: Boolean = viewModel.orderSummaryModule?.fulfillments?.isPickup ?: false
    // This count drives the offers label further down: zero selects the plain label and anything
    // else selects the counted one.
    val mNumberOfNonLoyalty: Int = chargeDetails.numberOfNonLoyalty()
    // Sums orderPrice over membership products, in cents, giving 0 when there are none or no
    // module. For example, a 5000 subtotal that includes a 1000 membership shows 40.00 as the
    // subtotal and 10.00 as the one-time fee.
    val mMembershipFee: Int =
        viewModel.orderSummaryModule?.products
            ?.filter { it.isMembership }
            ?.sumOf { it.orderPrice }
            ?: 0
    val mIsTippingEnabled: Boolean = viewModel.isTippingEnabled
    // Only the first fee flagged as a shopping fee counts. Its display string is built even when
    // the fee is absent, formatting 0 as $0.00.
    val shoppingFee = chargeDetails.feesDetails?.firstOrNull { it.isShoppingFee }
    val shoppingFeeDisplay = mNumberFormat.format((shoppingFee?.feeAmount ?: 0).div(100.0))
    // A fee counts as waived only when both isFeeWaived and isMembershipWaived are true. A missing
    // fee is never waived.
    val isShoppingFeeWaived =
        shoppingFee?.let { it.isFeeWaived && it.isMembershipWaived } ?: false
    // Delivery fees follow the same first-match, display and waiver rules as the shopping fee.
    val deliveryFee = chargeDetails.feesDetails?.firstOrNull { it.isDeliveryFee }
    val deliveryFeeDisplay = mNumberFormat.format((deliveryFee?.feeAmount ?: 0).div(100.0))
    val isDeliveryFeeWaived =
        deliveryFee?.let { it.isFeeWaived && it.isMembershipWaived } ?: false
    val giftCards = viewModel.orderSummaryModule?.giftCards
    val editable = viewModel.isEditable
    val promoCodes = viewModel.promoCodes
    Column {
        // The top gray band appears only when at least one of the promo-entry, applied-promo or
        // gift-card sections will be drawn below it.
        if (editable || promoCodes.isNotEmpty() || (giftCards?.isNotEmpty() == true)) {
            Spacer(
                modifier =
                    Modifier
                        .background(colorAccentGray1())
                        .height(8.dp)
                        .fillMaxWidth(),
            )
        }
        // Promo code entry is offered only while the order is editable. Applied codes are still
        // listed below when it is not.
        if (editable) {
            Column(
                modifier =
                    Modifier
                        .padding(16.dp),
            ) {
                // A duplicate is a non-blank entry equal to an already applied code. Input is
                // stored uppercased, so the comparison is against the uppercase form of what was
                // typed.
                val isDuplicate =
                    viewModel.promoCodeText.isNotBlank() &&
                            promoCodes.any { it.code == viewModel.promoCodeText }

                // The heading, placeholder and text all turn to the negative color while the entry
                // is a duplicate.
                Text(
                    text = stringResource(R.string.checkout_promo_code),
                    style = primaryBoldText(fontSize = 16.sp, color = if (isDuplicate) Colors.content_negative else Colors.content_primary),
                )
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                ) {
                    // onValueChange stores the uppercased text in the view model. Typing "save10"
                    // keeps "SAVE10", and the field shows that value on the next recomposition.
                    TextField(
                        modifier = Modifier.weight(1f),
                        maxLines = 4,
                        value = viewModel.promoCodeText,
                        onValueChange = {
                            viewModel.promoCodeText = it.uppercase()
                        },
                        placeholder = {
                            Text(
                                text = stringResource(R.string.checkout_promo_code_hint),
                                style =
                                    primaryMediumText(
                                        fontSize = 12.sp,
                                        color = if (isDuplicate) Colors.content_negative else Colors.content_brand,
                                    ),
                            )
                        },
                        colors =
                            TextFieldDefaults.textFieldColors(
                                textColor = if (isDuplicate) Colors.content_negative else Colors.content_brand,
                            ),
                        shape = RoundedCornerShape(0.dp),
                    )
                    // The button reuses the gift-card apply string, uppercased. Its gradient
                    // reflects whether the entry is non-blank, while tapping is enabled whenever
                    // the entry is not a duplicate.
                    Text(
                        text = stringResource(R.string.checkout_btn_apply_gift_card).uppercase(),
                        style =
                            primarySemiBoldText(
                                fontSize = 14.sp,
                                color = MaterialTheme.colors.onPrimary,
                            ),
                        modifier =
                            Modifier
                                .padding(16.dp)
                                .gradientButtonBackground(viewModel.promoCodeText.isNotBlank())
                                .clickable(enabled = !isDuplicate) {
                                    // addPromoCode reads the code from the view model's
                                    // promoCodeText rather than from a parameter.
                                    viewModel.addPromoCode()
                                }.padding(horizontal = 16.dp, vertical = 8.dp),
                    )
                }
                // An explanatory line under the field states why the apply action is disabled.
                if (isDuplicate) {
                    Text(
                        text = stringResource(R.string.checkout_page_promo_code_add_duplicate_text),
                        style = primaryMediumText(color = Colors.content_negative, fontSize = 12.sp),
                    )
                }
            }
        }
        // Applied codes are listed whenever any exist, whether or not the order is still editable.
        if (promoCodes.isNotEmpty()) {
            Column(
                modifier =
                    Modifier
                        .padding(16.dp),
            ) {
                Text(
                    modifier =
                        Modifier.padding(
                            bottom = 8.dp,
                        ),
                    text = stringResource(R.string.checkout_promo_codes_overview),
                    style = primaryBoldText(fontSize = 16.sp),
                )
                // Each code shows a check when its offer is fully qualified. Otherwise it shows a
                // conflict icon and an italic disclaimer under the code.
                for (promo in promoCodes) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier =
                            Modifier
                                .padding(top = 8.dp)
                                .background(colorAccentGray1())
                                .padding(12.dp),
                    ) {
                        Column(
                            modifier = Modifier.weight(1f),
                        ) {
                            Text(
                                text = promo.code,
                                style = primarySemiBoldText(fontSize = 13.sp),
                            )
                            if (!promo.isOfferFullyQualified) {
                                Text(
                                    modifier = Modifier.padding(top = 2.dp),
                                    text = stringResource(R.string.order_details_promo_disclaimer),
                                    style = primaryMediumItalicText(fontSize = 12.sp),
                                )
                            }
                        }
                        Image(
                            painter =
                                painterResource(
                                    id =
                                        if (promo.isOfferFullyQualified) R.drawable.ic_check_vd else R.drawable.ic_confict_cart_vd,
                                ),
                            contentDescription = null,
                        )
                        // Remove buttons exist only while editable. Each one calls removePromoCode
                        // with the row's own code.
                        if (editable) {
                            Image(
                                modifier =
                                    Modifier
                                        .padding(start = 4.dp)
                                        .clickable {
                                            viewModel.removePromoCode(promo.code)
                                        }.border(
                                            1.dp,
                                            Colors.content_brand,
                                        ).padding(4.dp),
                                painter = painterResource(id = R.drawable.ic_ex_primary_vd),
                                contentDescription = stringResource(R.string.lists_favorites_toolbar_action_2_delete),
                            )
                        }
                    }
                }
            }
            // An 8dp gray band closes the promo list. It is drawn only when the list itself is.
            Spacer(
                modifier =
                    Modifier
                        .background(colorAccentGray1())
                        .fillMaxWidth()
                        .padding(top = 8.dp),
            )
        }

        // Gift cards are listed only when the list is non-null and non-empty. Numbers are shown
        // exactly as stored, and one disclaimer follows the whole list.
        if (!giftCards.isNullOrEmpty()) {
            Column(
                modifier =
                    Modifier
                        .padding(16.dp),
            ) {
                Text(
                    text = stringResource(R.string.checkout_gift_cards_overview),
                    style = primaryBoldText(fontSize = 16.sp),
                    modifier = Modifier.padding(bottom = 16.dp),
                )
                for (giftCard in giftCards) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.padding(bottom = 8.dp),
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_checkout_payment_type_vd),
                            contentDescription = null,
                        )
                        Text(
                            modifier = Modifier.padding(horizontal = 8.dp),
                            text = giftCard.giftCardNumber,
                            style = primaryMediumText(fontSize = 13.sp),
                        )
                    }
                }
                Text(
                    text = stringResource(R.string.checkout_gift_cards_overview_disclaimer),
                    modifier = Modifier.padding(bottom = 8.dp),
                    style = primaryMediumText(fontSize = 12.sp),
                )
            }
        }

        // The charges block sits on a gray background with 32dp of space above its heading.
        Column(
            modifier =
                Modifier
                    .background(colorAccentGray1())
                    .padding(
                        start = 16.dp,
                        top = 32.dp,
                        end = 16.dp,
                        bottom = 8.dp,
                    ).fillMaxWidth(),
        ) {
            Text(
                text = stringResource(R.string.checkout_confirm_checkout),
                style = primaryBoldText(fontSize = 16.sp),
                modifier = Modifier.padding(bottom = 16.dp),
            )

            // The subtotal reads final or estimated depending on finalChargeDetails, and any
            // membership fee is subtracted. For example, a subtotal of 2499 with no membership
            // shows $24.99.
            OrderSummaryItem(
                text = stringResource(if (finalChargeDetails != null) R.string.checkout_subtotal else R.string.checkout_estimated_subtotal),
                value =
                    mNumberFormat.format(
                        (
                            (finalChargeDetails ?: chargeDetails).subtotal -
                                mMembershipFee
                        ).div(100.0),
                    ),
            )
            // The one-time subscriber fee gets its own line only when membership products add up
            // to more than 0.
            if (mMembershipFee > 0) {
                OrderSummaryItem(
                    text = stringResource(R.string.checkout_one_time_subscriber_fee),
                    value = mNumberFormat.format(mMembershipFee.div(100.0)),
                )
            }

            // When either fee is waived, a subscriber-benefit banner lists the waived fees with
            // their amounts. The conditions further down keep those fees out of the regular lines.
            if (isShoppingFeeWaived || isDeliveryFeeWaived) {
                Text(
                    text = stringResource(R.string.checkout_subscriber_benefit_title),
                    modifier =
                        Modifier
                            .background(Colors.content_positive)
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 4.dp),
                    style = primaryBoldText(fontSize = 14.sp, color = Colors.content_button),
                )
                // Positive background, then 1dp padding on the sides and bottom, then the theme
                // background. This leaves a 1dp positive outline joined to the banner above.
                Column(
                    modifier =
                        Modifier
                            .background(Colors.background_positive)
                            .padding(start = 1.dp, end = 1.dp, bottom = 1.dp)
                            .background(MaterialTheme.colors.background)
                            .padding(8.dp),
                ) {
                    if (isShoppingFeeWaived) {
                        OrderSummaryItem(
                            text = stringResource(R.string.checkout_service_fee),
                            value = shoppingFeeDisplay,
                        )
                    }

                    if (isDeliveryFeeWaived) {
                        OrderSummaryItem(
                            text = stringResource(R.string.checkout_delivery_fee),
                            value = deliveryFeeDisplay,
                        )
                    }
                }
            }

            // The offers line shows the non-loyalty count when it is above zero. Dividing by
            // -100.0 turns discounts of 350 into -3.5 before formatting. Tapping the line
            // underlines it and opens viewCoupons.
            OrderSummaryItem(
                text =
                    when {
                        mNumberOfNonLoyalty == 0 -> stringResource(R.string.checkout_offers_and_coupons)
                        else -> stringResource(R.string.checkout_offers_and_coupons_count, mNumberOfNonLoyalty)
                    },
                value = mNumberFormat.format(chargeDetails.discounts.div(-100.0)),
                frontIcon = R.drawable.ic_discount_fee_vd,
            ) {
                actions.viewCoupons(chargeDetails)
            }

            // Taxes take the final or estimated label and the matching charge object, just like
            // the subtotal.
            OrderSummaryItem(
                text = stringResource(if (finalChargeDetails != null) R.string.checkout_tax else R.string.checkout_estimated_tax),
                value = mNumberFormat.format((finalChargeDetails ?: chargeDetails).taxes.div(100.0)),
            )
            // The regular service-fee line needs a fee that exists, is not waived and is not zero.
            // A waived fee appears only in the benefit box above.
            if (!isShoppingFeeWaived && shoppingFee != null && shoppingFee.feeAmount != 0) {
                OrderSummaryItem(
                    text = stringResource(R.string.checkout_service_fee),
                    value = shoppingFeeDisplay,
                )
            }
            // The delivery fee follows the same rule: shown here only when present, not waived and
            // non-zero.
            if (!isDeliveryFeeWaived && deliveryFee != null && deliveryFee.feeAmount != 0) {
                OrderSummaryItem(
                    text = stringResource(R.string.checkout_delivery_fee),
                    value = deliveryFeeDisplay,
                )
            }

            // The tip line depends on the view model's tipping flag. Its label follows the pickup
            // flag from fulfillments, and its value is the tip in cents divided by 100.
            if (mIsTippingEnabled) {
                OrderSummaryItem(
                    text =
                        stringResource(
                            if (isPickup) {
                                R.string.checkout_tip_header_pickup
                            } else {
                                R.string.checkout_tip_header_delivery
                            },
                        ),
                    value = mNumberFormat.format(chargeDetails.tip.div(100.0)),
                )
            }

            // Account credit is listed only when non-null. It is divided by -100.0 so it shows as
            // a negative amount.
            chargeDetails.accountCredit?.let {
                OrderSummaryItem(
                    text = stringResource(R.string.checkout_credits),
                    value = mNumberFormat.format(it.div(-100.0)),
                )
            }

            if (finalChargeDetails != null && chargeDetails.finalTotal != finalChargeDetails.finalTotal) {
                OrderSummaryItem(
                    text = stringResource(R.string.order_summary_estimated_total),
                    value = mNumberFormat.format(chargeDetails.finalTotal.div(100.0)),
                    bold = true,
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))
        Divider(1, 8)
        Spacer(modifier = Modifier.height(4.dp))
        // The total row pairs a weighted label with the amount, both in the brand color.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier =
                Modifier
                    .padding(
                        horizontal = 16.dp,
                        vertical = 7.dp,
                    ),
        ) {
            // The label reads final total when finalChargeDetails exists and estimated total
            // otherwise. The amount below always comes from the same object.
            Text(
                modifier = Modifier.weight(1f),
                text =
                    stringResource(
                        if (finalChargeDetails != null) R.string.checkout_final_final_total else R.string.order_summary_estimated_total,
                    ),
                style = primaryBoldText(fontSize = 16.sp, color = Colors.content_brand),
            )

            Text(
                text = mNumberFormat.format((finalChargeDetails ?: chargeDetails).finalTotal.div(100.0)),
                style = primaryBoldText(fontSize = 16.sp, color = Colors.content_brand),
            )
        }
        // Cancelling is offered only up to status 2, before the picking step completes at status
        // 3. promptCancelOrder is called on the view model, and the border sits between the outer
        // and inner padding.
        if (viewModel.orderStatus <= 2) {
            Text(
                text = stringResource(R.string.order_details_btn_cancel_order),
                modifier =
                    Modifier
                        .padding(16.dp)
                        .clickable {
                            viewModel.promptCancelOrder()
                        }.border(1.dp, MaterialTheme.colors.error)
                        .padding(8.dp),
                style = primaryMediumText(color = MaterialTheme.colors.error, fontSize = 16.sp),
            )
        }
    }
}

@Composable
fun OrderSummaryItem(
    text: String,
    value: String,
    @DrawableRes frontIcon: Int? = null,
    bold: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    // Padding comes before clickable, so the 7dp vertical margin is not part of the tap area.
    // clickable is enabled only when onClick is given.
    Row(modifier = Modifier
        .padding(vertical = 7.dp, horizontal = 0.dp)
        .clickable(enabled = onClick != null) { onClick?.invoke() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is optional. Only the offers line above passes one.
        if (frontIcon != null) {
            Image(painter = painterResource(id = frontIcon),
                contentDescription = null,
                modifier = Modifier.padding(end = 8.dp)
            )
        }
        Text(
            modifier = Modifier.weight(1f),
            text = text,
            style = when {
                // A click handler takes precedence over bold: a bold item that also has onClick is
                // drawn underlined rather than bold.
                onClick != null -> primaryMediumUnderlineText(fontSize = 13.sp)
                bold -> primaryBoldText(fontSize = 13.sp)
                else -> primaryMediumText(fontSize = 13.sp)
            }
        )
        // The value is always medium weight, even on bold lines.
        Text(text = value, style = primaryMediumText(fontSize = 13.sp))
    }
}

@Composable
fun OrderUpdateToast(data: OrderDetailsViewModel.SuccessSnackbarData?) {
    // The weighted empty Box takes the column's free height and pushes the toast to the bottom of
    // the area it is placed in.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(modifier = Modifier.weight(1f))

        // The toast is visible only when data is non-null and totalUpdated is true. It slides in
        // from below and out downward, fading as it goes.
        AnimatedVisibility(
            visible = data?.totalUpdated == true,
            enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
            exit = slideOutVertically(targetOffsetY = { it }) + fadeOut()
        ) {
            // Two strings are joined with a newline. The new total is in cents and formatted with
            // its own US currency instance, so a total of 2599 shows $25.99, and a null total
            // shows $0.00.
            Text(
                text = (
                    stringResource(R.string.order_details_snackbar_order_updated) + '\n' +
                    stringResource(
                        R.string.order_details_snackbar_new_est_total_placeholder,
                        NumberFormat.getCurrencyInstance(Locale.US).format(
                            (data?.total ?: 0) / 100.0
                        )
                    )
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .background(MaterialTheme.colors.primary)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                style = primaryMediumText(fontSize = 13.sp, color = MaterialTheme.colors.onPrimary)
            )
        }
    }
}

/**
 * The preview renders only OrderDetailsContent, without the toolbar or loading wrapper. It uses
 * mock dependencies, and the actions wrap a second, separate view model instance.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
fun OrderDetailsScreenPreview() {
    OrderDetailsContent(
        OrderDetailsViewModel(ViewModelDependencies.getMock()),
        ComposeActions(OrderDetailsViewModel(ViewModelDependencies.getMock()))
    )
}

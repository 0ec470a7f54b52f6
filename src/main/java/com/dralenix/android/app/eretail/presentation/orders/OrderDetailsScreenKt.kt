/*
 * Builds the Compose pieces of an order details screen: a coupon strip with a savings title, a
 * status tracker with a four-step progress column, and a notes block. Display state is read from
 * OrderDetailsViewModel fields such as orderStatus, isCancelled and isComplete. User taps are
 * handed to ComposeActions rather than handled here. The tracker derives four step flags from
 * orderStatus and passes them to the private progress indicator, which only draws them. Money
 * amounts are divided by 100.0 before going through mNumberFormat, and the only state kept here is
 * a remembered coupon card height.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.checkout.discounts.DiscountDetails
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.theme.Colors
import com.dralenix.android.app.eretail.ui.orders.details.OrderDetailsViewModel
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.dralenix.android.app.eretail.presentation.colorAccentGray2
import com.dralenix.android.app.eretail.presentation.primaryMediumUnderlineText
import com.dralenix.android.app.eretail.presentation.shared.Divider
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.grid.OrderCouponTile
import com.dralenix.android.app.eretail.presentation.shared.helper.ImageLoadHelper
import com.dralenix.android.app.eretail.ui.orders.OrderStateHelper
import java.text.NumberFormat
import androidx.compose.foundation.layout.Arrangement
import androidx.constraintlayout.compose.ConstraintLayout
import com.dralenix.android.app.eretail.presentation.primarySemiBoldText
import androidx.annotation.StringRes
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.text.BasicTextField

// Lists the discount coupons of an order with a title and, if any coupon is limited, a limits notice.
@Composable
fun CouponsInOrder(discountsDetails: Array<DiscountDetails>?, savings: Int, viewModel: OrderDetailsViewModel) {
    // A null or empty discount list draws nothing, not even the title, so callers can pass the
    // array straight through.
    if (discountsDetails == null) return
    if (discountsDetails.isEmpty()) return

    // Held with remember so the tallest height reached survives recomposition; starting at 0.dp
    // lets the first measured card set it.
    val maxHeight = remember {
        mutableStateOf(0.dp)
    }

    Column {

        // Coupons whose isLoyalty is null or false are counted, and only isLoyalty == true is
        // skipped. With three discounts of which one is loyalty, the count is 2, yet all three
        // cards are still shown in the row below.
        var couponsCount = 0
        discountsDetails.forEach {
            if (it.isLoyalty != true) {
                couponsCount += 1
            }
        }

        // Cancelled is checked before complete, so an order flagged as both gets the cancelled
        // wording.
        val titleCustom = if (viewModel.isCancelled) {
            R.plurals.order_details_coupon_title_plural_cancelled
        } else if (viewModel.isComplete) {
            R.plurals.order_details_coupon_title_plural_complete
        } else {
            R.plurals.order_details_coupon_title_plural
        }
        
        // couponsCount picks the plural form and is also the second format argument. The first
        // argument is savings divided by 100.0, so savings of 1250 is formatted from 12.5.
        val title = pluralStringResource(
            titleCustom,
            couponsCount,
            mNumberFormat.format(savings / 100.0),
            couponsCount
        )

        Text(
            text = title,
            style = primaryBoldText(16.sp),
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp)
        )

        // Every discount gets a card, loyalty ones included, read by index straight from the
        // array.
        LazyRow(
            modifier = Modifier,
            contentPadding = PaddingValues(8.dp)
        ) {
            // Each card gets the shared maxHeight and raises it to its own measured height.
            items(discountsDetails.size) { index ->
                OrderCouponTile(discountsDetails[index], maxHeight)
            }
        }

        if (discountsDetails.isNotEmpty()) {
            // The notice is shown once, for the first limited coupon only.
            for (details in discountsDetails) {
                if (details.discountCouponConfiguration.isComplexAndLimited()) {
                    // Padding before background leaves an 8dp margin outside the warning fill, and
                    // the padding after it puts 16dp of fill around the two texts.
                    Column(Modifier.padding(8.dp).background(Colors.background_warning).padding(16.dp)) {
                        Text(
                            text = stringResource(id = R.string.offer_limits_may_apply),
                            style = primaryMediumText(15.sp)
                        )
                        Text(
                            text = stringResource(id = R.string.offer_limits_may_apply_description),
                            style = primaryMediumText(13.sp),
                            modifier = Modifier.padding(top = 16.dp)
                        )
                    }
                    break
                }
            }
        }
    }
}

/**
 * Draws the status card at the top of order details. It shows a header that depends on
 * cancellation, completion, payment failure and readiness, and the step indicator while the order
 * is in progress. Below that come an item summary row, product thumbnails and an optional
 * membership line. Step flags come from comparing orderStatus with fixed thresholds, so a status
 * of 3 makes isStarted and hasProgressed true and isReady false; isPickingComplete depends on
 * OrderStateHelper.PICKING_COMPLETE.
 */
@Composable
fun NewOrderDetailsProgressTracker(
    viewModel: OrderDetailsViewModel,
    actions: ComposeActions
){

    val isOrderPickup = viewModel.isOrderPickup.value
    val orderStatus = viewModel.orderStatus
    val isStarted = orderStatus >= 1
    val hasProgressed = orderStatus >= 3
    val isPickingComplete = orderStatus >= OrderStateHelper.PICKING_COMPLETE
    val isReady = orderStatus  >= 5
    val isCancelled = viewModel.isCancelled

    // The toolbar-colored background is painted first and the 8dp padding comes before the theme
    // background, which leaves an 8dp frame of the toolbar color around the card.
    Column (
        modifier = Modifier
            .fillMaxWidth()
            .background(getOrderDetailsToolbarBackgroundColor(viewModel))
            .padding(8.dp)
            .background(MaterialTheme.colors.background)
            .padding(top = 8.dp)
    ){
        // Cancellation wins over every other state, and in this branch and the complete branch the
        // step indicator is not drawn.
        if (isCancelled){
            Row(
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ){
                Image(
                    painter = painterResource(id = R.drawable.ic_ex_red),
                    contentDescription = null
                )
                // Only a status of exactly 9 selects the cancelled string; any other status on a
                // cancelled order shows the pending-cancellation string.
                Text(
                    modifier = Modifier.padding(start = 16.dp),
                    text = stringResource(id = if(orderStatus == 9) R.string.order_details_tracker_order_cancelled else R.string.order_details_tracker_order_pending_cancelled),
                    style = primaryBoldText(16.sp, MaterialTheme.colors.error)
                )
            }
        } else if (viewModel.isComplete || viewModel.inStoreDetails != null){
            // Reached when the order is complete or when inStoreDetails is present, even if
            // isComplete is false.
            Text(
                modifier = Modifier.padding(start = 16.dp),
                text = stringResource(id = R.string.order_details_tracker_order_complete),
                style = primaryBoldText(16.sp)
            )
        } else {
            // A failed payment replaces the edit or ready header, and tapping it hands the whole
            // view model to goToUpdateOrderPayment.
            if (viewModel.isPaymentMethodFailed){
                // The padding before clickable sits outside the tap area, while the padding after
                // it enlarges the tap target around the icon and text.
                Row (
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .padding(start = 8.dp, bottom = 8.dp, end = 8.dp)
                        .clickable {
                            actions.goToUpdateOrderPayment(viewModel)
                        }
                        .padding(top = 8.dp, bottom = 8.dp, start = 4.dp,  end = 4.dp)
                ){
                    Image(
                        painter = painterResource(id = R.drawable.ic_confict_cart_vd),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp)
                    )
                    Text(
                        text = stringResource(R.string.order_details_payment_failure_header),
                        modifier = Modifier.padding(start = 16.dp),
                        style = primaryMediumText(13.sp)
                    )
                }
            } else {
                // The ready header is one centered line beside an icon, so it is centered
                // vertically. The other headers align to the top so the icon stays level with the
                // first line of wrapping text.
                val alignment = when (isReady) {
                    true -> Alignment.CenterVertically
                    else -> Alignment.Top
                }
                Row(
                    verticalAlignment = alignment,
                    modifier = Modifier
                        .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
                        .clickable {
                            actions.onViewItemsClicked(
                                orderSummaryModule = viewModel.orderSummaryModule,
                                inStoreSummaryModule = viewModel.inStoreDetails
                            )
                        }
                        .padding(top = 8.dp, bottom = 8.dp, start = 4.dp,  end = 4.dp)
                ){
                    // Before readiness the header switches from the edit prompt to the
                    // editing-closed notice with the lock icon once orderStatus reaches
                    // PICKING_COMPLETE.
                    if (!isReady){
                        Image(
                            painter = painterResource(id = if(isPickingComplete)  R.drawable.ic_lock_vd else R.drawable.ic_notes_on_vd),
                            contentDescription = null,
                            modifier = Modifier.size(18.dp)
                        )
                        Text(
                            text = stringResource(id = if (isPickingComplete) R.string.order_details_tracker_editing_closed else R.string.order_details_tracker_edit_order),
                            modifier = Modifier.padding(start = 16.dp),
                            style = primaryMediumText(13.sp)
                        )
                    } else {
                        // weight(1f) lets the centered text take the width left over after the
                        // star icon.
                        Text(
                            text = stringResource(id = if (isOrderPickup) R.string.order_details_tracker_order_ready_pickup else R.string.order_details_tracker_order_out_for_delivery),
                            modifier = Modifier
                                .padding(end = 16.dp)
                                .weight(1f),
                            textAlign = TextAlign.Center,
                            style = primaryBoldText(16.sp)
                        )
                        Image(
                            painter = painterResource(id = R.drawable.ic_star_tipping),
                            contentDescription = null
                        )
                    }
                }
            }
            // Drawn after either header, including on payment failure, which the indicator marks
            // on its third step.
            OrderProgressIndicator(isStarted, orderStatus, hasProgressed, isPickingComplete, isReady, isOrderPickup, viewModel.isPaymentMethodFailed)
        }
        Spacer(modifier = Modifier.padding(top = 8.dp))

        Divider(1)
        Row(
            modifier = Modifier.padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ){
            // A Spacer is emitted inside the when while its value is null. In-store orders that
            // are not complete therefore get no label, and the view-items link is pushed to the
            // right end of the row.
            val labelText = when (!viewModel.isComplete && viewModel.mIsInStoreOrder) {
                true -> {
                    Spacer(modifier = Modifier.weight(1f))
                    null
                }
                false -> {
                    when (viewModel.isComplete){
                        true -> stringResource(id = if (isOrderPickup) R.string.order_details_tracker_pickup_order else R.string.order_details_tracker_delivery_order)
                        // For incomplete orders, totalItems both picks the plural form and fills
                        // in the number.
                        false -> pluralStringResource(id = R.plurals.order_details_tracker_cart_count_plural, count = viewModel.totalItems, viewModel.totalItems)
                    }
                }
            }
            if (labelText != null){
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 8.dp),
                    text = labelText,
                    style = primaryBoldText(14.sp)
                )
            }

            // Calls the same onViewItemsClicked as the header row, so the link and the header tap
            // open the same summary.
            Text(
                text = stringResource(id = R.string.order_details_view_items),
                modifier = Modifier.clickable {
                    actions.onViewItemsClicked(
                        orderSummaryModule = viewModel.orderSummaryModule,
                        inStoreSummaryModule = viewModel.inStoreDetails
                    )
                },
                style = primaryMediumUnderlineText(12.sp, MaterialTheme.colors.onBackground)
            )
        }

        // Complete orders add a line with the item count and final total joined by a middle dot. A
        // missing summary or charge details falls back to 0, and a finalTotal of 4599 is formatted
        // from 45.99.
        if (viewModel.isComplete){
            Row(
                verticalAlignment = Alignment.Top
            ){
                // Final total is stored in cents
                val label = "${pluralStringResource(id = R.plurals.order_history_item_product_count_plural, count = viewModel.totalItems, viewModel.totalItems)} \u00b7 ${mNumberFormat.format((viewModel.orderSummaryModule?.finalChargeDetails?.finalTotal ?: 0) / 100.0)}"
                Text(
                    text = label,
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .weight(1f),
                    style = primaryMediumText(12.sp)
                )
            }
        }

        LazyRow(
            modifier = Modifier
        ){
            // Each product gets a 24dp thumbnail loaded through ImageLoadHelper.GlideImage, with
            // the manufacturer placeholder used in its place.
            items(viewModel.productsInOrder){
                Row (
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 8.dp)
                ){
                    ImageLoadHelper.GlideImage(
                        source = it.image?.url,
                        contentDescription = "",
                        imageModifier = Modifier
                            .size(24.dp),
                        placeholder = R.drawable.manufacturer_placeholder,
                        contentScale = ContentScale.Fit
                    )
                    // A null quantity is treated as 0.0, so the multiplier text appears only for
                    // quantities above 1. A quantity of exactly 1 shows just the image.
                    if ((it.getQuantity() ?: 0.0) > 1){
                        Text(
                            text = "x${it.getQuantityText()}",
                            modifier = Modifier.padding(start = 4.dp),
                            style = primaryMediumText(12.sp)
                        )
                    }
                }
            }
        }
        val membershipInOrder = viewModel.membershipInOrder
        // The purchased-membership note appears only when the view model has a membership in the
        // order, and its name is the format argument.
        if (membershipInOrder != null){
            Text(
                modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
                    .background(colorAccentGray2())
                    .padding(4.dp),
                text = stringResource(id = R.string.order_details_blank_purchased, membershipInOrder.name),
                style = primaryMediumText(14.sp, MaterialTheme.colors.onBackground)
            )
        }
    }
}

// The OrderProgressIndicator composable lays out the order tracker steps
// with their icons, labels and connecting lines.
@Composable
private fun OrderProgressIndicator(
    isStep1Complete: Boolean,
    orderStatus: Int,
    isStep2Complete: Boolean,
    isStep3Complete: Boolean,
    isStep4Complete: Boolean,
    isPickup: Boolean,
    isPaymentFailure: Boolean
) {

    // The caller passes isStarted, hasProgressed, isPickingComplete and isReady as the four step
    // flags. Each circle is placed below the previous label, so the 36dp bottom padding on labels
    // one to three sets the gap between circles.
    ConstraintLayout(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 8.dp)) {
        val (text1, text2, text3, text4) = createRefs()
        val (circleImage1, circleImage2, circleImage3, circleImage4) = createRefs()
        val (line1, line2, line3) = createRefs()

        // Step 1: Order Received
        Image(
            painter = getPainterResourceForStep(isStep1Complete),
            contentDescription = null,
            modifier = Modifier.constrainAs(circleImage1) {}
        )
        // The first label is enlarged while orderStatus is 1 or lower, which includes 0.
        Text(
            text = stringResource(R.string.order_details_tracker_order_received),
            modifier = Modifier
                .constrainAs(text1) { top.linkTo(circleImage1.bottom) }
                .padding(start = 15.dp, top = 2.dp, end = 15.dp, bottom = 36.dp),
            style = primarySemiBoldText(
                isBiggerSize(orderStatus <= 1),
                color = getTextColorIfComplete(isStep1Complete)
            )
        )
        // Each connector spans from one circle's bottom to the next circle's top and is split into
        // two weighted halves. The upper half takes the earlier step's line color and the lower
        // half the next step's, so the color changes midway between a completed step and one not
        // yet reached.
        Column(modifier = Modifier
            .constrainAs(line1) { top.linkTo(circleImage1.bottom); bottom.linkTo(circleImage2.top) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            Spacer(
                modifier = Modifier
                    .width(4.dp)
                    .weight(1f)
                    .background(color = getLineColorForStep(isStep1Complete))
            )
            Spacer(
                modifier = Modifier
                    .width(4.dp)
                    .weight(1f)
                    .background(color = getLineColorForStep(isStep2Complete))
            )
        }

        // Step 2: Preparing Order
        Image(
            painter = getPainterResourceForStep(isStep2Complete),
            contentDescription = null,
            modifier = Modifier.constrainAs(circleImage2) { top.linkTo(text1.bottom) }
        )
        // Emphasized only when orderStatus equals 3 exactly; statuses of 2 or 4 leave every label
        // at normal size.
        Text(
            text = stringResource(R.string.order_details_tracker_preparing),
            modifier = Modifier
                .constrainAs(text2) { top.linkTo(circleImage2.bottom) }
                .padding(start = 15.dp, top = 2.dp, end = 15.dp, bottom = 36.dp),
            style = primarySemiBoldText(
                isBiggerSize(orderStatus == 3),
                color = getTextColorIfComplete(isStep2Complete)
            )
        )
        Column(modifier = Modifier
            .constrainAs(line2) { top.linkTo(circleImage2.bottom); bottom.linkTo(circleImage3.top) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            Spacer(
                modifier = Modifier
                    .width(4.dp)
                    .weight(1f)
                    .background(color = getLineColorForStep(isStep2Complete))
            )
            Spacer(
                modifier = Modifier
                    .width(4.dp)
                    .weight(1f)
                    .background(color = getLineColorForStep(isStep3Complete))
            )
        }

        // Step 3: Picking Order Complete Or Payment Failure
        Image(
            painter = if (isPaymentFailure) painterResource(R.drawable.ic_confict_cart_vd) else getPainterResourceForStep(isStep3Complete),
            contentDescription = null,
            modifier = Modifier.constrainAs(circleImage3) { top.linkTo(text2.bottom) }
        )
        // A payment failure swaps the third step's icon, text and color to the warning set,
        // whatever isStep3Complete holds.
        Text(
            text = stringResource(
                if (isPaymentFailure) R.string.order_details_payment_failure else R.string.order_details_tracker_picking_complete
            ),
            modifier = Modifier
                .constrainAs(text3) { top.linkTo(circleImage3.bottom) }
                .padding(start = 15.dp, top = 2.dp, end = 15.dp, bottom = 36.dp),
            style = primarySemiBoldText(
                isBiggerSize(orderStatus == 5 || orderStatus == 6),
                color = if (isPaymentFailure) Colors.content_warning else getTextColorIfComplete(isStep3Complete)
            )
        )
        Column(modifier = Modifier
            .constrainAs(line3) { top.linkTo(circleImage3.bottom); bottom.linkTo(circleImage4.top) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            Spacer(
                modifier = Modifier
                    .width(4.dp)
                    .weight(1f)
                    .background(color = getLineColorForStep(isStep3Complete))
            )
            Spacer(
                modifier = Modifier
                    .width(4.dp)
                    .weight(1f)
                    .background(color = getLineColorForStep(isStep4Complete))
            )
        }

        // Step 4: Out for delivery or Awaiting Pickup
        Image(
            painter = getPainterResourceForStep(isStep4Complete),
            contentDescription = null,
            modifier = Modifier.constrainAs(circleImage4) { top.linkTo(text3.bottom) }
        )
        // Statuses 5 and 6 enlarge the third and fourth labels together. This label has no bottom
        // padding because nothing is stacked below it.
        Text(
            text = stringResource(
                if (isPickup) R.string.order_details_tracker_awaiting_pickup else R.string.order_details_tracker_order_out_for_delivery
            ),
            modifier = Modifier
                .constrainAs(text4) { top.linkTo(circleImage4.bottom) }
                .padding(start = 15.dp, top = 2.dp, end = 15.dp),
            style = primarySemiBoldText(
                isBiggerSize(orderStatus == 5 || orderStatus == 6),
                color = getTextColorIfComplete(isStep3Complete)
            )
        )
    }
}

// The NoteSection composable lays out a notes icon, a header and a notes field
// that ignores edits, with a placeholder when the notes are blank.
@Composable
internal fun NoteSection(notes: String, @StringRes headerId: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_notes_on_vd),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
        // weight(1f) gives the column all the width left after the 24dp icon and 12dp gap, so the
        // bordered field stretches to the end of the row.
        Column(
            modifier = Modifier
                .padding(start = 12.dp)
                .weight(weight = 1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(headerId),
                modifier = Modifier.padding(top = 8.dp),
                style = primaryMediumText(
                    fontSize = 12.sp
                ),
            )
            Box(contentAlignment = Alignment.TopStart) {
                // onValueChange ignores input and value always comes from notes, so typed
                // characters are dropped at the next recomposition and the field only shows the
                // given text. The border is applied before the padding, so it wraps the full
                // 40dp-minimum area while the text sits 8dp inside it.
                BasicTextField(
                    value = notes,
                    onValueChange = {},
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(1.dp, MaterialTheme.colors.onBackground)
                        .defaultMinSize(minHeight = 40.dp)
                        .padding(8.dp),
                    textStyle = primaryMediumText(
                        fontSize = 12.sp
                    ),
                )
                // The placeholder is drawn in the same Box on top of the field with the same 8dp
                // inset, so it lines up where the notes would start. Notes made only of whitespace
                // count as blank.
                if (notes.isBlank()) {
                    Text(
                        text = stringResource(R.string.checkout_item_notes_none_value),
                        modifier = Modifier.padding(8.dp),
                        style = primaryMediumText(
                            fontSize = 12.sp
                        ),
                    )
                }
            }
        }
    }
}

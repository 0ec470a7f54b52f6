package com.dralenix.android.app.eretail.presentation.orders

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.colorAccentGray2
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.primaryMediumUnderlineText
import com.dralenix.android.app.eretail.presentation.shared.Divider
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.helper.ImageLoadHelper
import com.dralenix.android.app.eretail.ui.orders.OrderStateHelper
import com.dralenix.android.app.eretail.ui.orders.details.OrderDetailsViewModel
import java.text.NumberFormat

@Composable
fun NewOrderDetailsProgressTracker(
    viewModel: OrderDetailsViewModel,
    actions: ComposeActions
){

    val isOrderPickup = viewModel.isOrderPickup
    val orderStatus = viewModel.orderStatus
    // Every flag is a ">=" test on the same status, so they are cumulative. A higher status also
    // sets every lower flag, and the branches below rely on that nesting.
    val isStarted = orderStatus >= 1
    val hasProgressed = orderStatus >= 3
    val isPickingComplete = orderStatus >= OrderStateHelper.PICKING_COMPLETE
    val isReady = orderStatus  >= 5
    val isCancelled = viewModel.isCancelled

    // The modifier order draws an 8dp frame in the toolbar colour, then fills the inside with the
    // theme background. Reordering the background and padding calls loses the frame.
    Column (
        modifier = Modifier
            .fillMaxWidth()
            .background(getOrderDetailsToolbarBackgroundColor(viewModel))
            .padding(8.dp)
            .background(MaterialTheme.colors.background)
            .padding(top = 8.dp)
    ){
        // Cancellation is checked first, so a cancelled order never shows the complete or editing
        // rows. An order with in-store details is shown as complete whatever its status.
        if (isCancelled){
            Row(
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ){
                Image(
                    painter = painterResource(id = R.drawable.ic_ex_red),
                    contentDescription = null
                )
                Text(
                    modifier = Modifier.padding(start = 16.dp),
                    text = stringResource(id = if(orderStatus == 9) R.string.order_details_tracker_order_cancelled else R.string.order_details_tracker_order_pending_cancelled),
                    style = primaryBoldText(16.sp, MaterialTheme.colors.error)
                )
            }
        } else if (viewModel.isComplete || viewModel.inStoreDetails != null){
            Text(
                modifier = Modifier.padding(start = 16.dp),
                text = stringResource(id = R.string.order_details_tracker_order_complete),
                style = primaryBoldText(16.sp)
            )
        } else {
            // A failed payment replaces the edit row, but the progress indicator below is still
            // drawn and receives the failure flag.
            if (viewModel.isPaymentMethodFailed){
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
                // When ready, the row holds a single-line title beside the star, so it is centred.
                // Otherwise the icon stays level with the first line of a possibly wrapping label.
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
            OrderProgressIndicator(isStarted, orderStatus, hasProgressed, isPickingComplete, isReady, isOrderPickup, viewModel.isPaymentMethodFailed)
        }
        Spacer(modifier = Modifier.padding(top = 8.dp))

        Divider(1)
        Row(
            modifier = Modifier.padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ){
            // For an unfinished in-store order no label is shown. The weighted spacer is emitted
            // inside the Row, so "view items" still sits at the end.
            val labelText = when (!viewModel.isComplete && viewModel.mIsInStoreOrder) {
                true -> {
                    Spacer(modifier = Modifier.weight(1f))
                    null
                }
                false -> {
                    when (viewModel.isComplete){
                        true -> stringResource(id = if (isOrderPickup) R.string.order_details_tracker_pickup_order else R.string.order_details_tracker_delivery_order)
                        // The count picks the plural form, and the same number is passed again as
                        // the format argument.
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
            // Each entry is one product line. The quantity suffix appears only for quantities
            // above 1, so a single unit shows the image alone.
            items(viewModel.productsInOrder){
                Row (
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 8.dp)
                ){
                    ImageLoadHelper.GliderImage(
                        source = it.product?.imageUrl,
                        contentDescription = "",
                        imageModifier = Modifier
                            .size(24.dp),
                        placeholder = R.drawable.manufacturer_placeholder,
                        contentScale = ContentScale.Fit
                    )
                    if (it.quantity > 1){
                        Text(
                            text = "x${it.quantity}",
                            modifier = Modifier.padding(start = 4.dp),
                            style = primaryMediumText(12.sp)
                        )
                    }
                }
            }
        }
        val membershipInOrder = viewModel.membershipInOrder
        // Reading the value into a local allows the null check to smart-cast before its name is
        // used.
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

/**
 * This is created once, using the default locale at that moment, and is shared by every
 * composition. A later locale change is not reflected.
 */
private val mNumberFormat: NumberFormat = NumberFormat.getCurrencyInstance()

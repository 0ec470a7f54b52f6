package com.dralenix.android.app.eretail.presentation.orders

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.primarySemiBoldText
import com.dralenix.android.app.eretail.theme.Colors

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

    // Steps stack top to bottom: each icon hangs from the bottom of the previous label, and each
    // label hangs from its own icon. Nothing sets a horizontal constraint, so every child sits at
    // the start edge.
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
        // The 36dp bottom padding is the gap before the next icon, because circleImage2 links its
        // top to this label's bottom. Changing it also changes the connector length.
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
        // The connector runs from this icon's bottom to the next icon's top. Its two equal-weight
        // halves are coloured separately.
        Column(modifier = Modifier
            .constrainAs(line1) { top.linkTo(circleImage1.bottom); bottom.linkTo(circleImage2.top) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            // The upper half follows this step's completion and the lower half follows the next
            // step's. The line therefore changes colour midway when only this step is done.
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
        // Payment failure overrides the step 3 icon, label and colour whatever isStep3Complete
        // says. The warning colour replaces the completion colour.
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
        // This is the last step, so there is no bottom padding and no connector below it. The
        // label depends only on isPickup.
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

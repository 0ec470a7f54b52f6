/*
 * Composable that shows the tip summary for an order. It reads all of its state from
 * OrderDetailsViewModel. The title depends on whether the order is a pickup, and the tip amount is
 * shown in dollars. One flag, displayPopup, controls the tap action, the chevron and the info text
 * together. On a tap it only writes tipConfig.showPopup.
 */
package com.dralenix.android.app.eretail.presentation.checkout

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.ui.orders.details.OrderDetailsViewModel

@Composable
fun InProgressOrderTip(viewModel: OrderDetailsViewModel) {
    ERetailTheme {
        // Status values below 3 count as preparing. For example, status 2 on a delivery order
        // gives displayPopup true, while status 3 or an in-store order turns off the tap action,
        // chevron and info text.
        val isStatusPreparing = viewModel.orderStatus < 3
        val displayPopup = isStatusPreparing && !viewModel.mIsInStoreOrder

        Column(modifier = Modifier
            .clickable {
                // The clickable modifier is always attached, but it changes state only while
                // displayPopup holds. Nothing here shows the popup; the composable only sets the
                // flag.
                if (displayPopup) {
                    viewModel.tipConfig.showPopup = true
                }
            }
            .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top) {

                // Comparing the value with true means a null or false value both fall back to the
                // delivery header.
                val textTitle = viewModel.isOrderPickup.value.let {
                    if (it == true) stringResource(R.string.checkout_tip_header_pickup)
                    else stringResource(R.string.checkout_tip_header_delivery)
                }

                Text(
                    text = textTitle,
                    modifier = Modifier.weight(1f),
                    style = primaryBoldText(14.sp)
                )

                // The text is a dollar sign and a space followed by whatever toNumberString()
                // returns for tipAmount.
                val textTip = "$ ${viewModel.tipConfig.tipAmount.toNumberString()}"
                Text(
                    text = textTip,
                    modifier = Modifier.padding(end = 8.dp),
                    style = primaryBoldText(14.sp)
                )

                if (displayPopup) {
                    val chevronColor = MaterialTheme.colors.onBackground
                    Image(
                        painter = painterResource(id = R.drawable.ic_arrow),
                        contentDescription = "Chevron icon",
                        modifier = Modifier.rotate(270f),
                        colorFilter = ColorFilter.tint(color = chevronColor)
                    )
                }
            }

            // This uses the same condition as the chevron, so the hint appears only when tapping
            // can set the flag.
            if (displayPopup) {
                val textTip = stringResource(R.string.in_progress_tip_info)
                Text(
                    text = textTip,
                    modifier = Modifier
                        .padding(top = 16.dp),
                    style = primaryMediumText(12.sp)
                )
            }
        }
    }
}

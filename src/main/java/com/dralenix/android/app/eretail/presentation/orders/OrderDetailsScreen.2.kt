package com.dralenix.android.app.eretail.presentation.orders

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.colorAccentGray1
import com.dralenix.android.app.eretail.presentation.colorAccentGray2
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.shared.persistedScrollState
import com.dralenix.android.app.eretail.ui.orders.OrderStateHelper
import com.dralenix.android.app.eretail.ui.orders.details.OrderDetailsViewModel
import com.dralenix.android.app.eretail.utils.getOrderHistoryPlacedTime
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions

// Lays out the order details screen: progress tracker, coupons, pickup,
// summary, the add-to-order button and the update toast.
@Composable
@Suppress("LongMethod")
fun OrderDetailsContent(viewModel: OrderDetailsViewModel, actions: ComposeActions) {
    Column {
        // Weight 1 gives the scroll area all height left over, so the add-to-order bar below stays
        // pinned at the bottom.
        Box(modifier = Modifier.weight(1f)) {
            Column(
                Modifier
                    .fillMaxHeight()
                    .verticalScroll(persistedScrollState(viewModel))
            ) {
                if (3 == OrderStateHelper.PICKING_COMPLETE) {
                   OrderDetailsProgressTracker(viewModel, actions)
                } else {
                    NewOrderDetailsProgressTracker(viewModel, actions)
                }

                // Coupons, pickup and summary show only for orders without in-store details;
                // in-store orders get just the placed time.
                if (viewModel.inStoreDetails == null) {
                    // Final charge details win over the initial ones; fields missing from both
                    // stay null.
                    val discountsDetails = viewModel.orderSummaryModule?.finalChargeDetails?.discountsDetails
                        ?: viewModel.orderSummaryModule?.chargeDetails?.discountsDetails

                    // With no discount figure in either charge details, zero is passed.
                    val discounts = viewModel.orderSummaryModule?.finalChargeDetails?.discounts
                        ?: viewModel.orderSummaryModule?.chargeDetails?.discounts ?: 0

                    CouponsInOrder(discountsDetails, discounts, viewModel)
                    PickupOverview(viewModel, actions)
                    OrderSummary(viewModel, actions)
                } else {
                    Box(Modifier.padding(16.dp)) {
                        // An order without a submitted time shows an empty value instead of
                        // failing.
                        MenuItem(
                            R.drawable.ic_time_vd,
                            stringResource(R.string.order_details_time),
                            viewModel.inStoreDetails?.submittedAt?.let(::getOrderHistoryPlacedTime) ?: ""
                        )
                    }

                    // Padding comes before background, so the 8dp gray band is inset 4dp on each
                    // side.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 4.dp)
                            .background(colorAccentGray2())
                            .height(8.dp)
                    )

                    // Padding before background keeps the 1dp line inset 16dp per side, with 8dp
                    // of blank space above it.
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
            // Placed after the scroll column inside the same Box, the toast draws over the content
            // and does not scroll with it.
            OrderUpdateToast(viewModel.orderUpdateToast)
        }

        // The button bar shows only for editable orders without in-store details.
        if (viewModel.isEditable && viewModel.inStoreDetails == null) {
            Box(
                modifier = Modifier
                    .background(colorAccentGray1())
                    .padding(8.dp)
                    .fillMaxWidth()
            ) {
                Text(
                    modifier =
                    Modifier
                        .background(MaterialTheme.colors.primary)
                        .clickable {
                            // The tap does nothing while the summary module is null.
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

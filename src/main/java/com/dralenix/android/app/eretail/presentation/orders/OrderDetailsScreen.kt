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

@Composable
fun OrderDetailsScreen(
    viewModel: OrderDetailsViewModel,
    actions: ComposeActions
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The toolbar sits outside the wrapper so the back button stays available during loading
        // and error states.
        OrderDetailsToolbar(viewModel, actions)

        LoadingAndMessageWrapper(viewModel.state.value, actions) {
            OrderDetailsContent(viewModel, actions)
        }
    }

    // These are emitted outside the loading wrapper, so the tip editor and dialog are composed
    // even while the content is loading or showing a message.
    EditTipOrderInProgress(viewModel)
    ConfigurableDialog(viewModel.dialog)
}

@Composable
private fun OrderDetailsToolbar(
    model: OrderDetailsViewModel,
    actions: ComposeActions
) {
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

        Spacer(modifier = Modifier.size(8.dp))

        // Online orders carry the id in the summary module, in-store orders in their own details
        val orderId =
            model.orderSummaryModule?.friendlyOrderId
                ?: model.inStoreDetails?.friendlyOrderId
                ?: ""

        // When neither id is present, the title is formatted with an empty string rather than
        // failing.
        val orderRefText = stringResource(
            id = R.string.order_details_toolbar_title_,
            orderId
        )

        Text(
            orderRefText,
            modifier = Modifier
                .weight(1f)
                .padding(end = 4.dp),
            style = semiBoldText(16.sp, Color.White)
        )
    }
}

@Composable
fun getOrderDetailsToolbarBackgroundColor(viewModel: OrderDetailsViewModel): Color {
    // Cancelled orders get the negative background, and every other state gets the positive one.
    return if (viewModel.isCancelled)
        Colors.background_negative
    else {
        Colors.background_positive
    }
}

/**
 * Currency formatting is fixed to US dollars whatever the device locale, so 1234.5 becomes
 * "$1,234.50". NumberFormat instances are not synchronized, so this shared one should be used from
 * one thread at a time.
 */
val mNumberFormat: NumberFormat = NumberFormat.getCurrencyInstance(Locale.US)

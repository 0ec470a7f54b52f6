package com.dralenix.android.app.eretail.presentation.orders

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.primaryMediumUnderlineText
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.orders.details.OrderDetailsViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import java.text.NumberFormat
import java.util.Locale

@Composable
fun OrderSummaryItem(
    text: String,
    value: String,
    @DrawableRes frontIcon: Int? = null,
    bold: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    // The click is disabled without onClick, so plain rows get no ripple or click semantics.
    Row(modifier = Modifier
        .padding(vertical = 7.dp, horizontal = 0.dp)
        .clickable(enabled = onClick != null) { onClick?.invoke() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (frontIcon != null) {
            Image(painter = painterResource(id = frontIcon),
                contentDescription = null,
                modifier = Modifier.padding(end = 8.dp)
            )
        }
        // The label takes the leftover width, which pushes the value to the row's end.
        Text(
            modifier = Modifier.weight(1f),
            text = text,
            style = when {
                // Underline wins over bold, so a clickable row is never drawn bold.
                onClick != null -> primaryMediumUnderlineText(fontSize = 13.sp)
                bold -> primaryBoldText(fontSize = 13.sp)
                else -> primaryMediumText(fontSize = 13.sp)
            }
        )
        Text(text = value, style = primaryMediumText(fontSize = 13.sp))
    }
}

@Composable
fun OrderUpdateToast(data: OrderDetailsViewModel.SuccessSnackbarData?) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The spacer takes the leftover height, which keeps the toast at the bottom of the column.
        Box(modifier = Modifier.weight(1f))

        // The toast shows only when totalUpdated holds true, so null data keeps it hidden. Offsets
        // of "it" slide by the toast's full height, in from and out past the bottom edge.
        AnimatedVisibility(
            visible = data?.totalUpdated?.value == true,
            enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
            exit = slideOutVertically(targetOffsetY = { it }) + fadeOut()
        ) {
            // Total is in cents, so 1299 shows as "$12.99", and null data shows "$0.00". Locale.US
            // keeps the dollar format whatever the device locale. The first padding is an outer
            // margin outside the colored background, and the second is inner spacing inside it.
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

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
fun OrderDetailsScreenPreview() {
    OrderDetailsContent(
        OrderDetailsViewModel(ViewModelDependencies.getMock()),
        ComposeActions(OrderDetailsViewModel(ViewModelDependencies.getMock()))
    )
}

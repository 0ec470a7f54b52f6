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

// Lists the discount coupons of an order with a title and, if any coupon is limited, a limits notice.
@Composable
fun CouponsInOrder(discountsDetails: Array<DiscountDetails>?, savings: Int, viewModel: OrderDetailsViewModel) {
    // A null or empty list renders nothing, not even the title.
    if (discountsDetails == null) return
    if (discountsDetails.isEmpty()) return

    // Shared height for all coupon cards so they line up. It only grows: each card reports its
    // measured height, and a taller one raises it and recomposes the row.
    var maxHeight by remember {
        mutableStateOf(0.dp)
    }

    Column {

        var couponsCount = 0
        discountsDetails.forEach {
            // Entries with isLoyalty true are left out of the title count; null counts as a
            // coupon. The row below still shows every entry.
            if (it.isLoyalty != true) {
                couponsCount += 1
            }
        }

        // Cancelled is checked first, so it wins over complete if both are set.
        val titleCustom = if (viewModel.isCancelled) {
            R.plurals.order_details_coupon_title_plural_cancelled
        } else if (viewModel.isComplete) {
            R.plurals.order_details_coupon_title_plural_complete
        } else {
            R.plurals.order_details_coupon_title_plural
        }
        
        // couponsCount picks the plural form. savings is divided by 100 before formatting, so 1250
        // becomes 12.5.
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

        LazyRow(
            modifier = Modifier,
            contentPadding = PaddingValues(8.dp)
        ) {
            // Each card gets the current maxHeight and reports its own height back through
            // onHeightMeasured.
            items(discountsDetails.size) { index ->
                CouponInOrder(discountsDetails[index], modifier = Modifier.padding(end = 32.dp).width(144.dp)
                    .width(IntrinsicSize.Min), onHeightMeasured = {
                    if (it > maxHeight) {
                        maxHeight = it
                    }
                }, maxHeight = maxHeight)
            }
        }

        if (discountsDetails.isNotEmpty()) {
            // The notice is shown once, for the first limited coupon only.
            for (details in discountsDetails) {
                if (details.discountCouponConfiguration.isComplexAndLimited) {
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

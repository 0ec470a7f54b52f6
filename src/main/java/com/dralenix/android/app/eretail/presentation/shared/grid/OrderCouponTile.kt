/*
 * Draws one coupon card at half the screen width: a dashed rounded border, the coupon image, its
 * name, the discount value, a "satisfied" row and a full-width bar. Sibling tiles pass in the same
 * maxHeight state. Each tile writes its measured height into that state whenever it is taller, and
 * uses the state as its minimum height, so a row of tiles settles at the height of the tallest
 * one.
 */
package com.dralenix.android.app.eretail.presentation.shared.grid

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.checkout.discounts.DiscountDetails
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.primaryMediumUnderlineText
import com.dralenix.android.app.eretail.presentation.shared.PlaceholderImage
import com.dralenix.android.app.eretail.theme.Colors

import java.text.NumberFormat
import java.util.Locale

@Composable
fun OrderCouponTile(discount: DiscountDetails, maxHeight: MutableState<Dp>) = with(discount) {
    val contentColor = MaterialTheme.colors.onBackground
    // Width and dash lengths are in pixels, not dp: a 6px line drawn as 10px on and 10px off.
    val strokeStyle = Stroke(
        width = 6f, pathEffect = PathEffect.dashPathEffect(
            intervals = floatArrayOf(10f, 10f), phase = 0f
        )
    )
    val couponDetails = discountCouponConfiguration
    val density = LocalDensity.current
    // This is half of the screen width after 24dp is taken off. For example, on a 360dp screen
    // each tile is (360 - 24) / 2 = 168dp wide.
    val width = (LocalConfiguration.current.screenWidthDp - 24).dp / 2
    Column(
        modifier = Modifier.padding(end = 8.dp)
            .width(width)
            .height(IntrinsicSize.Max)
            .drawBehind {
                drawRoundRect(
                    color = contentColor, style = strokeStyle
                )
            }
            .padding(10.dp)
            .defaultMinSize(minHeight = maxHeight.value)
            .onSizeChanged(remember(density, maxHeight) {
                {
                    // The shared height only ever grows. For example, 300px at density 2 is 150dp.
                    // If maxHeight is 140dp, it becomes 150dp, and every tile reading it
                    // recomposes with that minimum.
                    if (with(density) { it.height.toDp() } > maxHeight.value) maxHeight.value =
                        with(density) { it.height.toDp() }
                }
            }),
    ) {
        val imageHeight = 120.dp
        PlaceholderImage(
            modifier = Modifier.height(imageHeight).align(Alignment.CenterHorizontally),
            url = couponDetails.image.url, height = imageHeight
        )
        Spacer(Modifier.size(12.dp))
        Text(
            // Trailing newlines keep the name block at three lines
            text = couponDetails.name + "\n\n\n",
            modifier = Modifier,
            style = primaryMediumText(fontSize = 12.sp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3
        )
        Spacer(Modifier.size(8.dp))

        // A null loyalty flag is treated as a normal discount.
        val loyalty = discount.isLoyalty ?: false
        // Loyalty amounts are shown as the raw number. Other amounts are treated as cents and
        // formatted as US dollars, so 1250 becomes $12.50.
        val valueString = if (loyalty) discount.discountAmount.toString()
        else NumberFormat.getCurrencyInstance(Locale.US).format(discount.discountAmount / 100.0)
        // The string resource is picked by the loyalty flag, and valueString fills its format
        // argument.
        Text(
            stringResource(
                id = if (loyalty) R.string.applied_promotions_card_loyalty_details_fulfillment_message_text
                else R.string.applied_promotions_card_discount_details_fulfillment_message_text,
                valueString
            ),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = primaryMediumText(fontSize = 14.sp, color = Colors.content_sale),
            overflow = TextOverflow.Ellipsis
        )
        Row(
            modifier = Modifier.padding(top = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null content description marks the icon as decorative for accessibility services.
            Image(
                painterResource(R.drawable.ic_money_tag_vd),
                contentDescription = null,
            )
            Text(
                text = stringResource(R.string.promotions_tracker_satisfied),
                style = primaryMediumUnderlineText(fontSize = 12.sp, color = Colors.content_brand)
            )
        }
        // The Spacer is drawn as a 6dp full-width rounded bar in the positive colour, with 4dp of
        // space above it.
        Spacer(
            modifier = Modifier.padding(top = 4.dp)
                .background(Colors.content_positive, RoundedCornerShape(8.dp))
                .fillMaxWidth()
                .height(6.dp)
        )
    }
}

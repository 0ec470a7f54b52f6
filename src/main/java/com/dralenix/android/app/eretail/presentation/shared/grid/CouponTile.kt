/*
 * Draws one coupon as a fixed-size tile with a dashed rectangular border, the coupon image, its
 * name and limit text, and a clip button at the bottom. The coupon fields come from
 * MutableStateCouponModule, the tile height comes from ItemListItems, and taps go to
 * ComposeActions. A tap on the whole tile calls onCouponClick, and the clip button receives the
 * same coupon and actions.
 */
package com.dralenix.android.app.eretail.presentation.shared.grid

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.presentation.colorAccentGray2
import com.dralenix.android.app.eretail.presentation.colorAccentGray4
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.shared.PlaceholderImage
import com.dralenix.android.app.eretail.presentation.shared.helper.ClipCouponButton
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.mutable.ItemListItems
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateCouponModule

@Composable
fun CouponTile(coupon: MutableStateCouponModule, data: ItemListItems, actions: ComposeActions) {
    val colors = MaterialTheme.colors
    val borderColor = colorAccentGray2(colors)
    // The stroke is 3 px wide, with 10 px dashes separated by 10 px gaps, starting at phase 0.
    val stroke = Stroke(
        width = 3f,
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
    )
    // The width is half of the screen width minus 24 dp. For example, a 360 dp screen gives (360 -
    // 24) / 2 = 168 dp.
    val boxWidth = (LocalConfiguration.current.screenWidthDp - 24).dp / 2
    // Converts data.height from pixels to dp with the current density. For example, 600 px at
    // density 2.0 gives 300 dp.
    val boxHeight = with(LocalDensity.current) {
        (data.height.toDp())
    }
    // drawBehind paints the dashed border under the content, with square corners from
    // CornerRadius.Zero.
    Box(modifier = Modifier.fillMaxWidth().size(boxWidth, boxHeight).drawBehind {
        drawRoundRect(borderColor,
            cornerRadius = CornerRadius.Zero,
            style = stroke)
    }.clickable(
        onClick = { actions.onCouponClick(coupon) }), contentAlignment = Alignment.TopStart) {
        Column(modifier = Modifier.fillMaxWidth().fillMaxHeight().padding(10.dp)) {
            PlaceholderImage(Modifier.height(120.dp).padding(top = 14.dp).align(Alignment.CenterHorizontally),
                coupon.imageUrl,
                height = 120.dp,
            )
            // weight(1f) gives this column the height left between the image and ClipCouponButton,
            // which keeps the button at the bottom of the tile.
            Column(modifier = Modifier.weight(1f)) {

                Spacer(Modifier.size(12.dp))
                // The name and limit texts each have weight(1f), so they split the column's height
                // equally and end with an ellipsis when too long.
                Text(coupon.name,
                    style = primaryMediumText(fontSize = 12.sp),
                    modifier = Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(Modifier.size(8.dp))
                Text(coupon.limitTxt(),
                    style = primaryMediumText(fontSize = 12.sp,
                        color = colorAccentGray4(MaterialTheme.colors)),
                    modifier = Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis
                )
            }

            ClipCouponButton(coupon, actions)
        }
    }
}

/*
 * Renders a full-width coupon clip button whose icon, label and enabled state follow an isClipped
 * flag supplied by the caller. A tap hands the coupon to actions.onCouponClip together with a
 * callback. The Boolean that callback receives drives a local loading flag, which dims the row,
 * disables taps and overlays a spinner. When the callback reports false, onClipped runs. A second
 * overload unpacks a MutableStateCouponModule, and a preview shows the clipped state inside the
 * app theme.
 */
package com.dralenix.android.app.eretail.presentation.shared.helper

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.coupon.Coupon
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.primaryBorderColor
import com.dralenix.android.app.eretail.presentation.semiBoldText
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateCouponModule

/**
 * The button never changes isClipped itself, so the label and icon only change when the caller
 * recomposes it with a new value.
 */
@Composable
fun ClipCouponButton(
    isClipped: Boolean = false,
    coupon: Coupon = mockCoupon,
    actions: ComposeActions,
    onClipped: () -> Unit = {},
) {
    val text = stringResource(if (isClipped) R.string.coupons_btn_clipped else R.string.coupons_btn_clip)
    val painter =
        painterResource(if (isClipped) R.drawable.ic_scissors_clipped_vd else R.drawable.ic_scissors_unclipped_vd)
    // Loading state lives only in this composition, so it starts false whenever the button enters
    // composition and does not depend on which coupon is passed.
    val isLoading = remember { mutableStateOf(false) }
    // The button is fully opaque only when both flags are false. For example, an unclipped coupon
    // with a clip in progress gives 0.5f. The clickable below uses the same condition, so a dimmed
    // button never accepts taps.
    val buttonAlpha = if (!isClipped && !isLoading.value) 1f else 0.5f
    Box {
        Row(
            modifier = Modifier
                .alpha(buttonAlpha)
                .clickable(
                    enabled = !isClipped && !isLoading.value,
                    onClick = {
                        actions.onCouponClip(coupon) {
                            // Each report from the clip callback replaces the loading flag, so
                            // true shows the spinner and false hides it.
                            isLoading.value = it
                            // onClipped runs on every false report, after loading has already been
                            // cleared.
                            if (!it) onClipped()
                        }
                    },
                )
                .fillMaxWidth()
                .requiredHeight(40.dp)
                .gradientButtonBackground(cornerRadius = 4.dp)
                .border(1.dp, primaryBorderColor(colors = MaterialTheme.colors))
                .semantics(mergeDescendants = true) { contentDescription = "$text ${coupon.name}" }
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .size(20.dp),
                colorFilter = ColorFilter.tint(color = MaterialTheme.colors.onPrimary),
            )
            Text(
                text = text,
                modifier = Modifier.padding(horizontal = 5.dp),
                textAlign = TextAlign.Center,
                style = semiBoldText(13.sp, MaterialTheme.colors.onPrimary),
                softWrap = false,
                maxLines = 1,
            )
        }
        // The spinner is centred in the Box over the row, and the row stays visible at half
        // opacity beneath it.
        if (isLoading.value) {
            CircularProgressIndicator(modifier = Modifier
                .align(Alignment.Center)
                .size(24.dp))
        }
    }
}

/**
 * Passes no onClipped, so the default no-op applies.
 */
@Composable
fun ClipCouponButton(coupon: MutableStateCouponModule, actions: ComposeActions) {
    ClipCouponButton(coupon.isClipped, coupon.coupon, actions)
}

/**
 * Previews the clipped variant, with the clipped icon, half opacity and no click handling.
 */
@Preview
@Composable
fun ClipCouponButtonPreview() {
    ERetailTheme {
        ClipCouponButton(
            isClipped = true,
            coupon = mockCoupon,
            actions = ComposeActions.getMockActions(),
        )
    }
}

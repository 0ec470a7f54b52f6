/*
 * Renders the checkout tip section in Compose, with every value read from one CustomTipConfig and
 * every user action sent back through its selectTipOption and removeTip. SelectTip measures the
 * content box and, while the tip loading state is LOADING, draws a loading overlay sized to that
 * measurement. TipSelectContent stacks the header and current amount, the option buttons, any tip
 * warning, the informational texts and a thank-you row. TipOptions starts with all buttons in one
 * row and switches to two rows once any button label overflows its width.
 */
package com.dralenix.android.app.eretail.presentation.checkout

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.colorAccentGray1
import com.dralenix.android.app.eretail.presentation.onPositive
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.shared.loading.ERetailState
import com.dralenix.android.app.eretail.presentation.shared.loading.MiniLoadingWrapper
import com.dralenix.android.app.eretail.presentation.textColor
import com.dralenix.android.app.eretail.presentation.warn
import com.dralenix.android.app.eretail.ui.checkout.CheckoutReviewViewModel

/** Displays the selected tip amount and the available tip options, with a loading overlay while the tip is updating */
@Composable
fun SelectTip(
    headerText: String,
    tipConfig: CustomTipConfig
) {
    // Holds the content's last measured width and height in pixels, as reported by onSizeChanged;
    // it starts at 0 to 0 until the first layout pass.
    val viewSize = remember { mutableStateOf(0 to 0) }
    Box(
        modifier = Modifier
            .onSizeChanged { viewSize.value = it.width to it.height },
        contentAlignment = Alignment.TopStart
    ) {
        TipSelectContent(headerText = headerText, tipConfig = tipConfig)
    }

    // The overlay is emitted after the Box and takes the box's measured size, so it is only drawn
    // while the loading state is LOADING.
    if (tipConfig.tipLoading.value.loadingState == ERetailState.LOADING) {
        MiniLoadingWrapper(viewSize.value.first, viewSize.value.second)
    }
}

@Composable
private fun TipSelectContent(
    headerText: String,
    tipConfig: CustomTipConfig,
) {
    // The first background shows only through the 8dp top padding, giving a gray strip above the
    // section; the second background fills the rest before the 16dp inner padding.
    Column(modifier = Modifier
        .fillMaxWidth()
        .background(colorAccentGray1(MaterialTheme.colors))
        .padding(top = 8.dp)
        .background(MaterialTheme.colors.background)
        .padding(16.dp)
    ) {
        // Weight 1f lets the header take all leftover width, which pushes the amount row to the
        // end of the line.
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(headerText, modifier = Modifier.weight(1f), style = primaryBoldText(14.sp))

            // display the selected tip amount
            Row(modifier = Modifier
                .background(if (tipConfig.estimatedTotal.isNotNullOrZero()) textColor(MaterialTheme.colors) else MaterialTheme.colors.background)
                .padding(bottom = 1.dp)
                .background(MaterialTheme.colors.background) /* provide a bottom border under the text */
            ) {
                // The outer background shows as a 1dp underline only when estimatedTotal is
                // neither null nor zero; otherwise it matches the page background.
                Text("$ ${tipConfig.tipAmount.toNumberString()}",
                    modifier = Modifier.align(Alignment.CenterVertically), style = primaryBoldText(14.sp))
                // The close icon appears only when a nonzero tip is set, and tapping it calls
                // removeTip on the config.
                if (tipConfig.tipAmount.isNotNullOrZero()) {
                    Spacer(Modifier.width(8.dp))
                    Image(
                        painterResource(R.drawable.ic_close),
                        contentDescription = stringResource(R.string.content_description_checkout_remove_tip),
                        modifier = Modifier.clickable { tipConfig.removeTip() }.defaultMinSize(minWidth = 16.dp),
                        colorFilter = ColorFilter.tint(MaterialTheme.colors.onSurface /* correct contrast */))
                }
            }
        }

        // tip option buttons and any warning about the selected tip
        TipOptions(tipConfig)
        // Nothing is drawn here when the tip state is OK.
        TipWarning(tipConfig.tipState, tipConfig.tipLimit, PaddingValues(bottom = 8.dp))

        Text(stringResource(R.string.checkout_tips_are_based_off,
            tipConfig.estimatedTotal.toNumberString()),
            modifier = Modifier.padding(vertical = 4.dp), style = primaryMediumText(12.sp))

        // The message resource is chosen by isForPickup, so pickup and delivery orders see
        // different wording.
        Text(stringResource(if (tipConfig.isForPickup)
            R.string.checkout_tip_custom_message_pickup
        else
            R.string.checkout_tip_custom_message_delivery
        ), modifier = Modifier.padding(vertical = 4.dp), style = primaryMediumText(12.sp))

        // if tip has been selected then show positive and encouraging message with star icon
        if (tipConfig.tipAmount.isNotNullOrZero()) {
            Row(modifier = Modifier
                .padding(vertical = 12.dp)
                .align(Alignment.CenterHorizontally), verticalAlignment = Alignment.CenterVertically) {

                Text(stringResource(R.string.checkout_tip_thank_you),
                    style = primaryBoldText(14.sp))
                Spacer(Modifier.width(8.dp))
                Image(painterResource(R.drawable.ic_star_tipping), contentDescription = null)
            }
        }

    }
}

@Composable
fun TipOptions(tipConfig: CustomTipConfig) {
    // The expanded flag is remembered for this composition and only ever goes from false to true.
    // The expanded layout passes no layout callback, so nothing sets it back.
    val expand = remember { mutableStateOf(false) }
    val tipOptions = tipConfig.tipOptions
    if (!expand.value) {
        Row(modifier = Modifier.padding(vertical = 16.dp)) {
            tipOptions.forEach {
                TipOptionButton(tipOption = it, tipConfig = tipConfig, onTextLayout = { textLayout ->
                    if (!expand.value) {
                        // When any label is cut off at its single line, the flag flips to true and
                        // the next composition uses the two-row layout.
                        expand.value = textLayout.hasVisualOverflow
                    }
                })
            }
        }
    } else {
        // Integer division splits the list; with 5 options, the first row gets indices 0 to 1 and
        // the second row gets 2 to 4, so an odd count puts the extra button in the second row.
        val firstHalf = tipOptions.subList(0, tipOptions.size / 2)
        val secondHalf = tipOptions.subList(tipOptions.size / 2, tipOptions.size)
        Column {
            Row {
                firstHalf.forEach {
                    TipOptionButton(tipOption = it, tipConfig = tipConfig)
                }
            }
            Row {
                secondHalf.forEach {
                    TipOptionButton(tipOption = it, tipConfig = tipConfig)
                }
            }
        }
    }
}

@Composable
fun TipWarning(
    tipState: CheckoutReviewViewModel.TipState,
    tipLimit: Int?,
    paddingValues: PaddingValues
) {
    // An OK state returns before any layout, so the caller's padding is not applied either.
    if (tipState == CheckoutReviewViewModel.TipState.OK) {
        return
    }

    // OVER_HALF is shown as a warning with the warn color and conflict icon; every other non-OK
    // state uses the error color and alert icon.
    val isWarn = tipState == CheckoutReviewViewModel.TipState.OVER_HALF
    val tintColor =
        if (isWarn) warn(MaterialTheme.colors) else MaterialTheme.colors.error
    Row(modifier = Modifier.padding(paddingValues)) {
        Image(
            painterResource(if (isWarn) R.drawable.ic_confict_cart_vd else R.drawable.ic_alert_circle_vd),
            contentDescription = null,
            modifier = Modifier.padding(end = 4.dp),
            colorFilter = ColorFilter.tint(tintColor))

        // The OVER_MAX message embeds the formatted tip limit, and a null limit inserts an empty
        // string.
        val tipWarningText = if (tipState == CheckoutReviewViewModel.TipState.OVER_MAX) {
            stringResource(R.string.checkout_tip_over_max, tipLimit?.toNumberString() ?: "")
        } else {
            // Any remaining state other than OVER_HALF falls through to the over-total message.
            stringResource(if (isWarn) R.string.checkout_tip_over_50percent else R.string.checkout_tip_over_total)
        }
        Text(tipWarningText, modifier = Modifier.align(Alignment.CenterVertically), style = primaryMediumText(fontSize = 12.sp, tintColor))
    }
}

@Composable
private fun RowScope.TipOptionButton(
    tipOption: CustomTipConfig.TipOption,
    tipConfig: CustomTipConfig,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null
) {
    // Options with their own text show it. A text-less option is the custom entry, which reads as
    // an edit label once selected, except on an in-progress order.
    val label = tipOption.text ?: stringResource(
        if (tipOption.isSelected && !tipConfig.isOnInProgressOrder) R.string.checkout_tip_edit_custom
        else R.string.checkout_tip_custom
    )
    val textColor = if (tipOption.isSelected) onPositive(MaterialTheme.colors) else textColor(MaterialTheme.colors)
    val style = primaryBoldText(fontSize = 12.sp, color = textColor)
    // Weight 1f shares the row width equally among the buttons, and a tap forwards this option to
    // selectTipOption.
    val modifier = Modifier.weight(1f).padding(2.dp).clickable {
        tipConfig.selectTipOption(tipOption)
    }.fillMaxWidth()

    // The border turns to the error color only for a selected custom option (text null) while
    // acceptableTip is false; all other buttons use the primary color.
    val borderColor = if (tipOption.isSelected && tipOption.text == null && !tipConfig.acceptableTip.value) {
        MaterialTheme.colors.error
    } else MaterialTheme.colors.primary

    // A selected button gets the full-alpha fill and unselected ones a 20 percent tint. A single
    // line with ellipsis is what lets TipOptions detect overflow through onTextLayout.
    Text(
        label,
        modifier = modifier
            .background(
                color = borderColor.copy(alpha = if (tipOption.isSelected) 1.0f else 0.2f),
                RoundedCornerShape(12.dp)

            )
            .padding(6.dp),
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        onTextLayout = onTextLayout,
        style = style
    )
}

@Preview
@Composable
private fun SelectTipPreview() {
    ERetailTheme {
    }
}

/**
 * The dark preview sets the night UI mode and passes darkTheme = true to ERetailTheme.
 */
@Preview("Dark Mode", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun SelectTipDarkPreview() {
    ERetailTheme(darkTheme = true) {
    }
}

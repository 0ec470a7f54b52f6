/*
 * Shows a bottom-aligned sheet where the user types a custom checkout tip, with every value and
 * action read from or sent to one CustomTipConfig. CustomTipOverlay lays out the header, the
 * explanatory text, the dollar-entry row, the warning and the save button. TipTextField holds the
 * editable field and sends each keystroke to validateTextToNumber, so the config decides what text
 * is kept. Both animated layers follow showCustomTipTextField. The close icon writes showPopup,
 * and save calls sendTipToPlatform. Two Int? helpers turn cent amounts into display text and test
 * for a nonzero value.
 */
package com.dralenix.android.app.eretail.presentation.checkout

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
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.colorText2
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.textColor
import com.dralenix.android.app.eretail.presentation.shared.ui.GradientButton
import kotlinx.coroutines.delay
import kotlin.text.isBlank

/**
 * Reads customTipConfig during composition, so changes to its Compose-observable fields recompose
 * the sheet. The header and message text switch between pickup and delivery wording through
 * isForPickup.
 */
@Composable
fun CustomTipOverlay(customTipConfig: CustomTipConfig) {
    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        AnimatedVisibility(
            visible = customTipConfig.showCustomTipTextField,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
        }

        // Bottom-aligned inside the Box so the sheet sits at the foot of the overlay. The offset
        // lambdas ignore the measured height and return a fixed -1 pixel for both entering and
        // leaving.
        AnimatedVisibility(
            visible = customTipConfig.showCustomTipTextField,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(initialOffsetY = { -1 }),
            exit = slideOutVertically(targetOffsetY = { -1 })
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = MaterialTheme.colors.background,
                        shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
                    )
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = stringResource(id = R.string.content_description_close_dialog),
                        modifier = Modifier.clickable { customTipConfig.showPopup = false },
                        colorFilter = ColorFilter.tint(MaterialTheme.colors.onBackground)
                    )

                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(
                            id =
                                if (customTipConfig.isForPickup) {
                                    R.string.checkout_tip_custom_overlay_header_pickup
                                } else {
                                    R.string.checkout_tip_custom_overlay_header_delivery
                                }
                        ),
                        style = primaryBoldText(14.sp),
                        textAlign = TextAlign.Center,
                    )
                }

                // The scroll state is created here so the effect below and the inner Column share
                // it.
                val state = rememberScrollState()
                // Keyed on Unit, so this runs once each time the sheet enters composition. The 100
                // ms delay lets the content lay out so maxValue is measured before the scroll. The
                // scroll then brings the entry row and the save button into view.
                LaunchedEffect(Unit) {
                    delay(100)
                    state.animateScrollTo(state.maxValue)
                }
                Column(
                    modifier = Modifier.verticalScroll(state),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        modifier = Modifier.padding(vertical = 4.dp),
                        text = stringResource(
                            R.string.checkout_tips_are_based_off,
                            customTipConfig.estimatedTotal.toNumberString()
                        ),
                        style = primaryMediumText(12.sp),
                    )

                    Text(
                        modifier = Modifier.padding(vertical = 4.dp),
                        text = stringResource(
                            id =
                                if (customTipConfig.isForPickup) {
                                    R.string.checkout_tip_custom_message_pickup
                                } else {
                                    R.string.checkout_tip_custom_message_delivery
                                }
                        ),
                        style = primaryMediumText(12.sp),
                    )


                    // The first background fills the row with onBackground. The 1 dp bottom
                    // padding then keeps the second background, in the screen colour, off the last
                    // pixel row, which leaves a thin underline beneath the tip entry.
                    Row(
                        modifier = Modifier
                            .background(MaterialTheme.colors.onBackground)
                            .padding(bottom = 1.dp)
                            .background(MaterialTheme.colors.background),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .align(Alignment.CenterVertically),
                            text = "$",
                            style = primaryBoldText(14.sp),
                        )

                        TipTextField(customTipConfig)

                        // tipPercentageText is a state holder read through .value, so the label
                        // beside the field updates when the config changes it.
                        Text(
                            modifier = Modifier
                                .padding(start = 8.dp)
                                .align(Alignment.CenterVertically),
                            text = customTipConfig.tipPercentageText.value,
                            style = primaryMediumText(12.sp, colorText2(MaterialTheme.colors))
                        )
                    }
                    // Takes the entered tip state and the tip limit, so warning text can follow
                    // what the user has typed.
                    TipWarning(
                        customTipConfig.enteredTipState,
                        customTipConfig.tipLimit,
                        PaddingValues(top = 2.dp),
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // The button stays disabled until the config sets enableSaveButton, and a
                    // click hands the tip to the config's sendTipToPlatform.
                    GradientButton(
                        text = stringResource(id = R.string.order_note_dialog_btn_save),
                        onClick = { customTipConfig.sendTipToPlatform() },
                        enabled = customTipConfig.enableSaveButton.value,
                    )
                }
            }
        }
    }
}

/**
 * Declared on RowScope so weight(1f) can stretch the field across the space between the "$" sign
 * and the percentage label.
 */
@Composable
fun RowScope.TipTextField(customTipConfig: CustomTipConfig) {
    // Remembered so the same requester survives recomposition and the effect at the bottom can
    // focus it.
    val focusRequester = remember { FocusRequester() }
    Box(
        modifier = Modifier
            .weight(1f)
            .focusRequester(focusRequester)
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        BasicTextField(
            value = customTipConfig.customTipText,
            onValueChange = { input: String ->
                customTipConfig.validateTextToNumber(input)
            },
            modifier = Modifier
                .focusRequester(focusRequester)
                .padding(vertical = 8.dp),
            textStyle = primaryBoldText(14.sp),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            cursorBrush = SolidColor(textColor(MaterialTheme.colors))
        )
        // Shows a hint in the same Box, aligned to CenterStart over the empty field. It disappears
        // once customTipText holds any non-whitespace character.
        if (customTipConfig.customTipText.isBlank()) {
            Text(
                text = stringResource(id = R.string.checkout_tip_enter_tip_amount),
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .align(Alignment.CenterStart),
                style = primaryBoldText(12.sp, colorText2(MaterialTheme.colors))
            )
        }
    }
    // Keyed on the visibility flag, so the effect runs again each time the sheet opens or closes.
    // It requests focus, which with a number keyboard raises the keypad, only when the sheet is
    // shown.
    LaunchedEffect(customTipConfig.showCustomTipTextField) {
        if (customTipConfig.showCustomTipTextField) {
            focusRequester.requestFocus()
        }
    }
}

/**
 * Divides cents by 100 and formats to two decimals, so 1250 becomes "12.50" and 5 becomes "0.05".
 * Null and 0 both give the bare "0". String.format uses the default locale, so some locales print
 * a comma as the decimal separator.
 */
fun Int?.toNumberString(): String {
    return if(this == null || this == 0) {
        return "0"
    } else {
        String.format("%.2f", this/100.toDouble())
    }
}

/**
 * Any nonzero value counts, including negatives: -5 returns true, while null and 0 return false.
 */
fun Int?.isNotNullOrZero() = this != null && this != 0

/**
 * Wraps an empty body in ERetailTheme with its default arguments, so only the themed surface
 * renders in the preview.
 */
@Preview()
@Composable
private fun CustomTipOverlayPreview() {
    ERetailTheme() {
    }
}
/**
 * Passes true as the theme's first argument for the variant this preview's name marks as dark. The
 * body is empty, as in the light preview.
 */
@Preview()
@Composable
private fun CustomTipOverlayDarkPreview() {
    ERetailTheme(true) {
    }
}

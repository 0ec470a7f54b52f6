/*
 * Draws the custom tip editor for an in-progress order, with every flag and text read from
 * viewModel.tipConfig. Two AnimatedVisibility blocks share the showCustomTipTextField flag, so a
 * tinted full-width row and the editor panel appear and disappear together. Inside the panel, a
 * true showPopup leaves the editor empty. Typed text is routed to tipConfig.validateTextToNumber
 * while the field displays tipConfig.customTipText, so the config decides what text survives. The
 * submit button wraps SendTipToPlatformAction, which invokes tipConfig.sendTipToPlatform, and is
 * enabled only while customTipText is non-empty.
 */
package com.dralenix.android.app.eretail.presentation.checkout

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.ui.orders.details.OrderDetailsViewModel

@Composable
fun EditTipOrderInProgress(viewModel: OrderDetailsViewModel) {
    // Read once per composition, and every flag and the text below come from this single object.
    val tipConfig = viewModel.tipConfig

    ERetailTheme {
        // Tinted row using onPrimary at 20% alpha, fading with the same flag as the editor panel
        // so both show and hide together.
        AnimatedVisibility(
            visible = tipConfig.showCustomTipTextField,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color =
                            MaterialTheme.colors.onPrimary.copy(alpha = 0.2f)
                    )
            ) { }
        }

        // Both offset lambdas ignore the content height and return -1 pixel, so the panel moves
        // one pixel up while the fade does most of the visible transition.
        AnimatedVisibility(
            visible = tipConfig.showCustomTipTextField,
            enter =
            slideInVertically(initialOffsetY = { -1 })
                    + fadeIn(),
            exit = slideOutVertically(targetOffsetY = { -1 })
                    + fadeOut(),
            modifier = Modifier.padding(top = 24.dp)
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The form needs showCustomTipTextField true and showPopup false; with showPopup
                // true the animated Column stays on screen but holds nothing.
                if (!tipConfig.showPopup) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 24.dp)
                    ) {
                        Text(
                            text = stringResource(id = R.string.edit_tip_dialog_title),
                            color = MaterialTheme.colors.onPrimary,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 28.sp
                        )
                    }
                    // Only this block, which holds the input row and the button, is painted with
                    // the theme background.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(MaterialTheme.colors.background)
                            .padding(top = 12.dp)
                    ) {
                        // The 24.dp vertical padding separates the input frame from the title
                        // above and the button below.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 24.dp)
                        ) {
                            // Fixed 52.dp bordered frame around the icon and the field; the
                            // field's own outline colours are all transparent, so this border is
                            // the only outline shown.
                            Row(
                                modifier = Modifier
                                    .padding(horizontal = 25.dp)
                                    .fillMaxWidth()
                                    .height(52.dp)
                                    .border(
                                        width = 1.dp,
                                        color = MaterialTheme.colors.onSecondary,
                                        shape = MaterialTheme.shapes.small
                                    )
                            ) {
                                Column(
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                    modifier = Modifier
                                        .padding(16.dp)
                                ) {
                                    // Icon tinted onSecondary, the same colour as the frame border
                                    // and the placeholder.
                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_tip_dollar),
                                        contentDescription = "Dollar icon",
                                        tint = MaterialTheme.colors.onSecondary
                                    )
                                }
                                // Controlled field: the value is always tipConfig.customTipText
                                // and each edit goes only to validateTextToNumber, so a keystroke
                                // appears only if that call changes customTipText. weight(1F)
                                // gives the field the row width left after the icon column, and
                                // the "0.00" placeholder shows while the text is empty.
                                OutlinedTextField(
                                    textStyle = MaterialTheme.typography.body1,
                                    singleLine = true,
                                    value = tipConfig.customTipText,
                                    modifier =
                                    Modifier.fillMaxWidth().weight(1F)
                                        .semantics {
                                            // A fixed description lets accessibility services
                                            // identify the field.
                                            contentDescription =
                                                "Tip Amount Edit Text"
                                        },
                                    onValueChange = {
                                        tipConfig.validateTextToNumber(it)
                                    },
                                    colors = TextFieldDefaults.outlinedTextFieldColors(
                                        backgroundColor = MaterialTheme.colors.background,
                                        focusedBorderColor = Color.Transparent,
                                        unfocusedBorderColor = Color.Transparent,
                                        disabledBorderColor = Color.Transparent,
                                        focusedLabelColor = MaterialTheme.colors.secondary,
                                    ),
                                    keyboardOptions = KeyboardOptions(
                                        capitalization = KeyboardCapitalization.Words,
                                        keyboardType = KeyboardType.Decimal
                                    ),
                                    placeholder = {
                                        Text(
                                            text = "0.00",
                                            color = MaterialTheme.colors.onSecondary,
                                        )
                                    },
                                )
                            }
                        }

                        // The single button fills this row via weight(1F), inset 27.dp on each
                        // side inside the row's 12.dp padding.
                        Row(
                            modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(12.dp),
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            // A new SendTipToPlatformAction is built on each recomposition and
                            // reads viewModel.tipConfig at click time, not the local tipConfig.
                            // The enabled check tests length only: "" disables the button, while
                            // "5" or "." enables it.
                            Button(
                                onClick = SendTipToPlatformAction(viewModel),
                                modifier = Modifier
                                    .padding(horizontal = 27.dp)
                                    .weight(1F),
                                enabled = tipConfig.customTipText.isNotEmpty()
                            ) {
                                Text(text = stringResource(id = R.string.edit_tip_dlg_btn_text))
                            }
                        }
                    }
                }
            }
        }
    }
}

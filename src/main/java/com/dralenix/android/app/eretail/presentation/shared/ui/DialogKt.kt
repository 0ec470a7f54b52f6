/*
 * Renders a configurable modal dialog from a DialogConfiguration, plus helpers that build its
 * text. ConfigurableDialog reads a show event and, once that event counts as unhandled, lays out
 * several parts inside a Compose Dialog: an optional icon, a header, a subheader, caller-supplied
 * composable slots, one or two buttons and an optional cancel link. Each button and each dismissal
 * calls configuration.close(), and a button then runs its own action. Resource strings have "%s"
 * replaced with the label chosen from isInStore. boldedStringAfterTwoLines bolds the text after a
 * blank line, and DialogReplaceWarning builds an icon and a warning sentence with a bold plural
 * item count.
 */
package com.dralenix.android.app.eretail.presentation.shared.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumText

import java.util.Locale

/**
 * Resolves the label from the configuration's own isInStore flag, and every "%s" substitution in
 * the dialog goes through it.
 */
@Composable
fun DialogConfiguration.listType() = getListIfInStore(isInStore)

/**
 * Returns R.string.list when inStore is true and R.string.nav_cart otherwise; headers and buttons
 * uppercase it, the subheader uses it as is, and the replace warning lowercases it.
 */
@Composable
fun getListIfInStore(inStore: Boolean) = stringResource(if (inStore) R.string.list else R.string.nav_cart)

@Composable
fun ConfigurableDialog(configuration: DialogConfiguration?) {
    // Draws nothing unless the configuration, its show value and getContentIfNotHandled() are all
    // present and getContentIfNotHandled() was true for the current show value. A null anywhere in
    // that chain hides the dialog.
    val showEvent = configuration?.show?.value
    // Remembering by the event object means getContentIfNotHandled() runs once per new event
    // object, and its result survives recompositions instead of being re-read each time.
    val isShown = remember(showEvent) { showEvent?.getContentIfNotHandled() == true }
    if (configuration == null || !isShown) return
    // Remembered per configuration so Dialog and the cancel text share one stable callback; it
    // calls only close(), never a button action.
    val onClose = remember(configuration) {
        {
            configuration.close()
        }
    }

    // Both dismissOnBackPress and dismissOnClickOutside take isDismissible, so when it is false
    // neither back press nor an outside tap reaches onDismissRequest.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(configuration.isDismissible, configuration.isDismissible)
    ) {
        Column(
            modifier = Modifier
                .background(MaterialTheme.colors.background, shape = RoundedCornerShape(4.dp))
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            configuration.icon?.let { imageId ->
                Image(
                    painter = painterResource(id = imageId),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .size(48.dp)
                        .padding(bottom = 4.dp)
                )
            }
            // Uses a plain replace of the literal "%s", not String.format, so every occurrence is
            // replaced and a header without "%s" shows unchanged.
            Text(
                text = stringResource(id = configuration.headerId)
                    .replace("%s", configuration.listType().uppercase()),
                textAlign = TextAlign.Center,
                style = primaryBoldText(fontSize = 18.sp)
            )

            (configuration.subHeaderText ?: configuration.subHeaderId?.let {
                // Used only when subHeaderText is null; a literal subHeaderText skips the "%s"
                // replacement, and when both are null no subheader Text is emitted.
                stringResource(id = it).replace("%s", configuration.listType())
            })?.let {
                Text(text = boldedStringAfterTwoLines(it),
                    textAlign = TextAlign.Center,
                    style = primaryMediumText(fontSize = 14.sp))
            }
            configuration.subHeaderWarningMessage.invoke()
            configuration.subHeaderView()
            // A button whose onClick is null is still drawn, but disabled.
            val primaryOnClick = configuration.primaryButton.onClick != null
            val secondaryOnClick = configuration.secondaryButtonId?.onClick != null
            // One-line format places the secondary button left and the primary right;
            // IntrinsicSize.Max height lets both match the taller one. The other branch stacks the
            // primary above the secondary.
            if (configuration.buttonFormatOneLine) {
                Row(modifier = Modifier
                    .padding(top = 8.dp)
                    .height(IntrinsicSize.Max),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    configuration.secondaryButtonId?.let { actionButton ->
                        RowOutlineButton(text = stringResource(id = actionButton.strId)
                            .replace("%s", configuration.listType().uppercase()),
                            onClick = remember(configuration, actionButton) {
                                // Closes before running the action, so the dialog also closes when
                                // onClick is null. Such a button gets enabled false.
                                val event: () -> Unit =
                                    {
                                        configuration.close()
                                        actionButton.onClick?.invoke()
                                    }
                                event
                            },
                            PaddingValues(end = 8.dp),
                            enabled = secondaryOnClick,
                            4)
                    }

                    // The lambda reads configuration.primaryButton when clicked, so keying
                    // remember only on configuration still runs the current action.
                    RowGradientButton(text = stringResource(id = configuration.primaryButton.strId)
                        .replace("%s", configuration.listType().uppercase()),
                        onClick = remember(configuration) {
                        val event: () -> Unit =
                            {
                                configuration.close()
                                configuration.primaryButton.onClick?.invoke()
                            }
                        event
                    },
                        PaddingValues(start = 8.dp),
                        enabled = primaryOnClick,
                        4)
                }
            }
            else {
                // Stacked layout keeps the same order: close() first, then the primary action.
                GradientButton(text = stringResource(id = configuration.primaryButton.strId)
                    .replace("%s", configuration.listType().uppercase()),
                    onClick = remember(configuration) {
                        val event: () -> Unit =
                            {
                                configuration.close()
                                configuration.primaryButton.onClick?.invoke()
                            }
                        event
                    },
                    enabled = primaryOnClick,
                    paddingValues = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp))

                // No secondary button is drawn when secondaryButtonId is null.
                configuration.secondaryButtonId?.let { actionButton ->
                    OutlineButton(text = stringResource(id = actionButton.strId)
                        .replace("%s", configuration.listType().uppercase()),
                        onClick = remember(configuration, actionButton) {
                            val event: () -> Unit =
                                {
                                    configuration.close()
                                    actionButton.onClick?.invoke()
                                }
                            event
                        },
                        enabled = secondaryOnClick,
                        PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 4.dp))
                }
            }
            configuration.warningMessage.invoke()
            // The label is uppercased with the default locale; tapping it runs onClose, which only
            // closes.
            if (configuration.showCancel) {
                Text(
                    text = stringResource(id = R.string.dialog_cancel).uppercase(Locale.getDefault()),
                    modifier = Modifier.clickable(onClick = onClose),
                    style = primaryMediumText(fontSize = 14.sp,
                        color = MaterialTheme.colors.onBackground))
            }
        }
    }
}

// Text after the first blank line is shown in bold.
@Composable
fun boldedStringAfterTwoLines(string: String): AnnotatedString {
    // Example: "Note\n\nDetails" splits into ["Note", "Details"], so "Note" is appended plain and
    // "\n\nDetails" in bold.
    val strings = string.split("\n\n")
    val annotatedString = buildAnnotatedString {
        if (strings.isNotEmpty()) append(strings[0])
        // Bold styling is applied only when the split yields exactly two parts; text with no blank
        // line yields one part and is shown entirely plain.
        if (strings.size == 2) {
            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                append("\n\n")
                append(strings[1])
            }
        }
    }
    return annotatedString
}

@Composable
fun DialogReplaceWarning(
    count: Int,
    isInStore: Boolean,
) {
    // Centred row holding a small tinted icon followed by the warning sentence.
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)
        .padding(bottom = 5.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Builds part1 with "%s" replaced, then a space, the bold count, another space and part2
        // with "%s" replaced, each using the lowercased list label.
        val text = buildAnnotatedString {
            append(stringResource(id = R.string.list_dialog_replace_warning_replace_list_1)
                .replace("%s", getListIfInStore(isInStore).lowercase()) + " ")
            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                // count is passed both as the quantity that picks the plural form and as its
                // format argument, so 3 selects the plural form and prints 3.
                append(pluralStringResource(R.plurals.order_history_item_product_count_plural,
                    count,
                    count))
            }
            append(" " + stringResource(id = R.string.list_dialog_replace_warning_replace_list_2)
                .replace("%s", getListIfInStore(isInStore).lowercase()))
        }

        // Tinted with onBackground so the icon follows the theme's text colour.
        Image(painter = painterResource(id = R.drawable.ic_confict_cart_vd),
            contentDescription = null,
            modifier = Modifier
                .size(14.dp)
                .padding(end = 3.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colors.onBackground)
        )

        Text(text = text,
            textAlign = TextAlign.Center,
            style = primaryMediumText(fontSize = 14.sp))
    }
}

/**
 * Preview wraps an empty ERetailTheme, so it renders no dialog content.
 */
@Preview(showSystemUi = true)
@Composable
fun DialogPreview() {
    ERetailTheme {
    }
}

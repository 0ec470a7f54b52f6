/*
 * A full-screen, single text entry screen that renders only while config.show is true.
 * TextFieldScreen sets up back handling and the toolbar, wraps the content in the view model's
 * loading and message wrapper, and passes a remembered text state down to TextFieldContent.
 * TextFieldContent edits that state, caps its length, shows a character counter and enables the
 * submit button only while both the validator and isSubmitEnabled pass. System back and the
 * toolbar's pop share one goBack lambda, which calls either actions.navigateUp or config.goBack
 * depending on useActionsToNavBack.
 */
package com.dralenix.android.app.eretail.presentation.shared.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.colorAccentGray1
import com.dralenix.android.app.eretail.presentation.colorAccentGray4
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.semiBoldText
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.helper.gradientButtonBackground
import com.dralenix.android.app.eretail.presentation.shared.helper.resolveString
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageState
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.presentation.textColor
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel

@Composable
fun TextFieldScreen(
    config: TextFieldScreenConfig,
    viewModel: EcommViewModel,
    actions: ComposeActions
) {
    // One lambda serves both the system back press and the toolbar's pop, so both always take the
    // same navigation path.
    val goBack = {
        if (config.useActionsToNavBack) {
            actions.navigateUp()
        } else {
            config.goBack()
        }
    }
    // The handler is registered before the early return and is enabled only while show is true, so
    // back presses are intercepted only while the screen is visible.
    BackHandler(config.show.value, goBack)

    // While hidden, nothing below is composed, so the remembered text state is dropped. The next
    // time the screen shows, the text starts again from preText.
    if (!config.show.value) return

    // The selection is collapsed at the end of preText, so the caret sits after the last
    // character. For example, "abc" gives TextRange(3).
    val textState: MutableState<TextFieldValue> = remember {
        mutableStateOf(
            TextFieldValue(
                config.preText,
                TextRange(config.preText.length)
            )
        )
    }

    Column {
        ERetailToolbar(
            text = config.title?.let { resolveString(it) } ?: "",
            onPop = goBack
        )

        // viewModel.state must hold a LoadingAndMessageState, because the cast fails for any other
        // type.
        LoadingAndMessageWrapper(
            state = viewModel.state.value as LoadingAndMessageState,
            actions = actions
        ) {
            TextFieldContent(
                config = config,
                text = textState
            )
        }
    }
}

@Composable
private fun TextFieldContent(config: TextFieldScreenConfig, text: MutableState<TextFieldValue>) {
    val focusRequester = remember { FocusRequester() }
    // A null maxLength means no limit. Int.MAX_VALUE then also serves as the marker that hides the
    // counter below.
    val maxChars = config.maxLength ?: Int.MAX_VALUE
    Column(
        modifier = Modifier
            .background(color = MaterialTheme.colors.background)
            .fillMaxSize()
    ) {
        // This spacer and the one after the counter have equal weight, so the field sits
        // vertically centred above the bottom button bar.
        Spacer(modifier = Modifier.weight(1f))
        TextField(
            value = text.value,
            onValueChange = { newText ->
                if (newText.text.length <= maxChars) {
                    // An edit is accepted only if the whole new text fits. For example, pasting 3
                    // characters into 9 of 10 gives 12, so the paste is dropped entirely rather
                    // than cut short, and the previous text and selection stay.
                    text.value = newText
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester)
                .padding(horizontal = 16.dp),
            placeholder = { Text(config.hint?.let { resolveString(it) } ?: "", style = semiBoldText(12.sp)) },
            singleLine = config.singleLine,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                imeAction = ImeAction.Search
            ),
            shape = RoundedCornerShape(0.dp),
            colors = TextFieldDefaults.textFieldColors(
                textColor = MaterialTheme.colors.textColor(),
                backgroundColor = MaterialTheme.colors.background
            )
        )
        // The counter appears only when a limit was given, showing for example "4 / 20". It reads
        // the same state the field writes, so it updates on every accepted edit.
        if (maxChars != Int.MAX_VALUE) {
            Row {
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = "${text.value.text.length} / $maxChars",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    textAlign = TextAlign.End,
                    style = semiBoldText(12.sp, MaterialTheme.colors.colorAccentGray4())
                )
            }
        }
        Spacer(modifier = Modifier.weight(1f))
        Box(
            modifier = Modifier
                .background(color = MaterialTheme.colors.colorAccentGray1())
                .fillMaxWidth()
                .padding(8.dp)
        ) {
            // derivedStateOf reruns validation only when the text or isSubmitEnabled changes. The unkeyed remember
            // keeps the validation lambda from the first composition.
            val isValid by remember {
                derivedStateOf { config.validator(text.value.text) && config.isSubmitEnabled.value }
            }
            // A null doneText gives an empty label. Both the click handler and the gradient follow
            // isValid, so a disabled button looks disabled and ignores taps. onSubmit receives the
            // raw text exactly as typed.
            Text(
                text = (config.doneText?.let { resolveString(it) } ?: "").uppercase(),
                modifier = Modifier
                    .clickable(
                        enabled = isValid,
                        onClick = { config.onSubmit(text.value.text) }
                    )
                    .gradientButtonBackground(enabled = isValid)
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .align(Alignment.Center),
                style = primaryBoldText(16.sp, MaterialTheme.colors.onPrimary)
            )
        }
    }

    // Keyed on Unit, this effect runs once each time the content enters composition. It runs after
    // the focusRequester has been attached to the field, so focus lands on the field when the
    // screen opens.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

/**
 * The preview renders only the content, without the toolbar or wrapper. Its validator always
 * returns false, so the submit button shows in its disabled state.
 */
@Preview
@Composable
fun TextFieldPreview() {
    ERetailTheme {
        TextFieldContent(
            config = TextFieldScreenConfig(
                show = mutableStateOf(true),
                validator = { false },
                onSubmit = {},
                goBack = {},
                useActionsToNavBack = false
            ),
            text = remember { mutableStateOf(TextFieldValue("")) }
        )
    }
}

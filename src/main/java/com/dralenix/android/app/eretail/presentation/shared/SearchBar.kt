/*
 * Draws a one-row search bar that keeps its own typed text and reports edits, search submits and
 * clears to the caller through callbacks. SearchBar seeds its text state from fillText. Each edit
 * is cut to 256 characters before it goes to onTextChanged, and the keyboard search action passes
 * the current text to onSubmit. When a clickable lambda is given, the text field is disabled and
 * read-only and the whole row forwards taps to that lambda, which is how SearchBarButton turns the
 * bar into a tappable entry point.
 */
package com.dralenix.android.app.eretail.presentation.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.colorAccentGray4
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.textColor

/**
 * Passes no-op callbacks because a non-null clickable makes the field uneditable, so toSearch is
 * the only callback that can fire.
 */
@Composable
fun SearchBarButton(hint: String, toSearch: () -> Unit) {
    SearchBar(
        hint = hint,
        onTextChanged = {},
        onSubmit = {},
        onXClicked = {},
        clickable = toSearch
    )
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SearchBar(
    hint: String,
    onTextChanged: (String) -> Unit,
    onSubmit: (String) -> Unit,
    onXClicked: () -> Unit,
    clickable: (() -> Unit)? = null,
    fillText: String? = null,
    forceFocus: Boolean = false
) {
    // Holds the displayed text, and a null fillText starts it empty.
    val searchText = remember { mutableStateOf(fillText ?: "") }
    // A non-null fillText is written back only when fillText itself changes, so typed text is kept
    // across recompositions. The initial value above only matters on first
    // composition.
    LaunchedEffect(fillText) { fillText?.let { searchText.value = it } }
    val context = LocalContext.current
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // A non-null clickable switches the bar into button mode, where the field can't be focused for
    // typing and taps go to the row instead.
    val restrictInput = clickable != null
    // The clickable modifier comes after padding and border, so the tap area is the bordered row
    // inside the 12dp horizontal padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.background)
            .padding(horizontal = 12.dp)
            .border(1.dp, MaterialTheme.colors.onBackground)
            .then(if (restrictInput) Modifier.clickable { clickable?.invoke() } else Modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_search_small_vd),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 8.dp, end = 4.dp)
                .align(Alignment.CenterVertically),
            tint = MaterialTheme.colors.onBackground
        )
        // weight(1f) gives the text area the width left over after the search icon and the
        // optional clear button, and mergeDescendants makes the hint and the field one
        // accessibility node.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .semantics(mergeDescendants = true) {},
            contentAlignment = Alignment.TopStart
        ) {
            // The hint sits behind the field only while the text is empty, so it acts as the
            // placeholder that BasicTextField lacks.
            if (searchText.value.isEmpty()) {
                Text(
                    text = hint,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .alpha(0.5f),
                    style = primaryMediumText(
                        fontSize = 14.sp,
                        color = colorAccentGray4(MaterialTheme.colors)
                    ),
                    color = textColor(MaterialTheme.colors)
                )
            }
            // Truncation happens before the state write and the callback, so pasting 300
            // characters stores and reports only the first 256. On the search action the current
            // text is submitted and focus is cleared with force, which also hides the keyboard.
            BasicTextField(
                value = searchText.value,
                onValueChange = {
                    searchText.value = it.take(256)
                    onTextChanged(searchText.value)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics {
                        // Reads as the search title string, a space and then the hint, so a screen
                        // reader announces both.
                        contentDescription = context.getString(R.string.search_toolbar_title) + " " + hint
                        testTag = "edit_search"
                        // Exposes "edit_search" as a resource id, so UI test tools outside Compose
                        // can find the field.
                        testTagsAsResourceId = true
                    }
                    .padding(vertical = 16.dp)
                    .align(Alignment.Center)
                    .focusRequester(focusRequester)
                    .heightIn(min = 0.dp, max = 70.dp),
                enabled = !restrictInput,
                readOnly = restrictInput,
                textStyle = primaryMediumText(
                    fontSize = 14.sp,
                    color = textColor(MaterialTheme.colors)
                ),
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Search,
                ),
                keyboardActions = KeyboardActions(onSearch = {
                    onSubmit(searchText.value)
                    focusManager.clearFocus(true)
                }),
                cursorBrush = SolidColor(textColor(MaterialTheme.colors)) // cursor color
            )
        }
        // The clear button exists only while there is text.
        if (searchText.value != "") {
            // onXClicked runs before the reset, so it still sees the old state, and then
            // onTextChanged reports the empty string.
            IconButton(onClick = {
                onXClicked()
                searchText.value = ""
                onTextChanged(searchText.value)
            }, modifier = Modifier
                .align(Alignment.CenterVertically),
                content = {
                    Icon(
                        modifier = Modifier,
                        painter = painterResource(id = R.drawable.ic_search_clear_vd),
                        contentDescription = null,
                        tint = MaterialTheme.colors.onBackground
                    )
                })
        }
    }
    // The effect is keyed on Unit, so it asks for focus once each time it enters composition with
    // forceFocus true, after focusRequester has been attached to the field.
    if (forceFocus) LaunchedEffect(Unit) { focusRequester.requestFocus() }
}

/**
 * Shows the button form of the bar with an empty tap handler inside the app theme.
 */
@Preview
@Composable
fun PreviewSearch() {
    ERetailTheme {
        Column {
            SearchBarButton(hint = "Search") {}
        }
    }
}

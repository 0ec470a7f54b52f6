/*
 * A Compose screen for searching for a delivery address through autocomplete predictions and
 * handing the chosen LocationAddress back through close. AddressSelectActivity calls the clear
 * action once on entry, then shows the toolbar, an optional error and AutoCompleteUI.
 * AutoCompleteUI shows the view model's addressText in a text field and sends edits to
 * getPlacePredictions. It lists placePredictions and passes a tapped prediction's id to
 * setLocationPrediction. Once viewModel.address becomes non-null, the closing effect passes it to
 * close and resets it to null, while the toolbar's back action closes with null.
 */
package com.dralenix.android.app.eretail.presentation.delivery_location

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.LocationAddress
import com.dralenix.android.app.eretail.presentation.colorAccentGray4
import com.dralenix.android.app.eretail.presentation.fulfillment.DeliveryGhostStoreViewModel
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumItalicText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.shared.Divider
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.theme.Colors

import kotlinx.coroutines.launch

/**
 * close receives null when the user backs out through the toolbar, or the resolved address when
 * the view model sets one.
 */
@Composable
fun AddressSelectActivity(
    viewModel: DeliveryGhostStoreViewModel,
    close: (LocationAddress?) -> Unit
) {
    // The state object itself is kept, and only its value is read when building the UI, so that
    // read makes the column recompose when the text changes.
    val query = viewModel.addressText

    // The Unit key never changes, so this runs once per entry into composition, calling the same
    // clear action as the clear button.
    LaunchedEffect(Unit) {
        viewModel.onLocationAutoCompleteClear()
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ERetailToolbar(text = stringResource(id = R.string.addresses_new), onPop = { close(null) })
        // errorText holds a string resource id, and null hides the message entirely.
        viewModel.errorText.value?.let {
            Text(
                text = stringResource(id = it),
                textAlign = TextAlign.Center,
                style = primaryMediumItalicText(fontSize = 14.sp, color = MaterialTheme.colors.error)
            )
        }
        AutoCompleteUI(viewModel, query.value)
        // The spinner sits below the list and shows only while isLoadingPredictions is true.
        if (viewModel.isLoadingPredictions.value) { CircularProgressIndicator() }
    }

    // Hand a resolved address back to the caller once, then reset it
    LaunchedEffect(viewModel.address.value) {
        // The effect restarts whenever address changes, and setting it back to null restarts it
        // again, but this null check makes that second run do nothing, so close is called once per
        // address.
        if(viewModel.address.value != null) {
            close(viewModel.address.value)
            viewModel.address.value = null
        }
    }
}

@Composable
private fun AutoCompleteUI(model: DeliveryGhostStoreViewModel, query: String?) {
    val predictions = model.placePredictions.value
    val focusManager = LocalView.current
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()

    // The list is capped at six minimum text field heights and scrolls past that, with the search
    // row inside it scrolling too.
    LazyColumn(
        modifier = Modifier
            .heightIn(max = (TextFieldDefaults.MinHeight * 6))
            .padding(top = 5.dp),
        state = listState
    ) {
        item {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
                    .background(MaterialTheme.colors.background)
                    .border(1.dp, MaterialTheme.colors.onBackground),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // remember keeps the same requester across recompositions so the focus request
                // below targets this field.
                val textFocusRequester = remember { FocusRequester() }

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .semantics(true) { },
                    contentAlignment = Alignment.TopStart
                ) {
                    // The placeholder is drawn under the field only when the query is null or
                    // empty.
                    if (query.isNullOrEmpty()) {
                        Text(
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .padding(start = 8.dp)
                                .alpha(0.5f),
                            text = stringResource(id = R.string.addresses_search_for),
                            color = Colors.content_primary,
                            style = primaryMediumText(fontSize = 14.sp, color = colorAccentGray4(MaterialTheme.colors))
                        )
                    }

                    // The field shows only what addressText holds, because onValueChange calls
                    // only getPlacePredictions.
                    BasicTextField(
                        value = query ?: "",
                        onValueChange = { input ->
                            // Only look up predictions for new text that isn't the chosen address
                            if (input != query && input != model.address.value?.pretty) {
                                // For example, if the chosen address's pretty text is written into
                                // the field, that echo does not start a fresh lookup.
                                model.getPlacePredictions(input)
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 8.dp, top = 16.dp, bottom = 16.dp)
                            .align(Alignment.Center)
                            .heightIn(min = 0.dp, max = 70.dp)
                            .focusRequester(textFocusRequester),
                        textStyle = primaryMediumText(fontSize = 14.sp, color = Colors.content_primary),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(onSearch = { focusManager.clearFocus() }),
                        cursorBrush = SolidColor(Colors.content_primary)
                    )
                    // Keyed on Unit, this focuses the field once when the row first composes, not
                    // on every recomposition.
                    LaunchedEffect(Unit) {
                        textFocusRequester.requestFocus()
                    }
                }
                // Blank is checked here but empty for the placeholder, so a query of just spaces
                // shows neither the placeholder nor the clear button.
                if (query.isNullOrBlank().not()) {
                    IconButton(
                        onClick = { model.onLocationAutoCompleteClear() },
                        modifier = Modifier.align(alignment = Alignment.CenterVertically)
                    ) {
                        // While showProgressBar is true the clear icon is swapped for a spinner,
                        // but the button stays clickable.
                        if (model.showProgressBar.value) {
                            CircularProgressIndicator()
                        } else {
                            Image(
                                painter = painterResource(id = R.drawable.ic_ex_circle_faded_vd),
                                contentDescription = stringResource(id = R.string.content_description_clear_field)
                            )
                        }
                    }
                }
            }
        }
        // The rows and the attribution footer appear only when there is at least one prediction.
        if (predictions.isNotEmpty()) {
            items(predictions.size) { i ->
                val prediction = predictions[i]
                // Take "12 Main St, Springfield, IL": primary becomes "12 Main St" and secondary
                // "Springfield, IL". split always returns at least one element, so index 0 is safe
                // to read. Text with no ", " gives an empty secondary line.
                val split = prediction.address.split(", ")
                val primaryAddress = split[0]
                val secondaryAddress = split.subList(1, split.size).joinToString(", ")

                Column(
                    modifier = Modifier
                        .background(MaterialTheme.colors.background)
                        .fillMaxWidth()
                        .clickable {
                            // Focus is cleared on the hosting view before resolving the tap.
                            focusManager.clearFocus()
                            // A prediction with a null id ignores taps.
                            prediction.id?.let { id ->
                                scope.launch {
                                    // The call runs in the composition's coroutine scope and is
                                    // cancelled if this UI leaves composition. Once
                                    // viewModel.address is set, the effect in
                                    // AddressSelectActivity closes the screen.
                                    model.setLocationPrediction(id)
                                }
                            }
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = primaryAddress,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        style = primaryBoldText(fontSize = 16.sp)
                    )
                    Text(
                        text = secondaryAddress,
                        modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
                        style = primaryMediumText(fontSize = 12.sp)
                    )
                    // Each prediction row ends with its own divider.
                    Divider(1)
                }
            }
            // The footer is the last item, after all prediction rows.
            item {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentWidth(Alignment.End)
                        .padding(8.dp), text = stringResource(id = R.string.powered_by_google)
                )
            }
        }
    }
}

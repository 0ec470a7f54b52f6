/*
 * Shows a dialog that collects a delivery address before shopping, but only when the view model's
 * show value yields true. While the dialog is open, the typed address text drives an autocomplete
 * list of place predictions. Tapping a prediction launches a lookup for that place's id. The
 * unit/apt field and, when needsStreet is set, a street-number field each send every edit back
 * through the view model's change methods and read their text from its state. The confirm button
 * calls confirmAddress only once an address is selected, no progress bar is showing and any
 * required street number is filled in.
 */
package com.dralenix.android.app.eretail.presentation.fulfillment

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.PlaceItem
import com.dralenix.android.app.eretail.presentation.colorAccentGray4
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumItalicText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.shared.ui.GradientButton
import com.dralenix.android.app.eretail.theme.Colors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Reads all its state from the view model and sends every user action back to it, so the dialog
 * keeps no state of its own beyond scroll positions. The callback runs instead of the dialog
 * whenever the show check does not give true.
 */
@Composable
fun DeliveryGhostStoreDialog(viewModel: DeliveryGhostStoreViewModel, callback: () -> Unit) {
    // Any result other than true, whether false or null, calls callback and returns before the
    // Dialog is composed, so nothing is drawn in that composition.
    if(viewModel.show.value.getContentIfNotHandled() != true) {
        callback()
        return
    }
    // The delegated read of addressText makes the dialog recompose on every change to the address
    // text and passes the current text to the autocomplete list.
    val query by viewModel.addressText
    // Pressing back or tapping outside the dialog calls viewModel.close(); visibility itself comes
    // only from the show check above.
    Dialog(onDismissRequest = { viewModel.close() }) {
        // Because padding comes after verticalScroll, the 16dp inset scrolls with the content, and
        // the rounded background stays fixed behind it.
        Column(
            Modifier
                .background(MaterialTheme.colors.background, RoundedCornerShape(4.dp))
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "Almost Ready To Shop...",
                style = primaryBoldText(
                    fontSize = 18.sp,
                ), textAlign = TextAlign.Center
            )
            Column(
                modifier = Modifier
                    .padding(5.dp)
                    .background(MaterialTheme.colors.surface),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
                ) {
                    // errorText holds a string resource id; when it is null no error line is
                    // shown, otherwise the resolved string appears above the address label.
                    viewModel.errorText.value?.let { error ->
                        Text(
                            text = stringResource(id = error),
                            style = primaryMediumItalicText(
                                fontSize = 14.sp,
                                color = MaterialTheme.colors.error,
                            ), textAlign = TextAlign.Center
                        )
                    }
                    Text(
                        text = "Delivery Address:",
                        modifier = Modifier.padding(top = 10.dp),
                        style = primaryMediumText(
                            fontSize = 14.sp,
                        ), textAlign = TextAlign.Center
                    )
                    // Shows the current address text and the prediction rows below the "Delivery
                    // Address:" label.
                    AutoCompleteUI(viewModel = viewModel, currentInput = query)
                    Row (
                        modifier = Modifier.padding(top = 10.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                      ) {
                          Text(
                              text = "Unit/Apt:",
                              style = primaryMediumText(
                                  fontSize = 14.sp,
                              ), textAlign = TextAlign.Center
                          )
                          Text(
                              text = "(Optional)",
                              style = primaryMediumItalicText(
                                  fontSize = 13.sp,
                              ), textAlign = TextAlign.Center
                          )
                      }
                    // Unit/apt input row: the Box takes all width left over by weight(1f), leaving
                    // room at the end for the clear button when one is shown.
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .background(MaterialTheme.colors.background)
                            .padding(top = 5.dp)
                            .border(
                                1.dp,
                                MaterialTheme.colors.onBackground
                            ),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                    ) {

                        // Merging descendants lets accessibility services treat the placeholder
                        // and the text field as one node.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f)
                                .semantics(mergeDescendants = true) { },
                        ) {

                            // Placeholder shown only while the field is empty
                            if (viewModel.add2.value == "") {
                                Text(
                                    text = stringResource(R.string.form_delivery_address_address_2_input_placeholder_text),
                                    modifier = Modifier
                                        .align(Alignment.CenterStart)
                                        .padding(start = 8.dp)
                                        .alpha(0.5f),
                                    color = Colors.content_primary,
                                    style = primaryMediumText(
                                        fontSize = 14.sp,
                                        color = colorAccentGray4(MaterialTheme.colors)
                                    )
                                )
                            }
                            // The field shows viewModel.add2 and forwards each keystroke to
                            // add2Changed, so whatever the view model stores, altered or
                            // unchanged, is what appears on the next recomposition.
                            BasicTextField(
                                value = viewModel.add2.value,
                                onValueChange = { newValue ->
                                    viewModel.add2Changed(newValue)
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        start = 8.dp,
                                        top = 16.dp,
                                        bottom = 16.dp
                                    )
                                    .align(Alignment.Center)
                                    .heightIn(
                                        min = 0.dp,
                                        max = 70.dp
                                    ),
                                textStyle = primaryMediumText(fontSize = 14.sp, color = Colors.content_primary),
                                keyboardOptions = KeyboardOptions(
                                    imeAction = ImeAction.None,
                                ),
                                keyboardActions = KeyboardActions(),
                                cursorBrush = SolidColor(Colors.content_primary)
                            )
                        }
                        // The clear button exists only while add2 is non-empty and calls
                        // clearAdd2; once add2 is "" it disappears and the placeholder shows
                        // again.
                        if (viewModel.add2.value != "") {
                            IconButton(onClick = { viewModel.clearAdd2() },
                                modifier = Modifier.align(alignment = Alignment.CenterVertically)
                            ) {

                            }
                        }
                    }
                    // The street-number prompt and input appear only while needsStreet is true,
                    // and streetValid below depends on the same flag.
                    if(viewModel.needsStreet.value) {
                        Text(
                            text = stringResource(R.string.txt_delivery_address_missing_number),
                            modifier = Modifier.padding(top = 10.dp),
                            style = primaryMediumText(
                                fontSize = 14.sp,
                            ), textAlign = TextAlign.Start
                        )
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .background(MaterialTheme.colors.background)
                                .padding(top = 5.dp)
                                .border(
                                    1.dp,
                                    MaterialTheme.colors.onBackground
                                ),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {

                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f)
                                    .semantics(mergeDescendants = true) { },
                            ) {
                                // KeyboardType.Number only asks for a numeric keyboard; any text
                                // the IME sends still goes through add3Changed unfiltered here.
                                BasicTextField(
                                    value = viewModel.add3.value,
                                    onValueChange = { newValue ->
                                        viewModel.add3Changed(newValue)
                                    },
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(
                                            start = 8.dp,
                                            top = 16.dp,
                                            bottom = 16.dp
                                        )
                                        .align(Alignment.Center)
                                        .heightIn(
                                            min = 0.dp,
                                            max = 70.dp
                                        ),
                                    textStyle = primaryMediumText(fontSize = 14.sp, color = Colors.content_primary),
                                    keyboardOptions = KeyboardOptions(
                                        keyboardType = KeyboardType.Number,
                                        imeAction = ImeAction.None,
                                    ),
                                    keyboardActions = KeyboardActions(),
                                    cursorBrush = SolidColor(Colors.content_primary)
                                )
                            }
                            // Like the unit/apt field, the clear button shows only while add3 is
                            // non-empty and empties it through clearAdd3.
                            if (viewModel.add3.value != "") {
                                IconButton(onClick = { viewModel.clearAdd3() },
                                    modifier = Modifier.align(alignment = Alignment.CenterVertically)
                                ) {

                                }
                            }
                        }
                    }
                    val needsStreet = viewModel.needsStreet.value
                    // A street number is required only when the selected address lacks one
                    val streetValid = needsStreet && viewModel.add3.value.isNotBlank() || !needsStreet
                    // Enabled only when an address has been chosen, no progress bar is showing and
                    // streetValid holds; a null address alone keeps confirmAddress unreachable.
                    GradientButton(
                        text = stringResource(R.string.location_confirm_address),
                        onClick = { viewModel.confirmAddress() },
                        enabled = viewModel.address.value != null && !viewModel.showProgressBar.value && streetValid,
                        paddingValues = PaddingValues(16.dp, 8.dp, 16.dp, 0.dp)
                    )
            }
        }
    }
}


/**
 * The list is capped at six times the default text-field minimum height and scrolls beyond that.
 * Its first item is always the entry built from the current input, followed by one row per
 * prediction.
 */
@Composable
private fun AutoCompleteUI(viewModel: DeliveryGhostStoreViewModel, currentInput: String) {
    // Reading placePredictions.value here recomposes the list whenever the view model publishes
    // new predictions.
    val data = viewModel.placePredictions.value
    val view = LocalView.current
    val state = rememberLazyListState()
    // Coroutines launched from this scope are cancelled when AutoCompleteUI leaves composition,
    // such as when the dialog closes, which stops any pending place lookup.
    val scope = rememberCoroutineScope()
    LazyColumn(
        modifier = Modifier
            .heightIn(max = TextFieldDefaults.MinHeight * 6)
            .padding(top = 5.dp),
        state = state
    ) {
        item {
            // AutoCompleteItem returns a value that is immediately invoked with this
            // LazyItemScope, so its content is emitted as the first list item.
            AutoCompleteItem(currentInput, view, viewModel)(this)
        }
        if(data.isNotEmpty()) {
            // Row indexes come from data.size, so every index passed to predictionRow is within
            // the list captured in this composition.
            items(data.size) { index ->
                predictionRow(data, index, view, scope, viewModel)
            }
            // This trailing item emits nothing and is added only when there are predictions.
            item {
            }
        }
    }
}

/**
 * One prediction: a tap drops the keyboard and looks the place up by its id (one without an id only
 * drops the keyboard).
 */
@Composable
private fun predictionRow(
    data: List<PlaceItem>,
    index: Int,
    view: View,
    scope: CoroutineScope,
    viewModel: DeliveryGhostStoreViewModel
) {
    // data and index come from the same items(data.size) call, so this lookup stays within bounds
    // for the list being drawn.
    val prediction = data[index]
    Text(
        text = prediction.address,
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                view.clearFocus()
                // LocationPredictionAction(viewModel, it) supplies the coroutine block itself, so
                // the lookup runs in the remembered scope and ends if the list leaves composition.
                prediction.id?.let { scope.launch(block = LocationPredictionAction(viewModel, it)) }
            }
            .padding(horizontal = 8.dp, vertical = 12.dp),
        style = primaryMediumText(fontSize = 14.sp)
    )
}

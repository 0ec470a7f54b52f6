/*
 * Draws a bottom-sheet overlay for choosing options on a list of configurable products, one
 * product at a time, above a tinted full-screen backdrop. ConfigurableProductOptions draws the
 * backdrop and MainContent; MainContent shows ProductHeader and then either a loading overlay or a
 * lazy list of inputs built by configurationChoices, followed by back and next buttons. The shared
 * state lives in AddConfigurableProductsHandler: the product list and index it reads for required
 * flags, and currentConfigurationChoices, which the inputs replace with a cloned array on every
 * edit. DropDownSingleChoiceConfig and EditTextConfigChoice only report strings upward, and the
 * dropdown's "choose one" entry is stored as a null choice.
 */
package com.dralenix.android.app.eretail.presentation.list.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.request.cart.ConfigurationChoice
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.model.response.product.configurable.ProductConfiguration
import com.dralenix.android.app.eretail.model.response.product.configurable.ProductOption
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.colorAccentGray2
import com.dralenix.android.app.eretail.presentation.colorAccentGray4
import com.dralenix.android.app.eretail.presentation.getProgressIndicatorBackground
import com.dralenix.android.app.eretail.presentation.textColor
import com.dralenix.android.app.eretail.presentation.shared.PlaceholderImage
import com.dralenix.android.app.eretail.presentation.shared.helper.MoneyView
import com.dralenix.android.app.eretail.presentation.shared.helper.product
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingOverlay
import com.dralenix.android.app.eretail.ui.view_model.MockRepository
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies

/**
 * Builds a handler from mock dependencies and shows three copies of the sample product at index 1,
 * so both the back button and a partly filled progress bar appear.
 */
@Preview(showBackground = true, name = "Add Configurable Product Components Preview")
@Composable
private fun ConfigurableProductOptionsPreview() {
    // The view model is created only to supply a coroutine scope for the handler.
    val model = ViewListViewModel(ViewModelDependencies.getMock())
    ERetailTheme {
        ConfigurableProductOptions(
            AddConfigurableProductsHandler(
                model.viewModelScope,
                MockRepository().caller
            ) {},
            listOf(
                product,
                product,
                product
            ),
            1
        )
    }
}

@Composable
fun ConfigurableProductOptions(
    actions: AddConfigurableProductsHandler,
    configurableProducts: List<ProductModule>,
    configurableProductIdx: Int
) {
    // An empty list renders nothing. A non-empty list must contain configurableProductIdx, because
    // MainContent and ProductHeader index into it without a bounds check.
    if (configurableProducts.isEmpty()) {
        return
    }
    // Passing this source with a null indication makes the backdrop clickable without showing a
    // ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = Modifier
            .clickable(interactionSource, null) {
                // A tap that no child consumes lands here, so tapping the dimmed area or empty
                // sheet space closes any open dropdowns.
                actions.closeDropdowns()
            }
            .background(MaterialTheme.colors.getProgressIndicatorBackground())
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Weighted children are measured last, so the sheet keeps its 90% height and this spacer
        // takes the remaining 10% at the top, which pins the sheet to the bottom.
        Spacer(Modifier.weight(1f))
        MainContent(actions, configurableProductIdx, configurableProducts)
    }
}

@Composable
private fun MainContent(
    handler: AddConfigurableProductsHandler,
    configurableProductIdx: Int,
    list: List<ProductModule>
) {
    // The sheet has rounded top corners only, so its bottom edge sits flush with the screen.
    Column(
        modifier = Modifier
            .background(
                MaterialTheme.colors.background,
                RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            )
            .fillMaxHeight(0.9f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(
            modifier = Modifier.size(12.dp)
        )
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = stringResource(R.string.content_description_close_dialog),
                modifier = Modifier
                    .clickable {
                        // The close icon hides the whole popup through the handler instead of
                        // moving to another product.
                        handler.hideConfigurableProductPopup()
                    }
                    .size(35.dp)
                    .align(Alignment.CenterVertically),
                colorFilter = ColorFilter.tint(MaterialTheme.colors.primary),
            )
            androidx.compose.material.Text(
                text = stringResource(R.string.configurable_product_select_options),
                style = primaryBoldText(fontSize = 20.sp),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .align(Alignment.Bottom),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Text(
                text = stringResource(id = R.string.configurable_product_skip),
                style = primaryBoldText(
                    fontSize = 16.sp,
                    color = MaterialTheme.colors.primary
                ),
                modifier = Modifier
                    .clickable {
                        // Skip always stays clickable and advances with isSkip set to true,
                        // whether or not the required choices are filled.
                        handler.nextConfigurable(isSkip = true)
                    }
                    .align(Alignment.Bottom)
            )
        }

        Spacer(
            modifier = Modifier.size(16.dp)
        )

        // A product whose configurations are null gets its header and a LoadingOverlay instead of
        // inputs. The next button is also disabled in this state.
        if (list[configurableProductIdx].configurations == null) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
            ) {
                ProductHeader(configurableProductIdx, list)
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                ) {
                    LoadingOverlay()
                }
            }
        } else {

            // The header is the first lazy item, so it scrolls away together with the
            // configuration inputs.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                state = rememberLazyListState(),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp),
            ) {
                item {
                    ProductHeader(configurableProductIdx, list)
                }
                // Each edit hands back a fresh array, and this lambda stores it as the handler's
                // current choices.
                configurationChoices(
                    this,
                    handler,
                    list[configurableProductIdx].configurations,
                    handler.currentConfigurationChoices,
                ) { handler.currentConfigurationChoices = it }
            }
        }

        Row(
            modifier = Modifier
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The back button appears only from the second product onward, and the spacer after it
            // is added only when it is shown.
            if (configurableProductIdx > 0) {
                OutlinedButton(
                    onClick = {
                        handler.previousConfigurableProduct()
                    },
                    modifier = Modifier.weight(1f),
                    border = BorderStroke(1.dp, MaterialTheme.colors.primary),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = MaterialTheme.colors.background
                    )
                ) {
                    Text(text = "")
                }

                Spacer(
                    modifier = Modifier.size(16.dp)
                )
            }

            // Read here because stringResource must be called in composition. It lets the check
            // below treat a stored placeholder string like a missing choice.
            val placeholderText = stringResource(R.string.product_configuration_single_select_choose_one)

            // Enabled only when every required configuration has a real choice
            val enabled = handler.currentConfigurationChoices.isNotEmpty() &&
                handler.currentConfigurationChoices.withIndex().none { (choiceIdx, choice) ->
                    val required = handler.configurableProducts
                        .getOrNull(handler.configurableProductIdx)
                        ?.configurations
                        ?.getOrNull(choiceIdx)
                        ?.required
                    (choice == null || choice.value == placeholderText) && required == true
                } &&
                list[configurableProductIdx].configurations != null

            // Next always passes isSkip = false. That is what separates it from the Skip text,
            // which calls the same handler method.
            Button(
                onClick = {
                    handler.nextConfigurable(isSkip = false)
                },
                Modifier.weight(1f),
                enabled = enabled
            ) {
                Text(text = "")
            }
        }
    }
}

/**
 * Draws the title, the "Items n of m" counter, a two-part progress bar, and the product image,
 * price, name and unit. It is used both above the loading overlay and as the first lazy item.
 */
@Composable
fun ProductHeader(configurableProductIdx: Int, list: List<ProductModule>) {
    val item = list[configurableProductIdx]
    Text(
        text = "Customize items before adding to cart",
        modifier = Modifier.fillMaxWidth(),
        style = primaryMediumText(18.sp),
        textAlign = TextAlign.Center
    )
    Spacer(
        modifier = Modifier.size(16.dp)
    )
    Text(
        text = "Items ${configurableProductIdx + 1} of ${list.size}",
        modifier = Modifier.fillMaxWidth(),
        style = primaryMediumText(14.sp),
        textAlign = TextAlign.Center
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(0.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Each bar segment's width is proportional to its weight. For index 1 of 3, currentStep is
        // 2f and remaining is 1f, so two thirds of the bar are filled.
        val currentStep = configurableProductIdx + 1f
        val maxSteps = list.size
        val remaining = maxSteps - currentStep
        Box(
            modifier = Modifier
                .background(MaterialTheme.colors.primary)
                .height(6.dp)
                .weight(currentStep)
        )
        // On the last product remaining is 0, and Compose rejects a weight that is not positive,
        // so the gray segment is left out and the filled part spans the whole row.
        if (remaining > 0) {
            Box(
                modifier = Modifier
                    .background(MaterialTheme.colors.colorAccentGray2())
                    .height(6.dp)
                    .weight(remaining)
            )
        }
    }
    Spacer(
        modifier = Modifier.size(16.dp)
    )
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A null image url is passed on as is, and PlaceholderImage decides what to draw in that
        // case.
        PlaceholderImage(
            modifier = Modifier
                .size(80.dp)
                .align(Alignment.CenterVertically),
            url = item.image?.url,
            size = 80.dp
        )
        Spacer(
            modifier = Modifier.size(16.dp)
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The price comes first, above the name and the order unit. The unit text is drawn in
            // a muted gray.
            MoneyView(item = item)
            Text(
                text = item.name,
                style = primaryMediumText(16.sp),
            )
            Text(
                text = item.orderByUOM,
                style = primaryMediumText(
                    14.sp,
                    MaterialTheme.colors.colorAccentGray4()
                ),
            )
        }
    }

    Spacer(
        modifier = Modifier.size(16.dp)
    )
}

/**
 * Not a composable itself: it adds one lazy item per configuration to the given scope, and only
 * the item lambdas run in composition. A null configurations array adds nothing.
 */
private fun configurationChoices(
    lazyScope: LazyListScope,
    actions: AddConfigurableProductsHandler,
    configurations: Array<ProductConfiguration>?,
    selectedConfigurations: Array<ConfigurationChoice?>,
    updateConfigs: (Array<ConfigurationChoice?>) -> Unit,
) {
    if (configurations == null) {
        return
    }
    // Items are keyed only by position. The choices array is read and written at the same index,
    // so the configuration order must match the choices order.
    lazyScope.items(
        configurations.size
    ) { index ->
        val configuration = configurations[index]
        // A required configuration shows its bare name. An optional one is wrapped in the
        // "optional" format string.
        Text(
            text = if (configuration.required) {
                configuration.name
            } else stringResource(
                id = R.string.product_details_configurable_title_optional,
                configuration.name
            ),
            style = primaryBoldText(18.sp),
        )
        // The choices are cloned so the callback receives a new array and the one being read stays
        // unchanged. Writing needs an entry at index, while reading below uses getOrNull and
        // tolerates a shorter array. The dropdown's placeholder entry is stored as null, no choice.
        val chooseOneText = stringResource(R.string.product_configuration_single_select_choose_one)
        // Used by the dropdown and the text field alike. It records the configuration name with
        // the new value and passes null as the third ConfigurationChoice argument.
        val updateField = { newValue: String ->
            val updated = selectedConfigurations.clone()
            updated[index] = ConfigurationChoice(configuration.name, newValue, null)
            updateConfigs(updated)
            Unit
        }
        // The dropdown and the text field both show this one stored value for the index.
        val selectedValue: String? = selectedConfigurations.getOrNull(index)?.value
        // The dropdown is drawn only when single-select options exist. The handler's
        // closeDropDownsWhenThisValueChanges flag is passed in with them.
        configuration.singleSelectConfiguration?.options?.let {
            DropDownSingleChoiceConfig(
                selectedValue,
                it,
                actions.closeDropDownsWhenThisValueChanges
            ) { newValue ->
                if (newValue == chooseOneText) updateConfigs(selectedConfigurations.clone().apply { set(index, null) })
                else updateField(newValue)
            }
        }
        // A configuration with both single-select options and a custom configuration draws both
        // inputs. They share one value, so the last edit from either one wins.
        if (configuration.customConfiguration != null) {
            EditTextConfigChoice(configuration.name, selectedValue, updateField)
        }
        Spacer(
            modifier = Modifier.size(16.dp)
        )
    }
}

/**
 * Shows the current value, or the placeholder when it is null, in a bordered card. Tapping the
 * card opens a menu at the tap point, with a "choose one" entry followed by every option.
 */
@Composable
fun DropDownSingleChoiceConfig(
    value: String?,
    options: Array<ProductOption>,
    closeDropDown: Boolean,
    selectValue: (String) -> Unit
) {
    // Whether the menu is open survives a saved-state restore, while the tap offset and measured
    // height are kept only in memory and start again from zero.
    var isContextMenuVisible by rememberSaveable { mutableStateOf(false) }
    var pressOffset by remember { mutableStateOf(DpOffset.Zero) }
    // Set from the card's measured pixel height so the menu offset below can be expressed in dp.
    var itemHeight by remember { mutableStateOf(0.dp) }

    val interactionSource = remember { MutableInteractionSource() }
    val density = LocalDensity.current
    val chooseOneText = stringResource(R.string.product_configuration_single_select_choose_one)

    // measure dropdown height
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .onSizeChanged { size ->
                itemHeight = with(density) { size.height.toDp() }
            },
        elevation = 1.dp
    ) {
        Row(
            modifier = Modifier
                .border(1.dp, color = MaterialTheme.colors.colorAccentGray4())
                .fillMaxWidth()
                .indication(interactionSource, LocalIndication.current)
                .pointerInput(true) {
                    // The pointer-input scope is a Density, so toDp converts the tap position from
                    // pixels. Because the key is a constant true, this detector is never restarted
                    // across recompositions.
                    detectTapGestures { offset ->
                        pressOffset = DpOffset(offset.x.toDp(), offset.y.toDp())
                        isContextMenuVisible = true
                    }
                }
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // A null value falls back to the same "choose one" text that the menu offers as its
            // first entry.
            Text(
                text = value ?: stringResource(R.string.product_configuration_single_select_choose_one),
                modifier = Modifier.weight(1f),
                style = primaryMediumText(
                    14.sp,
                )
            )

            Image(
                painter = painterResource(id = R.drawable.ic_open_in_store_filters),
                contentDescription = null
            )
        }

        // The menu is placed below its anchor, so subtracting the card height moves it back up to
        // the tap point. For a 56dp card tapped at y = 20dp, the y offset is -36dp.
        DropdownMenu(
            expanded = isContextMenuVisible,
            onDismissRequest = { isContextMenuVisible = false },
            modifier = Modifier.fillMaxWidth(),
            offset = pressOffset.copy(y = pressOffset.y - itemHeight)
        ) {
            // Choosing this entry passes the placeholder string, which the caller stores as null.
            DropdownMenuItem(onClick = {
                selectValue(chooseOneText)
                isContextMenuVisible = false
            }) {
                Text(text = chooseOneText)
            }
            // Each option reports its value string, and the caller stores that string as the
            // choice.
            options.forEach { option ->
                DropdownMenuItem(onClick = {
                    selectValue(option.value)
                    isContextMenuVisible = false
                }) {
                    Text(text = option.value)
                }
            }
        }
    }
}

/**
 * Shows the stored value, or empty text when it is null, with the configuration name as a
 * placeholder. Every keystroke reports the full new text, so what is shown changes only after the
 * caller stores that text and recomposes.
 */
@Composable
fun EditTextConfigChoice(
    placeholderText: String,
    value: String? = null,
    selectValue: (String) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TextField(
            value = value ?: "",
            onValueChange = {
                selectValue(it)
            },
            modifier = Modifier
                .fillMaxWidth(),
            placeholder = {
                Text(
                    text = placeholderText,
                    style = primaryMediumText(
                        fontSize = 14.sp,
                    )
                )
            },
            shape = RoundedCornerShape(0.dp),
            colors = TextFieldDefaults.textFieldColors(
                textColor = MaterialTheme.colors.textColor(),
                backgroundColor = MaterialTheme.colors.background,
            )
        )
    }
}

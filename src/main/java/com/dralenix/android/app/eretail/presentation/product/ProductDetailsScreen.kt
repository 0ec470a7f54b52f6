/*
 * Renders the configuration pickers on a product details page and reports the shopper's choices
 * back to the caller. PDPConfigurationChoices walks the product's configurations in order. For
 * each one it shows a title, plus a dropdown for single-select options and/or a free-text field
 * for a custom configuration. Both widgets write into the view model's selectedConfigurations at
 * the configuration's index, then pass the current value of every slot to updateConfigs. The
 * dropdown treats its placeholder text as a reset that clears the slot to null, and price offsets
 * are divided by 100 and shown as US currency.
 */
package com.dralenix.android.app.eretail.presentation.product

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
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
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.model.request.cart.ConfigurationChoice
import com.dralenix.android.app.eretail.model.response.product.configurable.ProductConfiguration
import com.dralenix.android.app.eretail.model.response.product.configurable.ProductOption
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.colorAccentGray2
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.textColor
import com.dralenix.android.app.eretail.ui.products.details.ProductDetailsViewModel
import com.dralenix.android.app.eretail.R

import java.text.NumberFormat
import java.util.Locale

/**
 * A configuration's position in product.configurations is its key into selectedConfigurations, so
 * the two lists must line up index for index. Reading uses getOrNull and shows nothing chosen for
 * a missing slot, while writing needs that slot to exist.
 */
@Composable
fun PDPConfigurationChoices(
    viewModel: ProductDetailsViewModel,
    updateConfigs: (List<ConfigurationChoice?>) -> Unit = {}
) {
    val product = viewModel.product
    val selectedConfigurations = viewModel.selectedConfigurations
    Column(modifier = Modifier.padding(16.dp)) {
        // A null product or a null configurations list leaves the column empty.
        product?.configurations?.forEachIndexed { index: Int, configuration: ProductConfiguration ->
            Text(
                text = if (configuration.required) {
                    // Required configurations show the bare name; optional ones insert the name
                    // into the optional title string resource.
                    configuration.name

                } else stringResource(
                    R.string.product_details_configurable_title_optional,
                    configuration.name
                ),
                modifier = Modifier.padding(start = 8.dp),
                style = primaryMediumText(fontSize = 12.sp)
            )
            // Shared setter for both widgets. It stores a new ConfigurationChoice with the
            // configuration's name, the entered text and a null third field. It then sends the
            // value of every slot, nulls included, e.g. [choice for the first configuration, null]
            // when two configurations exist and only the first is set.
            val selectValue = { value: String ->
                selectedConfigurations[index].value =
                    ConfigurationChoice(configuration.name, value, null)
                updateConfigs(selectedConfigurations.map { config -> config.value })
            }
            configuration.singleSelectConfiguration?.options?.let {
                // Read here in composable scope because the click lambda below cannot call
                // stringResource; matching against it lets the dropdown's reset entry clear the
                // slot.
                val chooseOneText = stringResource(R.string.product_configuration_single_select_choose_one)
                DropDownSingleChoiceConfig(
                    value = selectedConfigurations.getOrNull(index)?.value?.value,
                    options = it,
                    isRequired = configuration.required,
                    selectValue = { value: String ->
                        if (value == chooseOneText) {
                            // Clearing stores null instead of a choice, and the caller is still
                            // sent the full list so it sees the removal.
                            selectedConfigurations[index].value = null
                            updateConfigs(selectedConfigurations.map { config -> config.value })
                        } else selectValue(value)
                    }
                )
            }

            // A configuration can have both a single-select and a custom part; each present part
            // is drawn, and both write the same slot, so the latest edit from either replaces the
            // other.
            configuration.customConfiguration?.let {
                // Every keystroke goes through selectValue, so the stored choice follows the field
                // text, and an emptied field stores an empty string, not null.
                EditTextConfigChoice(
                    configuration,
                    selectedConfigurations.getOrNull(index)?.value?.value,
                    selectValue
                )
            }
            Spacer(modifier = Modifier.size(16.dp))
            // A single configuration with nothing chosen yet reports no choices
            if (selectedConfigurations.size == 1 && selectedConfigurations.first().value == null) {
                // This runs as part of composition, not in response to input, so it is called
                // again on each recomposition while the single slot stays empty.
                updateConfigs(emptyList())
            }
        }
    }
}

/**
 * Text field bound to the caller's stored value: null shows as empty, and the placeholder with the
 * configuration's hint appears only while the field is empty.
 */
@Composable
fun EditTextConfigChoice(
    config: ProductConfiguration,
    value: String? = null,
    selectValue: (String) -> Unit
) {
    Column(
        modifier = Modifier
    ) {
        TextField(
            value = value ?: "",
            onValueChange = { selectValue(it) },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(0.dp),
            colors = TextFieldDefaults.textFieldColors(
                textColor = textColor(MaterialTheme.colors),
                backgroundColor = MaterialTheme.colors.background
            ),
            placeholder = {
                Text(
                    text = getConfigurationHint(config),
                    style = primaryMediumText(fontSize = 14.sp)
                )
            }
        )
    }
}

/**
 * Required configurations get just the name. Optional ones get a title string with the name, plus
 * a "+" price when a custom configuration exists. For example, a priceOffset of 250 becomes 2.5,
 * which is formatted as "$2.50", giving "+$2.50".
 */
@Composable
private fun getConfigurationHint(configuration: ProductConfiguration) = if (configuration.required)
    configuration.name
else if (configuration.customConfiguration == null) String.format(
    stringResource(R.string.product_details_configurable_title_optional),
    configuration.name
)
else String.format(
    stringResource(R.string.product_details_configurable_title_optional_extra),
    configuration.name,
    "+${NumberFormat.getCurrencyInstance(Locale.US)
        .format(configuration.customConfiguration.priceOffset.div(100.0))}"
)

/**
 * Dropdown for one single-select configuration. It shows the current value or the placeholder, and
 * on tap opens a menu at the tap point listing an optional reset entry and every option.
 */
@Composable
private fun DropDownSingleChoiceConfig(
    value: String?,
    options: Array<ProductOption>,
    isRequired: Boolean,
    selectValue: (String) -> Unit
) {
    // The open state survives configuration changes via rememberSaveable, while the tap position,
    // height and error flag use plain remember and start over.
    var isContextMenuVisible by rememberSaveable { mutableStateOf(false) }
    var pressOffset by remember { mutableStateOf(DpOffset.Zero) }
    // Height of the whole column, measured in onSizeChanged and converted to dp, used to shift the
    // menu relative to the tap point.
    var itemHeight by remember { mutableStateOf(0.dp) }
    val interactionSource = remember { MutableInteractionSource() }
    val density = LocalDensity.current
    val chooseOneText = stringResource(R.string.product_configuration_single_select_choose_one)
    // Set only when a required configuration is reset. It colors the shown text with the theme's
    // error color until a real option is picked.
    var showError by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .onSizeChanged {
                with(density) { itemHeight = it.height.toDp() }
            },
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .indication(interactionSource, LocalIndication.current)
                .pointerInput(true) {
                    detectTapGestures(
                        onTap = {
                            isContextMenuVisible = true
                            pressOffset = DpOffset(it.x.toDp(), it.y.toDp())
                        }
                    )
                }
                .padding(start = 8.dp, top = 16.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = value ?: stringResource(R.string.product_configuration_single_select_choose_one),
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        end = 8.dp
                    ),
                style = primaryMediumText(
                    color = if (showError) MaterialTheme.colors.error else MaterialTheme.colors.onBackground,
                    fontSize = 14.sp
                )
            )
            Image(
                painter = painterResource(id = R.drawable.ic_open_in_store_filters),
                contentDescription = null
            )
        }
        Spacer(
            modifier = Modifier
                .background(MaterialTheme.colors.onBackground)
                .height(1.dp)
                .fillMaxWidth()
        )
        // The vertical offset is the tap's y minus half the measured height; e.g. a tap at y =
        // 40dp on a 60dp-high column gives an offset of 10dp.
        DropdownMenu(
            expanded = isContextMenuVisible,
            onDismissRequest = { isContextMenuVisible = false },
            modifier = Modifier
                .fillMaxWidth(),
            offset = pressOffset.copy(
                y = pressOffset.y - itemHeight / 2,
            )
        ) {
            // The reset entry is offered only when a real option is selected. Choosing it passes
            // the placeholder text, which the caller stores as null, hiding this entry again.
            if (value != chooseOneText && value != null) {
                // Clicking closes the menu, sends the placeholder text as the value, and raises
                // the error flag when the configuration is required.
                DropdownMenuItem(
                    onClick = {
                        isContextMenuVisible = false
                        selectValue(chooseOneText)
                        showError = isRequired
                    },
                    modifier = Modifier.padding(horizontal = 12.dp),
                    contentPadding = PaddingValues(0.dp),
                ) {
                    Text(
                        text = chooseOneText,
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(
                                1.dp,
                                colorAccentGray2(MaterialTheme.colors)
                            )
                            .padding(14.dp),
                        style = primaryMediumText(
                            fontSize = 16.sp,
                            color = MaterialTheme.colors.onBackground
                        )
                    )
                }
            }
            // Each option sends its raw value, not the label with the price, so the stored value
            // equals option.value and the text shown after selection has no price.
            options.forEach { option ->
                DropdownMenuItem(
                    onClick = {
                        isContextMenuVisible = false
                        selectValue(option.value)
                        showError = false
                    },
                    modifier = Modifier.padding(horizontal = 12.dp),
                    contentPadding = PaddingValues(0.dp),

                ) {
                    // A positive priceOffset appends "+" and the offset divided by 100 in US
                    // currency format; a zero or negative offset adds nothing.
                    Text(
                        text = option.value +
                                if (option.priceOffset > 0) "+${
                                    NumberFormat.getCurrencyInstance(Locale.US)
                                        .format(option.priceOffset.div(100))
                                }" else "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(
                                1.dp,
                                colorAccentGray2(MaterialTheme.colors)
                            )
                            .padding(14.dp),
                        style = primaryMediumText(
                            fontSize = 16.sp,
                            color = MaterialTheme.colors.onBackground
                        )
                    )
                }
            }
        }
    }
}

@Preview()
@Composable
fun PDPConfigurationChoicesPreview() {
    ERetailTheme {
    }
}

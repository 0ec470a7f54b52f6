/*
 * Renders the entries of a single-choice dropdown for product options inside a menu column.
 * Clicking any entry first hides the menu through the shared visibility flag, then passes the
 * chosen text to selectValue. A placeholder entry with chooseOneText appears at the top only when
 * the current value is neither null nor the placeholder itself.
 */
package com.dralenix.android.app.eretail.presentation.list.view

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.model.response.product.configurable.ProductOption
import com.dralenix.android.app.eretail.presentation.colorAccentGray2
import com.dralenix.android.app.eretail.presentation.primaryMediumText

private class DropDownSingleChoiceMenu(
    private val value: String?,
    private val chooseOneText: String,
    private val isContextMenuVisible: MutableState<Boolean>,
    private val selectValue: (String) -> Unit,
    private val options: Array<ProductOption>
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        // With value "Red" and placeholder "Choose one", the menu shows "Choose one" followed by
        // every option. With value null it shows only the options.
        scope.apply {
            // Offer the placeholder entry only once a real value has been chosen
            if (value != chooseOneText && value != null) {
                // Remembered, so the same click lambda is reused across recompositions until the
                // flag, the callback or the placeholder text changes.
                val onClick = remember(isContextMenuVisible, selectValue, chooseOneText) {
                    {
                        isContextMenuVisible.value = false
                        selectValue(chooseOneText)
                    }
                }
                DropdownMenuItem(onClick = onClick) {
                    Text(
                        text = chooseOneText,
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(1.dp, colorAccentGray2(MaterialTheme.colors))
                            .padding(14.dp),
                        style = primaryMediumText(fontSize = 14.sp)
                    )
                }
            }

            // One entry per option, in array order. An empty array, together with a null or
            // placeholder value, renders no entries at all.
            for (option in options) {
                DropdownMenuItem(onClick = {
                    isContextMenuVisible.value = false
                    selectValue(option.value)
                }) {
                    // Styled like the placeholder entry except for the 16 sp text size instead of
                    // 14 sp.
                    Text(
                        text = option.value,
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(1.dp, colorAccentGray2(MaterialTheme.colors))
                            .padding(14.dp),
                        style = primaryMediumText(fontSize = 16.sp)
                    )
                }
            }
        }
    }
}

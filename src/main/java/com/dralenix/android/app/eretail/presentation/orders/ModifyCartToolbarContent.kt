/*
 * Adds a tappable options label to a toolbar row, but only while the view model's mState is 2 or
 * less. Tapping the label flips the caller-owned isMenuOpen state, so any code reading that state
 * sees the change.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.ui.orders.modify.ModifyCartViewModel

class ModifyCartToolbarContent(
    private val viewModel: ModifyCartViewModel,
    private val isMenuOpen: MutableState<Boolean>
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        if (viewModel.mState <= 2) {
            val optionLabel = stringResource(R.string.cart_toolbar_options)
            val style = primaryBoldText(13.sp, MaterialTheme.colors.onBackground)
            // remember keyed on isMenuOpen keeps one click lambda across recompositions. A new
            // lambda is built only when a different state holder is passed in.
            val onToggleMenu = remember(isMenuOpen) {
                { isMenuOpen.value = !isMenuOpen.value }
            }
            Text(text = optionLabel,
                modifier = with(scope) {
                    Modifier
                        .clickable(onClick = onToggleMenu)
                        .padding(8.dp)
                        .align(Alignment.CenterVertically)
                },
                style = style)
        }
    }
}

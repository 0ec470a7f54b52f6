/*
 * Shows a full-width bar with a label and a check-all checkbox for item substitutions. The
 * checkbox state is recomputed from viewModel.tempMutable on each recomposition, and tapping the
 * row or the checkbox hands off to toggle handlers built from the view model. For example, with a
 * configurable item that disallows substitution and a plain item that allows it, the box is
 * checked, and disallowing the plain item unchecks it.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.onPositive
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.ui.orders.modify.ModifyCartViewModel

/** 3️⃣ – All‑substitutions bar (shown while the menu is open) */
@Composable
internal fun ModifyCartSubstitutionsBar(
    viewModel: ModifyCartViewModel
) {
    // True only when every item that is not configurable allows substitution. all() on an empty
    // list also gives true, so with no items the checkbox shows checked.
    val allOk = viewModel.tempMutable.all { it.baseProduct.isConfigurable() || it.isSubstitutionAllowed.value }

    // bar itself
    Row(
        Modifier
            .padding(start = 32.dp, end = 16.dp)
            .clickable(onClick = ToggleSubstitutionAction(viewModel))
            .background(MaterialTheme.colors.primary)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The padding sits before clickable and background in the row modifier, so the margins
        // neither react to taps nor take the primary colour. The label's weight of 1 claims the
        // width left over, pushing the checkbox to the row's end.
        Text(
            text = stringResource(R.string.cart_all_substitutions),
            modifier = Modifier
                .weight(1f)
                .padding(8.dp),
            style = primaryBoldText(14.sp, MaterialTheme.colors.onPrimary)
        )

        // “check‑all” checkbox
        Checkbox(
            checked = allOk,
            onCheckedChange = ToggleSubstitutionOnChange(viewModel),
            colors = CheckboxDefaults.colors(
                checkedColor = MaterialTheme.colors.onPositive(),
                uncheckedColor = MaterialTheme.colors.onPositive(),
                checkmarkColor = MaterialTheme.colors.onBackground
            )
        )
    }
}

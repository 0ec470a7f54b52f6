/*
 * Shows a sort picker: a toolbar with a reset action and back navigation, then one row per sort
 * option held by the view model. Tapping a row passes that option's sortById to
 * actions.onSortSelected, reset passes null, and the row whose id equals appliedSort is drawn as
 * selected.
 */
package com.dralenix.android.app.eretail.presentation.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.theme.Colors

@Composable
fun SortScreen(viewModel: SortViewModel, actions: ComposeActions) {
    ERetailTheme {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Reset uses the same callback as the rows, so clearing and choosing a sort are both
            // handled in ComposeActions.
            ERetailToolbar(text = stringResource(R.string.sort_title), actions = {
                Text(
                    text = stringResource(id = R.string.search_toolbar_reset),
                    modifier = Modifier
                        .clickable { actions.onSortSelected(null) }
                        .padding(16.dp),
                    style = primaryBoldText(14.sp, Colors.content_primary)
                )
            }, onPop = { actions.navigateUp() })

            // No rows appear while options or its sortByOptions is null; these fields are Compose
            // state, so assigning them later recomposes this list.
            viewModel.options?.sortByOptions?.forEach {
                FilterItem(
                    it.name,
                    it.sortById == viewModel.appliedSort,
                    onClick = { actions.onSortSelected(it.sortById) })
            }
        }
    }
}

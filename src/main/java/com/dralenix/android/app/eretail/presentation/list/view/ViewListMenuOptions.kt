/*
 * Builds the entries of a list screen's options menu inside a column, each reading state from the
 * view model and sending its tap back to it. Options that need products are disabled while
 * mutableProducts is empty, and options that act on a selection are disabled until
 * isAtLeastOneProductSelected is true.
 */
package com.dralenix.android.app.eretail.presentation.list.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.shared.ui.OptionsMenuOption

@Composable
fun ColumnScope.ViewListMenuOptions(viewModel: ViewListViewModel) {

    // Wrapping derivedStateOf in remember keeps one derived state across recompositions, so
    // readers recompose only when the list flips between empty and non-empty, not on every product
    // change.
    val isEmpty = remember { derivedStateOf { viewModel.mutableProducts.value.isEmpty() } }

    // The label reads "select all" while showSelectAll is true and "deselect all" otherwise, and
    // toggleSelectAll switches between them.
    OptionsMenuOption(
        imageId = R.drawable.ic_check_vd,
        text = stringResource(
            if (viewModel.showSelectAll.value) R.string.select_all_items else R.string.deselect_all_items
        ),
        onClick = { viewModel.toggleSelectAll() },
        enabled = !isEmpty.value
    )

    OptionsMenuOption(
        imageId = R.drawable.ic_plus_vd,
        text = stringResource(R.string.list_option_add_selected_items_to_another_list),
        onClick = { viewModel.onAddSelectedItemsToAnotherListClick() },
        enabled = viewModel.isAtLeastOneProductSelected
    )

    OptionsMenuOption(
        imageId = R.drawable.ic_share_vd,
        text = stringResource(R.string.list_option_share),
        onClick = { viewModel.shareList() },
        enabled = !isEmpty.value
    )

    // Rename and delete are left out for favorites, so that menu shows four entries instead of
    // six.
    if (!viewModel.isFavorites) {
        OptionsMenuOption(
            imageId = R.drawable.ic_notes_on_vd,
            text = stringResource(R.string.list_option_rename),
            onClick = { viewModel.renameList() }
        )
    }

    OptionsMenuOption(
        imageId = R.drawable.ic_minus_vd,
        text = stringResource(R.string.list_option_remove_selected_items),
        onClick = { viewModel.onBulkRemoveClick() },
        enabled = viewModel.isAtLeastOneProductSelected
    )

    if (!viewModel.isFavorites) {
        OptionsMenuOption(
            imageId = R.drawable.ic_trash_vd,
            text = stringResource(R.string.lists_dialog_delete_title),
            onClick = { viewModel.deleteList() }
        )
    }
}

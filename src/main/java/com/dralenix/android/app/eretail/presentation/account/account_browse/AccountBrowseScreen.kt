/*
 * Shows the entries of the view model's groupConfig as a scrollable list under a toolbar titled
 * with the group label. Only complete links or nested groups are kept, and each entry is shown
 * with a capitalized label and an icon. Taps and the toolbar's back action go to
 * AccountBrowseActions.
 */
package com.dralenix.android.app.eretail.presentation.account.account_browse

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.shared.ColumnListItem
import com.dralenix.android.app.eretail.presentation.shared.Divider
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import java.util.Locale

@Composable
fun AccountBrowseScreen(
    actions: AccountBrowseActions,
    viewModel: AccountBrowseViewModel
) {
    ERetailTheme {
        Column {
            // A null groupConfig or label gives an empty title.
            ERetailToolbar(viewModel.groupConfig?.label.orEmpty()) {
                actions.navigateUp()
            }

            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
            ) {
                // Entries with a link label and a link path, and nested groups, are listed
                val items = viewModel.groupConfig?.items?.filter {
                    (it.linkConfiguration?.label.isNullOrEmpty().not() &&
                            it.linkConfiguration?.path.isNullOrEmpty().not()) ||
                            it.groupConfiguration != null
                }

                // When groupConfig or its items are null, nothing is listed.
                items?.forEach {
                    // The text falls back to the group label only when the link label is null, and
                    // "orders" becomes "Orders". An entry with a non-empty link label gets the
                    // external-link icon, while every other entry gets the drawer indicator.
                    ColumnListItem(
                        string = (it.linkConfiguration?.label
                            ?: it.groupConfiguration?.label.orEmpty()).replaceFirstChar {
                                if (it.isLowerCase()) it.titlecase(Locale.getDefault())
                                else it.toString()
                            },
                        navIcon = if (it.linkConfiguration?.label.isNullOrEmpty()
                                .not()
                        ) R.drawable.ic_external_link_vd else R.drawable.ic_drawer_indicator_open
                    ) {
                        // The whole entry is passed on, so the handler chooses between link and
                        // group.
                        actions.onAccountBrowseItemClick(it)
                    }
                    // A divider follows every entry, including the last.
                    Divider(1)
                }
            }
        }
    }
}

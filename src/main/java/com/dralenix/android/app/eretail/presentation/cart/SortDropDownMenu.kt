/*
 * Shows the current sort choice as a right-aligned, single-line label with an icon, and opens a
 * dropdown of three sort options when that label is tapped. Whether the menu is open is local
 * remembered state, while the selected type belongs to the caller. Picking an item only reports
 * its code through onFilterSelected and closes the menu, so the label changes only once the caller
 * passes the new value back in.
 */
package com.dralenix.android.app.eretail.presentation.cart

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.colorAccentGray4

// Sort types: 20 = default, 21 = aisle, 22 = department
@Composable
fun SortDropDownMenu(
    selectFilterType: Int,
    onFilterSelected: (Int) -> Unit
) {
    // Kept across recompositions by remember, and starts closed whenever this composable enters
    // composition.
    var isMenuOpen by remember { mutableStateOf(false) }
    Box(modifier = Modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(start = 8.dp, end = 16.dp)
                .clickable {
                // Toggling means a second tap on the label closes an open menu.
                isMenuOpen = !isMenuOpen
            }
        ) {
            Text(
                text = stringResource(
                    when (selectFilterType) {
                        21 -> R.string.in_store_aisle_sort
                        22 -> R.string.in_store_department_sort
                        else -> R.string.in_store_default_sort
                    }
                ),
                modifier = Modifier.padding(end = 24.dp),
                color = MaterialTheme.colors.colorAccentGray4(),
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.productNameCart()
            )
            // Aligned to the centre of the right edge, the icon sits in the 24dp the text leaves
            // free at its end, so the two do not overlap.
            Icon(
                painter = painterResource(id = R.drawable.ic_open_in_store_filters),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterEnd),
                tint = MaterialTheme.colors.colorAccentGray4()
            )
        }
        // A separate box anchored top-right makes the menu open from the right edge, near the
        // label.
        Box(
            modifier = Modifier.align(Alignment.TopEnd),
        ) {
            // Dismissing by an outside tap or back press only closes the menu and leaves the
            // selection as it was.
            DropdownMenu(
                expanded = isMenuOpen,
                onDismissRequest = { isMenuOpen = false },
                modifier = Modifier.align(Alignment.TopEnd),
            ) {
                // Each item reports its code before closing, even when it is already the selected
                // one.
                DropdownMenuItem(
                    onClick = {
                        onFilterSelected(20)
                        isMenuOpen = false
                    }
                ) {
                    Text(text = stringResource(R.string.in_store_default_sort))
                }
                DropdownMenuItem(
                    onClick = {
                        onFilterSelected(21)
                        isMenuOpen = false
                    }
                ) {
                    Text(text = stringResource(R.string.in_store_aisle_sort))
                }
                DropdownMenuItem(
                    onClick = {
                        onFilterSelected(22)
                        isMenuOpen = false
                    }
                ) {
                    Text(text = stringResource(R.string.in_store_department_sort))
                }
            }
        }
    }
}

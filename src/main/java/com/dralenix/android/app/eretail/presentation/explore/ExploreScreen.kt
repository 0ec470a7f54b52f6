/*
 * Builds the explore screen in Jetpack Compose. It stacks a fixed header toolbar, a search button,
 * a set of shortcut rows and a list of departments taken from the view model. ExploreScreen hands
 * the view model's current state and the actions to LoadingAndMessageWrapper, and passes
 * ExploreContent to it as the content lambda. ExploreContent places everything below the toolbar
 * in one scrolling column. Its scroll state comes from persistedScrollState(viewModel). Navigation
 * goes only through the ExploreActions callbacks. Shortcut rows appear only for callbacks or
 * values that are present, and each department gets one row.
 */
package com.dralenix.android.app.eretail.presentation.explore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.departments.Department
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.shared.ColumnListItem
import com.dralenix.android.app.eretail.presentation.shared.Divider
import com.dralenix.android.app.eretail.presentation.shared.SearchBarButton
import com.dralenix.android.app.eretail.presentation.shared.HeaderAccountToolbar
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.presentation.shared.persistedScrollState
import com.dralenix.android.app.eretail.presentation.textColor

@Composable
fun ExploreScreen(
    actions: ExploreActions,
    viewModel: ExploreViewModel
) {
    // ExploreContent is passed as a lambda, so whether it is shown depends on how
    // LoadingAndMessageWrapper treats the current state value.
    LoadingAndMessageWrapper(state = viewModel.state.value, actions = actions) {
        ExploreContent(actions, viewModel)
    }
}

@Composable
fun ExploreContent(
    actions: ExploreActions,
    viewModel: ExploreViewModel
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeaderAccountToolbar(
                R.string.nav_browse,
                actions)
            // Only this inner column has verticalScroll, so the header toolbar above it stays in
            // place while the search button and the lists scroll.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(persistedScrollState(viewModel)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier.padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 16.dp),
                    contentAlignment = Alignment.TopStart) {
                    SearchBarButton(
                        stringResource(R.string.hint_what_can_we_help_you_find)
                    ) {
                        actions.toSearch()
                    }
                }

                Divider(
                    dp = 8

                )

                // actions.toDepartment is passed as the toCollection parameter, so the collections
                // row uses the same navigation as a department row.
                DefaultListItems(
                    actions.toPastPurchases,
                    actions.toListsAndFavorites,
                    actions.toDepartment,
                    actions.toRecipe,
                    viewModel
                )

                Divider(
                    dp = 8

                )
                // Department List
                Text(
                    text = stringResource(id = R.string.browse_departments),
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth(),
                    color = MaterialTheme.colors.textColor(),
                    style = MaterialTheme.typography.h3
                )
                Divider(
                    dp = 1

                )
                // Each department row reuses the same toDepartment callback and passes its own
                // Department.
                RemoteListItems(
                    actions.toDepartment,
                    viewModel
                )
            }
        }
    }
}

@Composable
fun DefaultListItems(
    toPastPurchases: (() -> Unit)?,
    toListsAndFavorites: (() -> Unit)?,
    toCollection: (Department) -> Unit,
    toRecipe: (() -> Unit)?,
    exploreViewModel: ExploreViewModel
) {
    // Each optional row, with its 1 dp divider, is emitted only when its callback is non-null. For
    // example, if toPastPurchases is null and toListsAndFavorites is set, the list starts with the
    // lists-and-favorites row.
    if (toPastPurchases != null) {
        ColumnListItem(
            R.string.browse_past_purchases,
            R.drawable.ic_previous_purchase_vd) {
            toPastPurchases()
        }
        Divider(
            dp = 1

        )
    }

    if (toListsAndFavorites != null) {
        ColumnListItem(
            R.string.browse_lists_and_favorites,
            R.drawable.ic_heart_off_vd) {
            toListsAndFavorites()
        }
        Divider(
            dp = 1

        )
    }

    // collection.value is read once here. When it is null, neither the collections row nor its
    // divider is emitted.
    exploreViewModel.collection.value.let { department ->
        if (department != null) {
            // This overwrites the name field of the Department object from the view model with the
            // localized label on every composition. That object is then the one handed to
            // toCollection when the row is tapped.
            department.name = stringResource(R.string.browse_collections)
            ColumnListItem(
                R.string.browse_collections,
                R.drawable.ic_star_vd) {
                toCollection(department)
            }
            Divider(
                dp = 1

            )
        }
    }

    if (toRecipe != null) {
        ColumnListItem(
            R.string.browse_recipes,
            R.drawable.ic_bowl_vd) {
            toRecipe()
        }
        Divider(
            dp = 1

        )
    }
}

@Composable
fun RemoteListItems(
    toDepartment: (Department) -> Unit,
    exploreViewModel: ExploreViewModel
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Emits one row and one 1 dp divider per department, in list order. An empty list leaves
        // only the header text and its divider above an empty column.
        exploreViewModel.departments.value.forEach { department ->
            ColumnListItem(
                department.name) {
                toDepartment(department)
            }
            Divider(
                dp = 1
            )
        }
    }
}

@Preview
@Composable
fun ExploreScreenPreview() {
    // The preview wraps no content, so it renders only the theme.
    ERetailTheme {

    }
}

/*
 * Lays out the view-all screen as a column: a toolbar above content that LoadingAndMessageWrapper
 * shows according to the view model's state. The grid is drawn only once setData has given the
 * view model a list module.
 */
package com.dralenix.android.app.eretail.presentation.view_all

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.presentation.shared.grid.ComposeEcommModule
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper

/**
 * The module's title in the toolbar, then all of its items as a grid.
 */
@Composable
fun ViewAllScreen(viewModel: ViewAllViewModel, viewAllListActions: ComposeActions) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is the first inner module's title. With no module yet, or no inner modules,
        // the title is empty. Back goes through navigateUp.
        ERetailToolbar(
            viewModel.mListModule?.itemListModules?.firstOrNull()?.title ?: "",
            onPop = { viewAllListActions.navigateUp() }
        )
        LoadingAndMessageWrapper(viewModel.state.value, viewAllListActions) {
            // mListModule is Compose state, so the grid appears on the recomposition after
            // setData.
            viewModel.mListModule?.let {
                ComposeEcommModule(viewModel, it, viewAllListActions)
            }
        }
    }
}

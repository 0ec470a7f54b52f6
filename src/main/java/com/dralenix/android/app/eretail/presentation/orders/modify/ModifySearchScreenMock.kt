/*
 * Renders ModifySearchScreen with a view model built from mock dependencies and with mock actions.
 */
package com.dralenix.android.app.eretail.presentation.orders.modify

import androidx.compose.runtime.Composable

import com.dralenix.android.app.eretail.presentation.modify.ModifySearchScreen
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.orders.modify.ModifySearchViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies

@Composable
internal fun ModifySearchScreenMock() {
    // Built directly without remember, so every recomposition creates a new view model instance.
    val vm = ModifySearchViewModel(
        ViewModelDependencies.getMock(false)
    )
    ModifySearchScreen(viewModel = vm, actions = ComposeActions.mockActions)
}

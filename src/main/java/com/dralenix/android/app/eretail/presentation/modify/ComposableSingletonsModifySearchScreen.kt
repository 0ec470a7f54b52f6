package com.dralenix.android.app.eretail.presentation.modify

import androidx.compose.runtime.Composable

import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.orders.modify.ModifySearchViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies

// Shows the modify search screen backed by mock dependencies and mock actions.
internal val lambda_1: @Composable () -> Unit = {
    ModifySearchScreen(ModifySearchViewModel(ViewModelDependencies.getMock(false)), ComposeActions.getMockActions())
}

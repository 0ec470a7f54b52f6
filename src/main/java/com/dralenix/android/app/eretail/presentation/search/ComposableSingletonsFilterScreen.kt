/*
 * Holds one composable lambda that draws FilterScreen with a FilterViewModel built from mock
 * dependencies and paired with mock actions, so it needs no fragment or real data.
 */
package com.dralenix.android.app.eretail.presentation.search

import androidx.compose.runtime.Composable
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies

internal object ComposableSingletonsFilterScreenKt {
    // Filter screen backed by mock dependencies and mock actions
    val lambda1: @Composable () -> Unit = {
        FilterScreen(
            FilterViewModel(ViewModelDependencies.getMock()),
            ComposeActions.getMockActions()
        )
    }
}

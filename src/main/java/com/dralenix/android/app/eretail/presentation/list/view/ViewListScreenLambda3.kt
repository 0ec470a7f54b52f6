/*
 * Previews the list screen content around a view model built from mock dependencies.
 */
package com.dralenix.android.app.eretail.presentation.list.view

import androidx.compose.runtime.Composable

import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies

/**
 * ComposeActions wraps the same vm that ViewListContent gets, so actions and displayed state share
 * one view model. null is its second argument.
 */
internal val ViewListScreenLambda3: @Composable () -> Unit = {
  val vm = ViewListViewModel(ViewModelDependencies.getMock(true))
  val composeActions = ComposeActions(vm, null)
  ViewListContent(vm, composeActions)
}

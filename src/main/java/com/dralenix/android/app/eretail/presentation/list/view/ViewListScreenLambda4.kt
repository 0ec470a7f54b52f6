/*
 * Previews ToastOverlay with the helper_location_btn text, wired to a view model built from mock
 * dependencies.
 */
package com.dralenix.android.app.eretail.presentation.list.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies

/**
 * getMock(true) supplies the view model's dependencies. The toast text is resolved with
 * stringResource during composition.
 */
internal val ViewListScreenLambda4: @Composable () -> Unit = {
  val vm = ViewListViewModel(ViewModelDependencies.getMock(true))
  ToastOverlay(
    stringResource(R.string.helper_location_btn),
    ComposeActions(vm, null),
    false,
  )
}

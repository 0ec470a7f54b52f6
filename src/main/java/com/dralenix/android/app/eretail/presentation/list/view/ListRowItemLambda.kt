/*
 * Shows a single ListRowItem for the mock product.
 */
package com.dralenix.android.app.eretail.presentation.list.view

import androidx.compose.runtime.Composable

import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule

/**
 * false is the second argument, and product actions go to the handler that ignores them.
 */
internal val ListRowItemLambda: @Composable () -> Unit = {
  ListRowItem(
    MutableStateProductModule.getMockProduct(),
    false,
    ListRowItemInnerLambda,
  )
}

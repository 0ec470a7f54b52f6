/*
 * Handles ProductAction callbacks by doing nothing.
 */
package com.dralenix.android.app.eretail.presentation.list.view

import com.dralenix.android.app.eretail.presentation.shared.grid.ProductAction

import kotlin.Unit

@Suppress("LambdaParameterNaming")
internal object ListRowItemInnerLambda : Function1<ProductAction, Unit> {
  /**
   * Every action, such as taps in the preview row, is dropped.
   */
  override fun invoke(action: ProductAction) {
  }
}

/*
 * Holds one composable lambda that builds a cart view model from mock dependencies, wraps it in
 * cart actions, and renders the cart content with a product-action callback that ignores its
 * arguments.
 */
package com.dralenix.android.app.eretail.presentation.cart

import androidx.compose.runtime.Composable
import com.dralenix.android.app.eretail.presentation.shared.grid.ProductAction
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies

internal object ComposableSingletonsCartScreenKt {
  @kotlin.jvm.JvmField
  @Suppress("UNUSED_VARIABLE")
  val lambda_1: @Composable () -> Unit
  = @Composable  {
      // The view model is built again each time this lambda runs, because it is not remembered.
      val cartViewModel = CartViewModel(ViewModelDependencies.getMock(true))
      // The actions get the same view model instance that the content receives, with null as the
      // second argument.
      val cartActions = CartActions(cartViewModel, null)
      CartContent(cartViewModel, cartActions, { _: String, _: ProductAction -> })
  }
}

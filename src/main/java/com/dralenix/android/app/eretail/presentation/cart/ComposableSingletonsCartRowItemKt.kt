/*
 * Holds one reusable composable lambda that renders a single cart row, passing false as the first
 * argument, a mock product and a callback that does nothing.
 */
package com.dralenix.android.app.eretail.presentation.cart

import androidx.compose.runtime.Composable
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule

internal object ComposableSingletonsCartRowItemKt {
  @kotlin.jvm.JvmField
  @Suppress("UNUSED_VARIABLE")
  val lambda_1: @Composable () -> Unit
  = @Composable  {
      CartRowItem(false, MutableStateProductModule.getMockProduct(), {  })
  }
}

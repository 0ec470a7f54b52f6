package com.dralenix.android.app.eretail.presentation.list.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

import kotlin.Unit
import kotlin.jvm.functions.Function2

/**
 * Shared composable lambda instance for the list row item preview.
 */
public object ComposableSingletonsListRowItem {
  /**
   * Held once in this object so every preview composition reuses the same instance instead of
   * allocating one.
   */
  internal val lambda_1: Function2<Composer, Int, Unit> =
    composableLambdaInstance(
      -1809762864,
      tracked = false,
      ListRowItemLambda,
    ) as Function2<Composer, Int, Unit>
}

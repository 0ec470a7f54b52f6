/*
 * Holds two shared composable lambda instances for the configurable product options buttons. Each
 * one wraps its label from ConfigurableProductOptionsLambda1 or ConfigurableProductOptionsLambda2,
 * so callers reuse one object per label instead of building a new lambda each time.
 */
package com.dralenix.android.app.eretail.presentation.list.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

import kotlin.Unit
import kotlin.jvm.functions.Function3

/**
 * Shared composable lambda instances for the configurable product options buttons.
 */
public object ComposableSingletonsConfigurableProductOptions {
  /**
   * Row-scoped content showing the "Back" label in the primary color.
   */
  internal val lambda_1: Function3<RowScope, Composer, Int, Unit> =
    composableLambdaInstance(
      398002290,
      tracked = false,
      ConfigurableProductOptionsLambda1,
    ) as Function3<RowScope, Composer, Int, Unit>

  /**
   * Row-scoped content showing the tutorial_next label in onPrimary, the Material color for
   * content drawn on a primary surface.
   */
  internal val lambda_2: Function3<RowScope, Composer, Int, Unit> =
    composableLambdaInstance(
      -599392913,
      tracked = false,
      ConfigurableProductOptionsLambda2,
    ) as Function3<RowScope, Composer, Int, Unit>
}

/*
 * Keeps four shared composable lambda instances for the list screen: a tinted icon, a dimmed
 * overlay that blocks clicks, and two previews built on a mock ViewListViewModel. Kotlin creates
 * them when the object is first accessed and reuses them afterwards.
 */
package com.dralenix.android.app.eretail.presentation.list.view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

/**
 * Shared composable lambda instances for the view list screen.
 */
public object ComposableSingletonsViewListScreen {
  /**
   * The tinted ic_android_more icon.
   */
  internal val lambda_1: Function2<Composer, Int, Unit> =
    composableLambdaInstance(
      965607941,
      tracked = false,
      ViewListScreenLambda1,
    ) as Function2<Composer, Int, Unit>

  /**
   * It takes AnimatedVisibilityScope as its receiver, so it fits only where such a scope is
   * supplied.
   */
  internal val lambda_2: Function3<AnimatedVisibilityScope, Composer, Int, Unit> =
    composableLambdaInstance(
      -1166096211,
      tracked = false,
      ViewListScreenLambda2,
    ) as Function3<AnimatedVisibilityScope, Composer, Int, Unit>

  /**
   * The full ViewListContent preview.
   */
  internal val lambda_3: Function2<Composer, Int, Unit> =
    composableLambdaInstance(
      1057859116,
      tracked = false,
      ViewListScreenLambda3,
    ) as Function2<Composer, Int, Unit>

  /**
   * The ToastOverlay preview.
   */
  internal val lambda_4: Function2<Composer, Int, Unit> =
    composableLambdaInstance(
      -1607418947,
      tracked = false,
      ViewListScreenLambda4,
    ) as Function2<Composer, Int, Unit>
}

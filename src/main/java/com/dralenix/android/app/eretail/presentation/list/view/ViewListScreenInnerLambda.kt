/*
 * Supplies an empty onClick for the overlay's clickable.
 */
package com.dralenix.android.app.eretail.presentation.list.view

import kotlin.Unit

@Suppress("LambdaParameterNaming")
internal object ViewListScreenInnerLambda : Function0<Unit> {
  override fun invoke() {
  }
}

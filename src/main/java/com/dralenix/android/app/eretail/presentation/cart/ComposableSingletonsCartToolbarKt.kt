/*
 * Holds two reusable composable icon lambdas for the cart toolbar. Each draws a drawable resource
 * tinted with the current theme's onBackground color, so both icons follow whatever MaterialTheme
 * palette encloses them.
 */
package com.dralenix.android.app.eretail.presentation.cart

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dralenix.android.app.eretail.R

internal object ComposableSingletonsCartToolbarKt {
  @kotlin.jvm.JvmField
  @Suppress("UNUSED_VARIABLE")
  val lambda_1: @Composable () -> Unit
  = @Composable  {
      // The Account icon has a literal content description for accessibility services.
      Icon(
          painter = painterResource(id = R.drawable.ic_account_body_vd),
          contentDescription = "Account",
          tint = MaterialTheme.colors.onBackground,
      )
  }

  @kotlin.jvm.JvmField
  @Suppress("UNUSED_VARIABLE")
  val lambda_2: @Composable () -> Unit
  = @Composable  {
      // The description of this overflow icon names two actions: toggling substitutions and
      // removing all items.
      Icon(
          painter = painterResource(id = R.drawable.ic_android_more),
          contentDescription = "Toggle Substitutions and Remove All Items",
          tint = MaterialTheme.colors.onBackground,
      )
  }
}

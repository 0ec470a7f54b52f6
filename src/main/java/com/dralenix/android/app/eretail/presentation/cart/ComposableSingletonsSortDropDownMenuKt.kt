/*
 * Holds three reusable composable lambdas, each a text label for one sort option: default, aisle
 * and department. They are typed RowScope.() -> Unit so they can fill row-based content slots. All
 * three share the gray accent color and the productNameCart typography from the current theme, so
 * the options differ only in their string resource.
 */
package com.dralenix.android.app.eretail.presentation.cart

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.colorAccentGray4

internal object ComposableSingletonsSortDropDownMenuKt {
  @kotlin.jvm.JvmField
  @Suppress("UNUSED_VARIABLE")
  val lambda_1: @Composable RowScope.() -> Unit
  = @Composable  {
      // This is the label for the default sort.
      Text(text = stringResource(id = R.string.in_store_default_sort), color = MaterialTheme.colors.colorAccentGray4(), style = MaterialTheme.typography.productNameCart())
  }

  @kotlin.jvm.JvmField
  @Suppress("UNUSED_VARIABLE")
  val lambda_2: @Composable RowScope.() -> Unit
  = @Composable  {
      // This is the label for the aisle sort.
      Text(text = stringResource(id = R.string.in_store_aisle_sort), color = MaterialTheme.colors.colorAccentGray4(), style = MaterialTheme.typography.productNameCart())
  }

  @kotlin.jvm.JvmField
  @Suppress("UNUSED_VARIABLE")
  val lambda_3: @Composable RowScope.() -> Unit
  = @Composable  {
      // This is the label for the department sort.
      Text(text = stringResource(id = R.string.in_store_department_sort), color = MaterialTheme.colors.colorAccentGray4(), style = MaterialTheme.typography.productNameCart())
  }
}

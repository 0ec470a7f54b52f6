/*
 * Holds three reusable composable lambdas for the product-notes drawer: a hint text, a close image
 * and a full drawer rendering. The text and the image read their colors from the enclosing
 * MaterialTheme. The third lambda renders DrawerContent with a state module that wraps product2,
 * an Event built from false, two callbacks that do nothing, and true.
 */
package com.dralenix.android.app.eretail.presentation.cart

import androidx.compose.foundation.Image
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.colorText2
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.shared.helper.product2
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule
import com.dralenix.android.app.eretail.ui.view_model.Event

internal object ComposableSingletonsNotesDrawerKt {
  @kotlin.jvm.JvmField
  @Suppress("UNUSED_VARIABLE")
  val lambda_1: @Composable () -> Unit
  = @Composable  {
      // The hint text is 18sp, styled through primaryMediumText with the theme's colorText2.
      Text(
          text = stringResource(id = R.string.hint_product_notes),
          style = primaryMediumText(18.sp, MaterialTheme.colors.colorText2())
      )
  }

  @kotlin.jvm.JvmField
  @Suppress("UNUSED_VARIABLE")
  val lambda_2: @Composable () -> Unit
  = @Composable  {
      // ColorFilter.tint recolors the drawable with onBackground, and the content description
      // comes from a string resource.
      Image(
          painter = painterResource(id = R.drawable.ic_close),
          contentDescription = stringResource(id = R.string.content_description_close_dialog),
          colorFilter = ColorFilter.tint(color = MaterialTheme.colors.onBackground),
      )
  }

  @kotlin.jvm.JvmField
  @Suppress("UNUSED_VARIABLE")
  val lambda_3: @Composable () -> Unit
  = @Composable  {
      // The state module and the Event are built again on every run of this lambda, because they
      // are not remembered.
      DrawerContent(
          MutableStateProductModule(product2),
          Event(false),
          { },
          { },
          true
      )
  }
}

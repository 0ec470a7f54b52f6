/*
 * Renders a button label as one bold 14sp line in the primary color.
 */
package com.dralenix.android.app.eretail.presentation.list.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.presentation.primaryBoldText

/**
 * fillMaxWidth together with TextAlign.Center centers the text across the whole row. maxLines = 1
 * with Ellipsis cuts any text too long for one line and ends it with an ellipsis.
 */
internal val ConfigurableProductOptionsLambda1: @Composable RowScope.() -> Unit = {
  Text(
    text = "Back",
    modifier = Modifier.fillMaxWidth(),
    textAlign = TextAlign.Center,
    overflow = TextOverflow.Ellipsis,
    maxLines = 1,
    style =
      primaryBoldText(
        14.sp,
        MaterialTheme.colors.primary,
      ),
  )
}

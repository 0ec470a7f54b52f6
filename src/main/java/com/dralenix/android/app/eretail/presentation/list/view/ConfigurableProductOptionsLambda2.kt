/*
 * Renders the tutorial_next string as one centered line in bold 14sp text, cut with an ellipsis
 * when it is too long.
 */
package com.dralenix.android.app.eretail.presentation.list.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.primaryBoldText

/**
 * stringResource resolves the text from the current configuration, so the label follows the device
 * locale. It must run inside composition, which this lambda body provides.
 */
internal val ConfigurableProductOptionsLambda2: @Composable RowScope.() -> Unit = {
  Text(
    text = stringResource(R.string.tutorial_next),
    modifier = Modifier.fillMaxWidth(),
    textAlign = TextAlign.Center,
    overflow = TextOverflow.Ellipsis,
    maxLines = 1,
    style =
      primaryBoldText(
        14.sp,
        MaterialTheme.colors.onPrimary,
      ),
  )
}

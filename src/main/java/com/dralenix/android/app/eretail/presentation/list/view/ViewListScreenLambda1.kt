/*
 * Draws the ic_android_more drawable, described for accessibility by the
 * checkout_subscription_callout_options_title_text string.
 */
package com.dralenix.android.app.eretail.presentation.list.view

import androidx.compose.foundation.Image
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.dralenix.android.app.eretail.R

/**
 * ColorFilter.tint recolors the drawable with onBackground, so the icon changes with the current
 * MaterialTheme colors.
 */
internal val ViewListScreenLambda1: @Composable () -> Unit = {
  Image(
    painter = painterResource(R.drawable.ic_android_more),
    contentDescription = stringResource(R.string.checkout_subscription_callout_options_title_text),
    colorFilter = ColorFilter.tint(MaterialTheme.colors.onBackground),
  )
}

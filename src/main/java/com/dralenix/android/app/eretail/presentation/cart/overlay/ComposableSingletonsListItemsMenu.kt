/*
 * Two prebuilt composable lambdas for the cart overlay. One is a full-screen backdrop that runs
 * inside an AnimatedVisibilityScope and draws a theme-derived gray at 20% alpha. The other is a
 * 34dp close icon tinted with the theme's primary color.
 */
package com.dralenix.android.app.eretail.presentation.cart.overlay

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.colorAccentGray4
import com.dralenix.android.app.eretail.presentation.shared.helper.disableClickPropagation

/**
 * The suppression covers the literal 0.2f alpha and 34.dp size used below.
 */
@Suppress("MagicNumber")
object ComposableSingletonsListItemsMenu {
    // Dimmed backdrop that swallows clicks while the menu is visible
    internal val lambda_1: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            modifier = Modifier
                .disableClickPropagation()
                .fillMaxSize()
                .alpha(0.2f)
                .background(colorAccentGray4(MaterialTheme.colors)),
        )
    }

    /**
     * Both the icon's description and its tint come from resources and theme, so they follow
     * locale and color scheme.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = stringResource(id = R.string.content_description_close_dialog),
            modifier = Modifier.size(34.dp),
            colorFilter = ColorFilter.tint(color = MaterialTheme.colors.primary),
        )
    }
}

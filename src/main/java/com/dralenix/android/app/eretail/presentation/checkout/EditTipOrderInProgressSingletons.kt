/*
 * Keeps one composable lambda in an object field, so each access returns the same instance. Its
 * AnimatedVisibilityScope receiver makes it fit an AnimatedVisibility content slot.
 */
package com.dralenix.android.app.eretail.presentation.checkout

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dralenix.android.app.eretail.presentation.shared.helper.disableClickPropagation

object EditTipOrderInProgressSingletons {

    /**
     * Lambda 1: animated-visibility content, a full-size dimmed Box
     * that swallows clicks.
     */
    @JvmField
    val lambda_1: @Composable AnimatedVisibilityScope.() -> Unit = @Composable {
        // The black tint at 0.2 alpha leaves the content underneath visible through the overlay.
        Box(
            modifier = Modifier
                .disableClickPropagation()
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.2f)),
        )
    }
}

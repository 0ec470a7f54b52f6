package com.dralenix.android.app.eretail.presentation.checkout

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dralenix.android.app.eretail.presentation.shared.helper.disableClickPropagation

object CustomTipOverlaySingletons {

    /**
     * Lambda 1: animated-visibility content, a full-size dimmed Box
     * that swallows clicks.
     */
    @JvmField
    val lambda_1: @Composable AnimatedVisibilityScope.() -> Unit = @Composable {
        // Black at 0.3f alpha leaves about 70% of the content underneath visible.
        Box(
            modifier = Modifier
                .disableClickPropagation()
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.3f)),
        )
    }

    /**
     * Lambda 2: preview content with a no-op callback config.
     */
    @JvmField
    val lambda_2: @Composable () -> Unit = @Composable {
        CustomTipOverlay(customTipConfig = CustomTipConfig {})
    }

    /**
     * Lambda 3: preview content with a no-op callback config.
     */
    @JvmField
    val lambda_3: @Composable () -> Unit = @Composable {
        // Same content as lambda_2, yet either can be changed independently.
        CustomTipOverlay(customTipConfig = CustomTipConfig {})
    }
}

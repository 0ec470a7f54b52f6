package com.dralenix.android.app.eretail.presentation.orders

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.colorAccentGray2
import com.dralenix.android.app.eretail.theme.Colors

// Small helpers that pick the icon, line color, text size and text color used
// for the steps of an order's progress display.

@Composable
private fun getPainterResourceForStep(completed: Boolean): Painter {
    // A finished step shows the check icon; any step not yet finished shows the gray circle.
    return painterResource(if (completed) R.drawable.ic_check_order_progress_vd else R.drawable.ic_gray_circle)
}

@Composable
private fun getLineColorForStep(completed: Boolean): Color {
    // Lines for finished steps take the brand background color, while the others fall back to the
    // accent gray.
    return if (completed) Colors.background_brand else colorAccentGray2()
}

@Composable
private fun isBiggerSize(bigger: Boolean): TextUnit {
    // Sizes are in sp, so both 16 and 13 scale with the user's font size setting.
    return if (bigger) {
        16.sp
    } else {
        13.sp
    }
}

@Composable
private fun getTextColorIfComplete(completed: Boolean): Color {
    return if (completed) Colors.content_primary else Colors.content_primary
}

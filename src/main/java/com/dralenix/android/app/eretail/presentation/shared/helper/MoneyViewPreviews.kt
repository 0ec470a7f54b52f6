package com.dralenix.android.app.eretail.presentation.shared.helper

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Renders the shared mock product from MockItems.
 */
val moneyViewPreview = @Composable {
    MoneyView(
        item = product
    )
}

/**
 * Sets strikeThrough and passes both prices so the promo layout renders.
 */
val moneyViewStrikethroughPreview = @Composable {
    MoneyView(
        mainPrice = "$4.00",
        topPrice = "$4.44",
        showEach = false,
        mainColor = Color.Red,
        strikeThrough = true
    )
}

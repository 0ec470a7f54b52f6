package com.dralenix.android.app.eretail.presentation.shared.helper

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Renders the shared mock product from MockItems.
 */
val moneyViewPreview = @Composable {
    MoneyView(
        productModule = product
    )
}

/**
 * Sets shouldDisplayPromo and passes both prices so the promo layout renders.
 */
val moneyViewStrikethroughPreview = @Composable {
    MoneyView(
        price = "$4.00",
        promoPrice = "$4.44",
        isPerWeight = false,
        textColor = Color.Red,
        shouldDisplayPromo = true
    )
}

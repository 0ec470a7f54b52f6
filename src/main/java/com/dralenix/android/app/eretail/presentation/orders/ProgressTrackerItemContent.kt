/*
 * Builds the per-index item lambda for a lazy list. It draws the product at each index as a
 * QuantityProductImage at 65 dp.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.presentation.shared.ui.QuantityProductImage

/**
 * The index is read straight from items, so the lazy list's item count must not exceed items.size.
 */
fun progressTrackerItemContent(
    items: List<ProductModule>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    QuantityProductImage(items[index], 65.dp)
}

/*
 * Renders the list element at a given index as a QuantityProductImage inside a lazy list item.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.presentation.shared.ui.QuantityProductImage

private class ProductImageItemContent(
    private val items: List<Any?>,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // Every element reached here must be a ProductModule, or the cast throws.
        QuantityProductImage(
            items[index] as ProductModule,
        )
    }
}

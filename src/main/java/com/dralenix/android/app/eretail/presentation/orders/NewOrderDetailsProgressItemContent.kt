/*
 * Draws one product image of a lazy list: it looks up the item at the given index and shows it as
 * a QuantityProductImage.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.presentation.shared.ui.QuantityProductImage

private class NewOrderDetailsProgressItemContent(private val items: List<Any?>) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        p1: LazyItemScope,
        p2: Int,
    ) {
        // Null or non-ProductModule elements throw a ClassCastException. Every image gets the same
        // fixed size of 65 dp.
        QuantityProductImage(items[p2] as ProductModule, 65.dp)
    }
}

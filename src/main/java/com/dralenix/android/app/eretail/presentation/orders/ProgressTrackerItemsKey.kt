package com.dralenix.android.app.eretail.presentation.orders

import com.dralenix.android.app.eretail.model.response.product.ProductModule

// Maps a lazy list index to the key of the item at that position.
class ProgressTrackerItemsKey(
    private val key: (ProductModule) -> Any,
    private val items: List<ProductModule>
) : (Int) -> Any {
    /**
     * index must lie within items, or the list access throws IndexOutOfBoundsException; key
     * results must be unique per item.
     */
    override fun invoke(index: Int) = key(items[index])
}

package com.dralenix.android.app.eretail.presentation.orders

import com.dralenix.android.app.eretail.model.response.product.ProductModule

// Maps a lazy list index to the content type of the item at that position.
class ProgressTrackerItemsContentType(
    private val contentType: (ProductModule) -> Any?,
    private val items: List<ProductModule>
) : (Int) -> Any? {
    /**
     * index must be a valid position in items, or the list access throws
     * IndexOutOfBoundsException.
     */
    override fun invoke(index: Int) = contentType(items[index])
}

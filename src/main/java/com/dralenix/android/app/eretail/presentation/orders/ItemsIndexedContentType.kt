/*
 * Supplies a content type of null for every index, so all rows share one type.
 */
package com.dralenix.android.app.eretail.presentation.orders

import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule

class ItemsIndexedContentType(
    private val items: List<MutableStateProductModule>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}

/*
 * Supplies a lazy list item key: it looks up the item at the index and passes both the index and
 * the item to the caller's key function.
 */
package com.dralenix.android.app.eretail.presentation.orders

import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule

class ItemsIndexedKey(
    private val key: (index: Int, item: MutableStateProductModule) -> Any,
    private val items: List<MutableStateProductModule>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val item = items[index]
        return key(index, item)
    }
}

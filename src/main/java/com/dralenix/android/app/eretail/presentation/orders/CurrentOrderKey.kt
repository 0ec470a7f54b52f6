/*
 * Turns a lazy-list index into a row key by applying key to the element at that index.
 */
package com.dralenix.android.app.eretail.presentation.orders

internal class CurrentOrderKey(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}

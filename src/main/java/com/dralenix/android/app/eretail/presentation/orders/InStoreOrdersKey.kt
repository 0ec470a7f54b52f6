/*
 * Turns a lazy-list index into a row key by applying key to the array element.
 */
package com.dralenix.android.app.eretail.presentation.orders

internal class InStoreOrdersKey(
    private val key: (Any) -> Any,
    private val items: Array<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}

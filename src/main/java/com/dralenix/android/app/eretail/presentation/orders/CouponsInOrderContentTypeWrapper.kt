/*
 * Turns a content-type function that takes an item into one that takes an index into the items
 * array.
 */
package com.dralenix.android.app.eretail.presentation.orders

private class CouponsInOrderContentTypeWrapper(
    private val contentType: (Any?) -> Any,
    private val items: Array<Any?>,
) : (Int) -> Any {
    override fun invoke(p1: Int): Any {
        return contentType.invoke(items[p1])
    }
}

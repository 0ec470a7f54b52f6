/*
 * Turns a content-type function that takes an item into one that takes an index into the items
 * list.
 */
package com.dralenix.android.app.eretail.presentation.orders

private class NewOrderDetailsProgressContentTypeWrapper(
    private val contentType: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(p1: Int): Any {
        return contentType.invoke(items[p1])
    }
}

/*
 * Turns a lazy-list index into the content type of the element at that index in the items array.
 */
package com.dralenix.android.app.eretail.presentation.orders

internal class InStoreOrdersContentType(
    private val contentType: (Any) -> Any?,
    private val items: Array<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

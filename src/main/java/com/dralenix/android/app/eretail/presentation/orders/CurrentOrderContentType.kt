/*
 * Turns a lazy-list index into the content type of the element at that index in items.
 */
package com.dralenix.android.app.eretail.presentation.orders

internal class CurrentOrderContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

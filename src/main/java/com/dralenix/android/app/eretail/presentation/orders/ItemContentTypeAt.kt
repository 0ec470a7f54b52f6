/*
 * Maps a list index to a content type by applying contentType to that item.
 */
package com.dralenix.android.app.eretail.presentation.orders

private class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}

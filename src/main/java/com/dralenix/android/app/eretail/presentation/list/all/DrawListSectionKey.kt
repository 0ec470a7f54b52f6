package com.dralenix.android.app.eretail.presentation.list.all

/** Maps an item index to the key of the list item at that index. */
class DrawListSectionKey(private val key: (Any?) -> Any, private val items:  List<Any?>): (Int) -> Any {
    /**
     * i must be a valid index into items, whose entries may be null.
     */
    override fun invoke(i: Int): Any {
        return key.invoke(items[i])
    }
}

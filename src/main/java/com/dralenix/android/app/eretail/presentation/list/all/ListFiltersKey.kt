package com.dralenix.android.app.eretail.presentation.list.all

/** Maps an item index to the key of the filter at that index. */
class ListFiltersKey(private val key: (Any?) -> Any, private val items:  Array<out ListsViewModel.ListFilter>): (Int) -> Any {
    /**
     * i must be a valid index into items. The key function must not return null.
     */
    override fun invoke(i: Int): Any {
        return key.invoke(items[i])
    }
}

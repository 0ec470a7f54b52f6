package com.dralenix.android.app.eretail.presentation.list.all

/** Maps an item index to the content type of the filter at that index. */
class ListFiltersContentType(private val contentType: (Any?) -> Any?, private val items:  Array<out ListsViewModel.ListFilter>): (Int) -> Any? {
    /**
     * i must be a valid index into items; the content type may be null.
     */
    override fun invoke(i: Int): Any? {
        return contentType.invoke(items[i])
    }
}

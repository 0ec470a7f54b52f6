/*
 * Yields a key per index by passing it and its element to key.
 */
package com.dralenix.android.app.eretail.presentation.shared.search

class SearchSuggestionKey3(
    private val key: (index: Int, item: Any) -> Any,
    private val items: Array<Any>
) : (Int) -> Any {
    override fun invoke(index: Int) = key.invoke(index, items[index])
}

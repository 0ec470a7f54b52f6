/*
 * Builds a lazy-list key for the filter tab at an index by passing both the index and items[it] to
 * the captured key function.
 */
package com.dralenix.android.app.eretail.presentation.search

import com.dralenix.android.app.eretail.model.response.filtersort.FilterOption

class FilterTabsItemKey(private val key: (index: Int, item: Any?) -> Any, private val items: Array<FilterOption>) : Function1<Int, Any> {
    override fun invoke(it: Int): Any {
        return key(it, items[it]);
    }
}

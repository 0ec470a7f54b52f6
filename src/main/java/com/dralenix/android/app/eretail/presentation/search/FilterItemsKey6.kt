/*
 * Turns a list index into a key by looking up the filter option at that index and handing it to
 * the captured key function.
 */
package com.dralenix.android.app.eretail.presentation.search

import com.dralenix.android.app.eretail.model.response.filtersort.FilterOption

class FilterItemsKey6(private val key: (item: Any) -> Any, private val items: Array<FilterOption>) : Function1<Int, Any> {
    override fun invoke(it: Int): Any {
        return key(items[it])
    }
}

/*
 * Reports a null content type for each filter tab, but items[it] still throws for an out-of-range
 * index.
 */
package com.dralenix.android.app.eretail.presentation.search

import com.dralenix.android.app.eretail.model.response.filtersort.FilterOption

class FilterTabsItemType(private val items: Array<FilterOption>) : Function1<Int, Any?> {
    override fun invoke(it: Int): Any? {
        items[it]
        return null
    }
}

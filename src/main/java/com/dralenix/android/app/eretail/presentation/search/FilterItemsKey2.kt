/*
 * Turns a list index into a key by passing items[it] to the captured key function. An index
 * outside the array throws.
 */
package com.dralenix.android.app.eretail.presentation.search

import com.dralenix.android.app.eretail.model.response.filtersort.SingleSelectOption

class FilterItemsKey2(private val key: (item: Any) -> Any, private val items: Array<SingleSelectOption>) : Function1<Int, Any> {
    override fun invoke(it: Int): Any {
        return key(items[it])
    }
}

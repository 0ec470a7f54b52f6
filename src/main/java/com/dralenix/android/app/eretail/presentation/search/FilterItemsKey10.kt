/*
 * Turns a list index into a key by looking up the single-select option at that index and passing
 * it to the captured key function, so index 0 yields key(items[0]).
 */
package com.dralenix.android.app.eretail.presentation.search

import com.dralenix.android.app.eretail.model.response.filtersort.SingleSelectOption

class FilterItemsKey10(private val key: (item: Any) -> Any, private val items: Array<SingleSelectOption>) : Function1<Int, Any> {
    override fun invoke(it: Int): Any {
        return key(items[it])
    }
}

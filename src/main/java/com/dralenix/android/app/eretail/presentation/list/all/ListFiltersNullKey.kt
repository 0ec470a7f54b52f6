package com.dralenix.android.app.eretail.presentation.list.all

/** Yields null for any list filter item. */
object ListFiltersNullKey : (Any?) -> Nothing? {
    /**
     * Returns null for every input, including null.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}

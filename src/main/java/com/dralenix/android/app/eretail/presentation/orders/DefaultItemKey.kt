package com.dralenix.android.app.eretail.presentation.orders

// Lazy list item key used when no key is supplied.
private object DefaultItemKey : (Any?) -> Nothing? {
    /**
     * Always null whatever the item; the return type Nothing? allows no other result.
     */
    override fun invoke(p1: Any?): Nothing? = null
}

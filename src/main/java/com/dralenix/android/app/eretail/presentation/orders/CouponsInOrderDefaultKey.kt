package com.dralenix.android.app.eretail.presentation.orders

/**
 * Default used for items that have no key or content type.
 */
private object CouponsInOrderDefaultKey : (Any) -> Nothing? {
    /**
     * Always returns null; the item passed in is never read.
     */
    override fun invoke(p1: Any): Nothing? = null
}

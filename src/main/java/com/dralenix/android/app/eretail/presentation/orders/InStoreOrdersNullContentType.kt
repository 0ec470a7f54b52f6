/*
 * A content-type function that returns null for whatever item it is given.
 */
package com.dralenix.android.app.eretail.presentation.orders

internal object InStoreOrdersNullContentType : (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? = null
}

/*
 * Key function that ignores its argument and returns null for any input.
 */
package com.dralenix.android.app.eretail.presentation.search

object FilterItemsNullKey9 : Function1<Any?, Void?> {
    override fun invoke(p1: Any?): Void? {
        return null
    }
}

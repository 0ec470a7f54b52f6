/*
 * Callable wrapper that runs the given add-list action when invoked.
 */
package com.dralenix.android.app.eretail.presentation.cart

internal class ReplaceCartAddList(private val addList: () -> Unit) : (() -> Unit) {
    override fun invoke() {
        addList()
    }
}

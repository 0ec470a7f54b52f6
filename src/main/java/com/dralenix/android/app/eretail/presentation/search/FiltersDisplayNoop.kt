/*
 * Callback that has no effect when invoked.
 */
package com.dralenix.android.app.eretail.presentation.search

object FiltersDisplayNoop : () -> Unit {
    override fun invoke() {
    }
}

/*
 * Callbacks for toggling a filter at a position, where checked defaults to false, and for choosing
 * a sort option.
 */
package com.dralenix.android.app.eretail.utils.callbacks

interface SearchFilterListener {
    fun onFilterChecked(position: Int, checked: Boolean = false)
    fun onSortChecked(position: Int)
}

/*
 * Selection callbacks for a chosen position, or for when nothing is selected.
 */
package com.dralenix.android.app.eretail.utils.callbacks

interface DropdownCallback {
    fun onItemSelected(position: Int)
    fun onNothingSelected()
}

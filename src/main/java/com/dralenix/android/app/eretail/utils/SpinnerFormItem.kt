/*
 * Pairs an ERetailCustomDropdown with an integer type and a required flag, exposing each as a
 * read-only property set from the constructor.
 */
package com.dralenix.android.app.eretail.utils

import com.dralenix.android.app.eretail.ui.util.ERetailCustomDropdown
import com.dralenix.android.app.eretail.utils.callbacks.DropdownCallback

class SpinnerFormItem(dropdown: ERetailCustomDropdown, type: Int, required: Boolean, callback: DropdownCallback) {
    val dropdown: ERetailCustomDropdown = dropdown
    val type:Int = type
    val required: Boolean = required
}

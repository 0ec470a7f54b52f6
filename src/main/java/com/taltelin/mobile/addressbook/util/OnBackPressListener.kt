package com.taltelin.mobile.addressbook.util

/**
 * A screen of the address book that handles the back press itself.
 */
interface OnBackPressListener {
    /**
     * @return true when the back press was handled here
     */
    fun onBackPressed(): Boolean
}

/*
 * Gives onNothingSelected an empty body, so implementers write only onItemSelected.
 */
package com.taltelin.mobile.ui.util

import android.widget.AdapterView

/**
 * An item-selected listener that needs only [onItemSelected].
 */
interface SimpleOnItemSelectedListener : AdapterView.OnItemSelectedListener {
    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}

package com.dralenix.android.app.eretail.utils

import com.dralenix.android.app.eretail.ui.util.ERetailEditText

/**
 *  A wrapper object to track form contents.
 */

class EditFormItem(
    val editText: ERetailEditText,
    val type: Int,
    val required: Boolean,
    val activeFeedback: Boolean = false
) {


}

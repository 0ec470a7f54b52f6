/*
 * Adapts a String lambda to TextWatcher, calling it from onTextChanged, before afterTextChanged,
 * with the whole current text; null is passed as an empty string.
 */
package com.dralenix.android.app.eretail.ui.util

import android.text.Editable
import android.text.TextWatcher

class TextWatcherOnChangeBoilerPlate(val watcher: (String) -> Unit) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        watcher(s?.toString() ?: "")
    }

}

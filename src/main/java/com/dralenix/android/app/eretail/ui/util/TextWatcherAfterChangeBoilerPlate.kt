/*
 * Adapts a String lambda to TextWatcher, calling it once each edit has finished with the whole
 * text; null is passed as an empty string.
 */
package com.dralenix.android.app.eretail.ui.util

import android.text.Editable
import android.text.TextWatcher

class TextWatcherAfterChangeBoilerPlate(val watcher: (String) -> Unit) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        watcher(s?.toString() ?: "")
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}

/*
 * Formats a card expiry field as the user types by putting "/" after the first two characters,
 * then asks FormHelper to revalidate. FormHelper later expects this text to be seven characters
 * split by one "/". setup must run first to bind the field and install a key listener that flags
 * delete presses. The next afterTextChanged then skips formatting once, so a deleted divider stays
 * deleted.
 */
package com.dralenix.android.app.eretail.utils

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import com.dralenix.android.app.eretail.ui.util.ERetailEditText

class ExpirationTextWatcher(private val formHelper: FormHelper): TextWatcher {

    private lateinit var edTxt: ERetailEditText
    private var isDelete = false

    fun setup(editText: ERetailEditText) {
        edTxt = editText
        edTxt.setTextWatcher(this)

        edTxt.setKeyListener { _, keyCode, event -> isDelete = keyCode == KeyEvent.KEYCODE_DEL &&
                event.action == KeyEvent.ACTION_DOWN

            formHelper.validateFields()
            false
        }

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (isDelete) {
            isDelete = false

            return
        }
        val str: String = s.toString()
        val filteredStr = StringBuffer()

        if (str.isNotEmpty()) {
            when (str.length ) {
                // Example: "09" becomes "09/".
                2 -> {
                    filteredStr.append(str).append("/")
                }
                3 -> {
                    // Covers a third character typed after the divider was deleted: "092" becomes
                    // "09/2".
                    filteredStr.append(str.substring(0, 2)).append("/").append(str[2])
                }
                else -> {
                    filteredStr.append(str)
                }
            }
        }
        // Detached during setText so the rewrite does not call back into this method.
        edTxt.removeTextWatcher(this)
        edTxt.setText(filteredStr.toString())
        edTxt.setSelection(edTxt.getText().length)
        edTxt.addTextWatcher(this)

        formHelper.validateFields()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}

/*
 * Formats a card number field as the user types, putting a space after each group of four
 * characters, then asks the shared FormHelper to revalidate. setup must be called first. It binds
 * the field this watcher rewrites and installs a key listener that records whether the last key
 * event was a delete press. afterTextChanged reads that flag and skips formatting for that one
 * edit, so a deleted space is not put straight back. Otherwise it rewrites the text with itself
 * detached, so the rewrite does not re-enter it.
 */
package com.dralenix.android.app.eretail.utils

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import com.dralenix.android.app.eretail.ui.util.ERetailEditText

class CardNumberTextWatcher(private val formHelper: FormHelper):TextWatcher {

        private lateinit var edTxt: ERetailEditText
    /**
     * Set by the key listener for a delete key press and cleared by the next afterTextChanged.
     */
    private var isDelete = false

    fun setup(editText: ERetailEditText) {
        edTxt = editText
        edTxt.setTextWatcher(this)

        // Returning false leaves the key event unconsumed, so the field still handles it. Any
        // event other than the delete key going down resets the flag to false.
        edTxt.setKeyListener { _, keyCode, event -> isDelete = keyCode == KeyEvent.KEYCODE_DEL &&
                event.action == KeyEvent.ACTION_DOWN
            formHelper.validateFields()
            false


        }

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (isDelete) {
            isDelete = false

            return
        }
        val str: String = s.toString()
        val filteredStr = StringBuffer()

        if (str.isNotEmpty()) {
            // a space follows every group of four digits
            when (str.length) {
                in intArrayOf(4, 9, 14, 19) -> {
                    // Example: typing the fourth digit gives "1234", which becomes "1234 ". The
                    // lengths count the spaces already inserted, so 9, 14 and 19 mark the ends of
                    // the later groups.
                    filteredStr.append(str).append(" ")
                    Log.d(
                        "FormHelper",
                        "append space mod4 = 0")
                }
                in intArrayOf(5, 10, 15, 20) -> {
                    // Covers a character typed right after a deleted space: "12345" becomes "1234
                    // 5".
                    filteredStr.append(str.substring(0, str.lastIndex)).append(" ").append(str[str.lastIndex])
                    Log.d(
                        "FormHelper",
                        "append space mod4 = 1")
                }
                else -> {
                    filteredStr.append(str)
                }
            }
        }
        // Detaching first keeps the setText below from calling back into this method. The caret is
        // then moved to the end of the rewritten text.
        edTxt.removeTextWatcher(this)
        edTxt.setText(filteredStr.toString())
        edTxt.setSelection(edTxt.getText().length)
        edTxt.addTextWatcher(this)

        formHelper.validateFields()
    }
}

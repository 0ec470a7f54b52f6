/*
 * Inserts "/" dividers after the second and fifth characters of a date field as the user types,
 * caps the text at ten characters, then asks FormHelper to revalidate. setup must run first to
 * bind the field and install a key listener that flags delete presses; a flagged edit is left
 * unformatted. Formatting happens in onTextChanged while the watcher stays attached. The edited
 * flag makes the notification caused by the watcher's own setText skip one pass.
 */
package com.dralenix.android.app.eretail.utils

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import com.dralenix.android.app.eretail.ui.util.ERetailEditText

class DateEntryTextWatcher (private val formHelper: FormHelper): TextWatcher{

    private lateinit var edTxt: ERetailEditText
    private var isDelete = false
    val dividerCharacter = "/"

    fun setup(editText: ERetailEditText) {
        edTxt = editText
        edTxt.setTextWatcher(this)

        edTxt.setKeyListener { _, keyCode, event -> isDelete = keyCode == KeyEvent.KEYCODE_DEL &&
                event.action == KeyEvent.ACTION_DOWN

            formHelper.validateFields()
            false
        }

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (isDelete) {
            isDelete = false

            return
        }

        if (edited) {
            edited = false
            return
        }
        // Reads the field's current text rather than s, cut to at most ten characters.
        var working = getEditText()

        // Example: typing the second character (start 1, before 0) turns "12" into "12/". The
        // second call then sees length 3 and leaves it alone. Later, typing the fifth character
        // turns "12/34" into "12/34/".
        working = manageDateDivider(working, 2, start, before)
        working = manageDateDivider(working, 5, start, before)

        // Set before setText so the change notification it causes returns early and resets the
        // flag instead of reformatting again.
        edited = true
        edTxt.setText(working)
        edTxt.setSelection(edTxt.getText().length)

        formHelper.validateFields()
    }

    /**
     * Only acts when the text is exactly position characters long. It appends the divider if the
     * edit started before that position and replaced at most position characters; otherwise it
     * drops the last character.
     */
    private fun manageDateDivider(working : String, position : Int, start : Int, before : Int) : String{
        var working1 = working
        if (working1.length == position) {
            if (before <= position && start < position)
                working1 += dividerCharacter
            else
                working1 = working1.dropLast(1)
        }
        return working1
    }

    private fun getEditText(): String {
        var text = edTxt.getText()
        return if (text.length >= 10) text.substring(0, 10) else text
    }

    /**
     * True only between this watcher's own setText and the next onTextChanged call.
     */
    var edited = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable) {

    }
}

package com.dralenix.android.app.eretail.utils.callbacks

interface OrderNoteListener {
    /**
     * Receives the note text entered for the order.
     */
    fun onNoteEntered(note: String)
}

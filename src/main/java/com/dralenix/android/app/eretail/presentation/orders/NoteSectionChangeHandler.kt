package com.dralenix.android.app.eretail.presentation.orders

private object NoteSectionChangeHandler : Function1<String, Unit> {

    /**
     * The new text is never read or stored, so calls change nothing.
     */
    override fun invoke(currentValue: String) {
        // Edits to the note are ignored.
    }

}

/*
 * Keyboard action that ignores its scope and clears focus from the given View.
 */
package com.dralenix.android.app.eretail.presentation.fulfillment

import android.view.View
import androidx.compose.foundation.text.KeyboardActionScope

internal class ClearFocusAction(private val view: View) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        view.clearFocus()
    }
}

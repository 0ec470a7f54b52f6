/*
 * Accepts a name only when it has at least one non-whitespace character.
 */
package com.dralenix.android.app.eretail.presentation.list.view

internal object RenameListNameValidator : (String) -> Boolean {
    override fun invoke(it: String) = !it.isBlank()
}

/*
 * A predicate object that is true for strings containing any non-whitespace character.
 */
package com.dralenix.android.app.eretail.presentation.list.view

internal object NonBlankPredicate : (String) -> Boolean {
    override fun invoke(it: String): Boolean = it.isNotBlank()
}

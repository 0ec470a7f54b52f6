/*
 * Accepts a string only if the whole of it matches Android's Patterns.EMAIL_ADDRESS pattern.
 */
package com.dralenix.android.app.eretail.presentation.list.view

import android.util.Patterns

internal object ShareListEmailValidator : (String) -> Boolean {
    override fun invoke(it: String) = Patterns.EMAIL_ADDRESS.matcher(it).matches()
}

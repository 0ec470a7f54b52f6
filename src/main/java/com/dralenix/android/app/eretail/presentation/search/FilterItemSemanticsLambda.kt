/*
 * Semantics block that adds no properties and leaves the receiver's semantics unchanged.
 */
package com.dralenix.android.app.eretail.presentation.search

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

object FilterItemSemanticsLambda : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
    }
}
